/*
 * Popup that edits one joystick slot in a DataSaver array. The constructor loads the slot into
 * three seek bars and a round or four-key choice. Moving a bar only updates its label; the slot is
 * written through save only when the yes button is pressed, and cancel leaves it untouched.
 * isRound, level and save are the hooks JoystickSetupDialog overrides. They run from the
 * constructor, so overrides must not depend on subclass fields.
 */
package com.qx.qgbox.gamepad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talralix.bykomsa.R;

/**
 * 旧版摇杆 jl/jr(位 16/17，mapVersion<5)的设置窗口。
 * 旧版摇杆的 property 总是 0，类型由 radius 区分：
 * radius!=0 为圆形摇杆(radius 为半径，reverse 为灵敏度)，radius==0 为四键摇杆(block 为档位，1..10)。
 * 这与升级到 JOYSTICK1/2 时的规则一致(圆形→property 12，四键→property 11 且 radius 取 block)。
 * JoystickSetupDialog 用同一个窗口，只改标题、宽度和位的读写(isRound/level/save)。
 */
public class MySeekBarDialog extends PopupWindow {
	/**
	 * These defaults fill the bars of whichever type the slot does not currently hold.
	 */
	static final int DEFAULT_RADIUS = 280;// 与 gonedone 放置摇杆时相同
	static final int DEFAULT_REVERSE = 70;// 与 JOYSTICK 圆形摇杆的默认值相同
	static final int DEFAULT_LEVEL = 2;// 与 gonedone 放置 jr 时的 block 相同

	private final Context mContext;

	private RadioButton rb_round;
	private SeekBar radius_progress, reverse_progress, block_progress;
	private TextView tv_radius, tv_reverse, tv_block;
	private View ll_round, ll_four;

	/**
	 * @param mode 0：左摇杆，1：右摇杆(只影响标题)
	 * @param view 被点击的摇杆标记
	 * @param slot 要设置的位(16 或 17)
	 */
	public MySeekBarDialog(Context context, DataSaver[] mdatasaver, int mode, View view, int slot) {
		// Old-stick windows are always half the screen width; mode only picks the title.
		this(context, mdatasaver, slot, context.getString(mode == 1 ? R.string.dlg_right_stick : R.string.dlg_left_stick),
				context.getResources().getDisplayMetrics().widthPixels / 2);
	}

	/**
	 * @param slot  要设置的位
	 * @param title 窗口标题
	 * @param width 窗口宽度
	 */
	protected MySeekBarDialog(Context context, DataSaver[] mdatasaver, int slot, String title, int width) {
		super(context);
		this.mContext = context;
		View root = LayoutInflater.from(context).inflate(R.layout.seek_bar_dialog, null);
		setContentView(root);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with a background drawable, so the popup takes input and can be dismissed by
		// touching outside it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		((TextView) root.findViewById(R.id.tv_title)).setText(title);
		rb_round = root.findViewById(R.id.rb_round);
		RadioButton rb_four = root.findViewById(R.id.rb_four);
		ll_round = root.findViewById(R.id.ll_round);
		ll_four = root.findViewById(R.id.ll_four);
		radius_progress = root.findViewById(R.id.radius_progress);
		reverse_progress = root.findViewById(R.id.reverse_progress);
		block_progress = root.findViewById(R.id.block_progress);
		tv_radius = root.findViewById(R.id.tv_radius);
		tv_reverse = root.findViewById(R.id.tv_reverse);
		tv_block = root.findViewById(R.id.tv_block);

		// One listener shared by all three bars; it only refreshes the labels.
		SeekBar.OnSeekBarChangeListener showValues = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showValues();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		radius_progress.setOnSeekBarChangeListener(showValues);
		reverse_progress.setOnSeekBarChangeListener(showValues);
		block_progress.setOnSeekBarChangeListener(showValues);
		((RadioGroup) root.findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showType();
			}
		});

		// 打开时显示当前值，另一种类型的滑条用默认值
		DataSaver d = mdatasaver[slot];
		boolean round = isRound(d);
		// level is read only for four-key slots; for round slots it stays 0, and the level bar
		// falls back to DEFAULT_LEVEL.
		int level = round ? 0 : level(d);
		// Example: a round slot with radius 150 and reverse 60 shows 150 and 60. A four-key slot
		// gets 280 and 70 on the hidden round bars.
		radius_progress.setProgress(round ? d.radius : DEFAULT_RADIUS);
		reverse_progress.setProgress(round ? d.reverse : DEFAULT_REVERSE);
		// The bar is zero-based while levels start at 1. Level 5 gives progress 4, and an unset
		// level of 0 gives progress 1, meaning DEFAULT_LEVEL 2.
		block_progress.setProgress((level >= 1 ? level : DEFAULT_LEVEL) - 1);
		if (round) {
			rb_round.setChecked(true);
		} else {
			rb_four.setChecked(true);
		}
		// Called directly because setChecked and setProgress fire their listeners only when the
		// value actually changes.
		showType();
		showValues();

		root.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bar's zero-based progress is turned back into a level by adding 1, so
				// progress 0 saves level 1; the slot is looked up in the array at click time.
				save(mdatasaver[slot], rb_round.isChecked(), radius(), reverse_progress.getProgress(), block_progress.getProgress() + 1);
				dismiss();
			}
		});
	}

	/** 位里存的是不是圆形摇杆(在构造时调用) */
	protected boolean isRound(DataSaver d) {
		// Old sticks store property 0 for both types, so radius alone decides, and 0 means
		// four-key.
		return d.radius != 0;
	}

	/** 四键摇杆的档位(在构造时调用) */
	protected int level(DataSaver d) {
		return d.block;
	}

	/** 按所选类型写入位 */
	protected void save(DataSaver d, boolean round, int radius, int reverse, int level) {
		// Fields of the unused type are zeroed, keeping radius at exactly 0 for four-key so
		// isRound reads the slot back the same way.
		if (round) {
			d.radius = radius;
			d.block = 0;
			d.reverse = reverse;
		} else {
			d.radius = 0;
			d.block = level;
			d.reverse = 0;
		}
	}

	/** 圆形摇杆的半径至少为 1，否则会被当成四键摇杆 */
	private int radius() {
		// Example: a bar dragged to 0 shows and saves radius 1.
		return Math.max(1, radius_progress.getProgress());
	}

	private void showType() {
		ll_round.setVisibility(rb_round.isChecked() ? View.VISIBLE : View.GONE);
		ll_four.setVisibility(rb_round.isChecked() ? View.GONE : View.VISIBLE);
	}

	private void showValues() {
		tv_radius.setText(mContext.getString(R.string.dlg_radius, radius()));
		tv_reverse.setText(mContext.getString(R.string.dlg_sensitivity, reverse_progress.getProgress()));
		// Shown as progress + 1, the same value save receives.
		tv_block.setText(mContext.getString(R.string.dlg_level, block_progress.getProgress() + 1));
	}
}
