/*
 * Immutable holder of one app name, set at construction.
 */
package com.qx.qgbox.entitys;

/**
 * 游戏配置的应用名
 */
public class SunyesMaxGamePreset {
	private String appName;

	public SunyesMaxGamePreset(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
