/*
 * Shows a popup whose seek bar picks a touch sensitivity level from 1 to 10 for the touch keys in
 * slots 32..36. It starts at the level of the first placed touch key found in scene 0 and then
 * scene 1. Yes writes that level into the radius of every placed touch slot in both scene tables.
 * No only dismisses. The seek bar progress is zero-based, so the level is always progress + 1.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qx.qgbox.activity.MyApplication;
import com.talralix.bykomsa.R;

/**
 * 触摸按键(位 32..36：A+、B+、X+、Y+、TOUCH)的设置窗口：灵敏度档位 1..10，存在这些位的 radius 里。
 * 触摸板是手柄整体的设置，所以两个场景的按键表(MyApplication)里已放置的触摸按键都会改。
 */
public class MyTouchSettingsDialog extends PopupWindow {
	static final int FIRST_TOUCH_SLOT = 32;
	static final int LAST_TOUCH_SLOT = 36;
	static final int DEFAULT_LEVEL = 5;

	private final Context mContext;
	private final SeekBar level_progress;
	private final TextView tv_level;

	public MyTouchSettingsDialog(Context context) {
		super(context);
		this.mContext = context;
		View root = LayoutInflater.from(context).inflate(R.layout.touch_settings_dialog, null);
		setContentView(root);
		// The popup is half the screen's current width in pixels. Its height follows the inflated
		// layout.
		setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		level_progress = root.findViewById(R.id.level_progress);
		tv_level = root.findViewById(R.id.tv_level);
		level_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This keeps the label in step for both user drags and programmatic changes.
				showLevel();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Progress 0..9 maps to levels 1..10, so a stored radius of 7 gives progress 6. SeekBar
		// does not call the listener when the progress is unchanged, so the next line sets the
		// label explicitly.
		level_progress.setProgress(currentLevel() - 1);
		showLevel();

		root.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both scenes get the same level because the touchpad setting belongs to the whole
				// pad. A null scene table is skipped inside save.
				save(MyApplication.getMdatasaverScenes0());
				save(MyApplication.getMdatasaverScenes1());
				dismiss();
			}
		});
	}

	/** 第一个已放置的触摸按键的档位；没有或不在 1..10 时用默认档位 */
	private int currentLevel() {
		DataSaver[][] tables = {MyApplication.getMdatasaverScenes0(), MyApplication.getMdatasaverScenes1()};
		for (DataSaver[] table : tables) {
			if (table == null) {
				continue;
			}
			for (int i = FIRST_TOUCH_SLOT; i <= LAST_TOUCH_SLOT; i++) {
				// An x of -1 marks an empty slot. Only slots that hold a placed key count.
				if (table[i].x != -1) {
					int level = table[i].radius;
					// A radius outside 1..10, for example 0 in a key that was never set, falls
					// back to level 5.
					return level >= 1 && level <= 10 ? level : DEFAULT_LEVEL;
				}
			}
		}
		return DEFAULT_LEVEL;
	}

	private void showLevel() {
		tv_level.setText(mContext.getString(R.string.dlg_level, level_progress.getProgress() + 1));
	}

	private void save(DataSaver[] table) {
		if (table == null) {
			return;
		}
		for (int i = FIRST_TOUCH_SLOT; i <= LAST_TOUCH_SLOT; i++) {
			if (table[i].x != -1) {
				// Empty slots are left untouched, so adding a touch key later will not pick up
				// this level from here.
				table[i].radius = level_progress.getProgress() + 1;
			}
		}
	}
}
