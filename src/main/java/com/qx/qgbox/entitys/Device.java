/*
 * The model name is fixed at construction; DeviceItemsAdapter flips the checked flag as the user
 * ticks its box.
 */
package com.qx.qgbox.entitys;

/**
 * 设备型号及其是否被选中(上传官方配置时按型号逐个上传)
 */
public class Device {
	private String deviceName;
	private boolean checked;

	public Device(String deviceName, boolean checked) {
		this.deviceName = deviceName;
		this.checked = checked;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
