/*
 * Plain holder with public fields and no behavior.
 */
package com.qx.qgbox.entitys;

/**
 * 组合键(宏键)：_id 为键序号(-1 表示没有)，name 为键名
 */
public class ComKey {
	public int _id = -1;
	public String name = "-1";
}
