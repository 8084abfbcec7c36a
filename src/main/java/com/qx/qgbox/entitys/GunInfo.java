/*
 * A plain serializable holder for one gun's name, mode, fire mode, range and auto fire rate, read
 * and written through getters and setters with no checks. The empty constructor leaves the strings
 * null and both numbers 0.
 */
package com.qx.qgbox.entitys;

import java.io.Serializable;

public class GunInfo implements Serializable {
	/**
	 * Keeping this value fixed keeps earlier serialized objects readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String gunName; // 枪械名称
	private String mode; // 模式切换
	private String fireMode; // 开火模式
	private int range;
	private int autoFireRate;
	
	public GunInfo() {
	}
	
	public GunInfo(String gunName, String mode, String fireMode, int range,
			int autoFireRate) {
		this.gunName = gunName;
		this.mode = mode;
		this.fireMode = fireMode;
		this.range = range;
		this.autoFireRate = autoFireRate;
	}

	public String getGunName() {
		return gunName;
	}

	public void setGunName(String gunName) {
		this.gunName = gunName;
	}

	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String getFireMode() {
		return fireMode;
	}
	public void setFireMode(String fireMode) {
		this.fireMode = fireMode;
	}

	public int getRange() {
		return range;
	}
	public void setRange(int range) {
		this.range = range;
	}

	public int getAutoFireRate() {
		return autoFireRate;
	}
	public void setAutoFireRate(int autoFireRate) {
		this.autoFireRate = autoFireRate;
	}
}
