/*
 * Reuses the whole MySeekBarDialog window and changes only its title, its width and the three
 * hooks that read and write the slot. Round sticks map to property 12 and four-key sticks to
 * property 11.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.view.View;

import com.talralix.bykomsa.R;

/**
 * 摇杆 JOYSTICK1..5(位 22..26，mapVersion>=5)的设置窗口(与 MySeekBarDialog 同一个窗口)。
 * 圆形摇杆：property 12，radius 为半径，reverse 为灵敏度(默认 70)，block 0；
 * 四键摇杆：property 11，radius 为档位(1..10，旧版 jl/jr 的 block)，block 和 reverse 为 0。
 */
public class JoystickSetupDialog extends MySeekBarDialog {
	/**
	 * @param slot   要设置的位(22..26)
	 * @param layout 0：横屏，1：竖屏(窗口宽度不同)
	 * @param view   被点击的摇杆标记
	 * @param id     标记的 id，与 slot 相同
	 */
	public JoystickSetupDialog(Context context, DataSaver[] mdatasaver, int slot, int layout, View view, int id) {
		// The title embeds the slot's current name; view and id are not passed on.
		super(context, mdatasaver, slot, context.getString(R.string.dlg_joystick_title, mdatasaver[slot].name),
				width(context, layout));
	}

	private static int width(Context context, int layout) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Example: a 1080-pixel-wide screen gives 972 for portrait (1) and 540 otherwise.
		return layout == 1 ? screenWidth * 9 / 10 : screenWidth / 2;
	}

	@Override
	protected boolean isRound(DataSaver d) {
		// Anything other than property 11, including an empty slot with property -1, opens as a
		// round stick.
		return d.property != 11;
	}

	@Override
	protected int level(DataSaver d) {
		// For these slots the four-key level lives in radius, unlike block in the old sticks.
		return d.radius;
	}

	@Override
	protected void save(DataSaver d, boolean round, int radius, int reverse, int level) {
		if (round) {
			d.property = 12;
			d.radius = radius;
			d.block = 0;
			d.reverse = reverse;
		} else {
			d.property = 11;
			d.radius = level;
			d.block = 0;
			d.reverse = 0;
		}
	}
}
