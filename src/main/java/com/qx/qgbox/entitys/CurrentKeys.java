/*
 * Plain holder for one placed key: name, key code, x and y position, and the NumImageView drawn
 * for it; fields stay null or 0 until their setters run.
 */
package com.qx.qgbox.entitys;

import com.qx.qgbox.views.NumImageView;

/**
 * 当前界面上已放置的按键：名称、键码、位置和它的图标
 */
public class CurrentKeys {
	private String name;
	private int keyCode;
	private int x;
	private int y;
	private NumImageView mNumImageView;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public NumImageView getmNumImageView() {
		return mNumImageView;
	}

	public void setmNumImageView(NumImageView mNumImageView) {
		this.mNumImageView = mNumImageView;
	}
}
