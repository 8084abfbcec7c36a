/*
 * Sends controller commands as a short byte array, with a bluetoothdevmanager command constant
 * first and the parameters after it in argument order, passed to bluetoothdevmanager.sendCmd. No
 * method here reads or waits for a reply.
 */
package com.qx.qgbox.utils;

import com.qx.qgbox.service.bluetoothdevmanager;

/**
 * 手柄命令：组包(命令字节 + 参数)后通过 bluetoothdevmanager 发送
 */
public class BlueCmdManager {

	/**
	 * 设置手柄工作模式(编辑界面打开时每 500 ms 发送 1：手柄把按键报告发给 APP)
	 */
	public static void setDeviceWorkMode(byte mode) {
		bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_SET_WORK_MODE, mode});
	}

	/**
	 * 读取手柄当前映射(APP 发送 0, 0)；手柄回复映射数据
	 */
	public static void sendGetMapCmd(byte type, byte index) {
		// Three bytes: the command, then type, then index.
		bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_GET_MAP, type, index});
	}

	/**
	 * 切换手柄当前映射位置 0..3 (Home + 上/右/下/左)
	 */
	public static void setDeviceCurrentMap(byte map) {
		bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_SET_CURRENT_MAP, map});
	}

	/**
	 * 让手柄进入固件升级(DFU)模式
	 */
	public static void changeDeviceToDfuMode() {
		// Only the command byte is sent, because this command takes no parameter.
		bluetoothdevmanager.sendCmd(new byte[]{bluetoothdevmanager.CMD_DFU});
	}
}
