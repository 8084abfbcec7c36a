/*
 * Runs the Nordic DFU library's firmware update service. It only overrides which activity a tap on
 * the notification opens.
 */
package com.qx.qgbox.service;

import android.app.Activity;

import com.qx.qgbox.activity.UpdateTestFirmwareActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU 升级服务
 */
public class DfuService extends DfuBaseService {

	/**
	 * 点击升级通知时打开的界面：固件升级界面
	 */
	@Override
	protected Class<? extends Activity> getNotificationTarget() {
		return UpdateTestFirmwareActivity.class;
	}
}
