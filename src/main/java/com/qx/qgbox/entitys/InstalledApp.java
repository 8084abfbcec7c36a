/*
 * Immutable record built from the launcher query: display label, the package name used to start
 * the app, and its icon.
 */
package com.qx.qgbox.entitys;

import android.graphics.drawable.Drawable;

/**
 * 手机上已安装的可启动应用
 */
public class InstalledApp {
	private String appName;
	private String packageName;
	private Drawable icon;

	public InstalledApp(String appName, String packageName, Drawable icon) {
		this.appName = appName;
		this.packageName = packageName;
		this.icon = icon;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getIcon() {
		return icon;
	}
}
