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
 * 摇杆 JOYSTICK1..5(位 22..26，mapVersion>=5)的设置窗口。
 * 圆形摇杆：property 12，radius 为半径，reverse 为灵敏度(默认 70)，block 0；
 * 四键摇杆：property 11，radius 为档位(1..10，旧版 jl/jr 的 block)，block 和 reverse 为 0。
 */
public class JoystickSetupDialog extends PopupWindow {
	private final DataSaver[] mdatasaver;
	private final int slot;
	private final Context mContext;

	private RadioButton rbRound;
	private SeekBar sbRadius, sbReverse, sbLevel;
	private TextView tvRadius, tvReverse, tvLevel;
	private View llRound, llFour;

	/**
	 * @param slot   要设置的位(22..26)
	 * @param layout 0：横屏，1：竖屏(窗口宽度不同)
	 * @param view   被点击的摇杆标记
	 * @param id     标记的 id，与 slot 相同
	 */
	public JoystickSetupDialog(Context context, DataSaver[] mdatasaver, int slot, int layout, View view, int id) {
		super(context);
		this.mContext = context;
		this.mdatasaver = mdatasaver;
		this.slot = slot;
		View root = LayoutInflater.from(context).inflate(R.layout.joystick_setup_dialog, null);
		setContentView(root);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		setWidth(layout == 1 ? screenWidth * 9 / 10 : screenWidth / 2);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		((TextView) root.findViewById(R.id.joy_title))
				.setText(context.getString(R.string.dlg_joystick_title, mdatasaver[slot].name));
		rbRound = (RadioButton) root.findViewById(R.id.joy_type_round);
		RadioButton rbFour = (RadioButton) root.findViewById(R.id.joy_type_four);
		llRound = root.findViewById(R.id.joy_ll_round);
		llFour = root.findViewById(R.id.joy_ll_four);
		sbRadius = (SeekBar) root.findViewById(R.id.joy_radius);
		sbReverse = (SeekBar) root.findViewById(R.id.joy_reverse);
		sbLevel = (SeekBar) root.findViewById(R.id.joy_level);
		tvRadius = (TextView) root.findViewById(R.id.joy_radius_text);
		tvReverse = (TextView) root.findViewById(R.id.joy_reverse_text);
		tvLevel = (TextView) root.findViewById(R.id.joy_level_text);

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
		sbRadius.setOnSeekBarChangeListener(showValues);
		sbReverse.setOnSeekBarChangeListener(showValues);
		sbLevel.setOnSeekBarChangeListener(showValues);
		((RadioGroup) root.findViewById(R.id.joy_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showType();
			}
		});

		// 打开时显示当前值，另一种类型的滑条用默认值(gonedone 放置摇杆时的 280/70，四键档位 2)
		DataSaver d = mdatasaver[slot];
		boolean four = d.property == 11;
		sbRadius.setProgress(four ? MySeekBarDialog.DEFAULT_RADIUS : d.radius);
		sbReverse.setProgress(four ? MySeekBarDialog.DEFAULT_REVERSE : d.reverse);
		sbLevel.setProgress((four && d.radius >= 1 ? d.radius : MySeekBarDialog.DEFAULT_LEVEL) - 1);
		if (four) {
			rbFour.setChecked(true);
		} else {
			rbRound.setChecked(true);
		}
		showType();
		showValues();

		root.findViewById(R.id.joy_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.findViewById(R.id.joy_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
				dismiss();
			}
		});
	}

	/** 圆形摇杆的半径至少为 1(radius 0 在旧版里表示四键) */
	private int radius() {
		return Math.max(1, sbRadius.getProgress());
	}

	private void showType() {
		llRound.setVisibility(rbRound.isChecked() ? View.VISIBLE : View.GONE);
		llFour.setVisibility(rbRound.isChecked() ? View.GONE : View.VISIBLE);
	}

	private void showValues() {
		tvRadius.setText(mContext.getString(R.string.dlg_radius, radius()));
		tvReverse.setText(mContext.getString(R.string.dlg_sensitivity, sbReverse.getProgress()));
		tvLevel.setText(mContext.getString(R.string.dlg_level, sbLevel.getProgress() + 1));
	}

	private void save() {
		DataSaver d = mdatasaver[slot];
		if (rbRound.isChecked()) {
			d.property = 12;
			d.radius = radius();
			d.block = 0;
			d.reverse = sbReverse.getProgress();
		} else {
			d.property = 11;
			d.radius = sbLevel.getProgress() + 1;
			d.block = 0;
			d.reverse = 0;
		}
	}
}
