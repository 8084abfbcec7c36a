/*
 * Mutable record for one slot whose public fields dialogs and preset code edit in place;
 * MySeekBarDialog and JoystickSetupDialog read radius, block and reverse differently per joystick
 * type.
 */
package com.qx.qgbox.gamepad;

/**
 * 一个按键位(slot)的设置。空位：property -1, name "-1", x 和 y -1，其余为 0
 */
public class DataSaver {
	public int property = -1;
	public String name = "-1";
	public int x = -1;
	public int y = -1;
	public int radius = 0;
	public int block = 0;
	public int reverse = 0;
	public String view_joystick = "-1";// 视角摇杆
	public int turb_speed = 0;// 涡轮速度(转换后的值)
}
