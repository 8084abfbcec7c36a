/*
 * Holds one list entry: a fixed label and a selection flag that starts false.
 */
package com.qx.qgbox.gamepad;

/**
 * 按键功能列表(ListAdapter)的一项：文字和是否选中
 */
public class Setupitem {
	private final String label;
	private boolean selected = false;

	public Setupitem(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
