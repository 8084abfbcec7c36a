package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.qx.qgbox.entitys.CurrentKeys;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Host for the key setup popups. The key table, the handler, editPos and comKeyFirst are static,
 * so every instance shares them.
 */
public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * When 1 at the end of a confirm, message 4 is sent to myhandler after the popup closes.
	 */
	static int addsub = 0;

	/**
	 * Sized so the last band ends exactly at the end of the table: 934 + 32 = 966, so the highest
	 * slot written is 965. Adding a band past 934 or widening one means raising this.
	 */
	public static int length = 966;

	/**
	 * Every key placement lives in this shared static table, indexed by view id. Slots 0 to 37
	 * hold the plain key positions. Each feature has a band of 32 slots, one per key position p
	 * returned by getposkey. The bands start at 38 for property 1, 70 for 2, 102 for 3, 134 and
	 * 166 for 4, 198 and 230 for 5, 262 for 6, 294 for 7, 358 and 390 for 9, 422 for 10, 454 and
	 * 486 for 13, and 934 for 14. A free slot has property -1, name "-1" and x and y of -1.
	 */
	public static DataSaver[] mdatasaver = new DataSaver[length];

	/**
	 * May be null; the confirm handler checks before sending.
	 */
	public static Handler myhandler;

	/**
	 * First of the two slots written for a macro key (454 + p); -1 until a macro key is first
	 * written.
	 */
	public static int editPos = -1;

	/**
	 * Set when a key is given property 7, to that key's name.
	 */
	public static String comKeyFirst = "-1";// 第一次选择的组合按键名称

	Context mcontext = null;

	Button btn_yes;
	Button btn_no;

	int addsubcom = 0;

	/**
	 * Option popup for one key. The id of mv is the index into mdatasaver, so it must lie between
	 * 0 and 965. The entries offered depend on the key name and on whether maxMacro is positive.
	 */
	public class setupdialogwindowV6 extends PopupWindow {
		final View mv;
		private Context mContext;

		private TextView mtextview;
		private TextView reverse;
		private TextView radius;
		private TextView radius1;

		private TextView title;

		private TextView tv_speed;

		private CheckBox mbox;
		private CheckBox exclusive;
		private TextView exclusivetext;
		private SeekBar spin1;

		private SeekBar speed_progress;
		private SeekBar hpspeed_progress;

		private LinearLayout ll_radius;

		private LinearLayout ll_speed;

		private ListView listView;
		private ListAdapter listAdapter;

		private CheckBox cb_hp_type1;
		private CheckBox cb_hp_type2;
		private CheckBox cb_hp_type3;
		private TextView tv_hpspeed;

		private LinearLayout ll_hpspeed;
		private TextView tv_turo_time;

		private LinearLayout ll_turo_time;

		private SeekBar turo_time_progress;
		private int timeBlck = -1;// 惯性时间档位，1,2,3

		private int propertyLR;
		private int propertyABXY;
		private int propertyURDL;

		private LinearLayout ll_gun_down_key_setup;// 连点连射设置

		private TextView tv_gun_down_time;
		private SeekBar gun_down_time_progress;

		private TextView btn_gun_down_time_down;
		private TextView btn_gun_down_time_add;

		private TextView tv_gun_down_amp;
		private SeekBar gun_down_amp_progress;

		private TextView btn_gun_down_amp_down;
		private TextView btn_gun_down_amp_add;

		private TextView tv_gun_turb_speed;// 涡轮速度
		private SeekBar gun_turb_speed_progress;

		private TextView btn_gun_turb_speed_down;
		private TextView btn_gun_turb_speed_add;

		private TextView tv_gun_view_joystick;

		private LinearLayout ll_view_joystick;

		private ArrayList<CurrentKeys> mCurrentKeysList = new ArrayList<>();
		private CurrentKeys mCurrentKeys = null;

		/**
		 * Builds the list for the key's group, restores the saved setting of mdatasaver[id] into
		 * the widgets, and wires all handlers.
		 */
		private void init() {

			final int id = mv.getId();
			Setupitem items[] = null;
			// Trigger group: L1, L2, R1, R2, matched case-insensitively. List positions are
			// hard-coded in the item click handler, the restore code and the confirm handler.
			// Inserting or moving an entry means changing all three.
			if (gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("L1")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("L2")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("R1")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("R2")) {

				// With macros the trigger list has 12 entries. The gp_setup_dialog_tip18 entry
				// sits at index 10 and moves the gun entry to 11.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op3)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					// Without macros the trigger list has 11 entries, with the gun entry at index
					// 10.
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op3)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else if (gpsetupdialog.mdatasaver[id].name
					.equalsIgnoreCase("A")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("B")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("X")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("Y")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("L3")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("M1")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("M3")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("R3")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("M2")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("M4")) {
				// The button group (A, B, X, Y, L3, R3, M1 to M4) has no op3 entry. From index 4
				// on, every entry sits one lower than in the trigger list: 11 entries with macros,
				// 10 without.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext.getString(R.string.op53)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else if (gpsetupdialog.mdatasaver[id].name
					.equalsIgnoreCase("UP")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("RIGHT")
					|| gpsetupdialog.mdatasaver[id].name
							.equalsIgnoreCase("DOWN")
					|| gpsetupdialog.mdatasaver[id].name.equalsIgnoreCase("LEFT")) {
				// The direction group (UP, RIGHT, DOWN, LEFT) has seven entries with macros and
				// six without; op4 is at index 1 here.
				if (bluetoothdevmanager.maxMacro > 0) {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip18)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				} else {
					items = new Setupitem[] {
							new Setupitem(mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem(mcontext.getString(R.string.new_37)),
							new Setupitem(mcontext
									.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem(mcontext
									.getString(R.string.turo_text1)),
							new Setupitem(mcontext
									.getString(R.string.gp_gun_down_key)) };

				}

			} else {
				// Any other key name leaves the popup with no content view, list or handlers.
				return;
			}

			List<Setupitem> list = new ArrayList<Setupitem>();
			int len = items.length;
			for (int i = 0; i < len; i++) {
				list.add(items[i]);
			}

			View view = LayoutInflater.from(mContext).inflate(R.layout.gppopup_setup_v6,
					null);
			setContentView(view);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);

			// A PopupWindow that is not focusable does not get key events, so the back key does
			// not close it. The buttons call dismiss.
			setFocusable(false);

			listView = (ListView) view.findViewById(R.id.lv_setup);
			final Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
			final Button button1 = (Button) view.findViewById(R.id.btn_no);
			final Button button2 = (Button) view
					.findViewById(R.id.btn_delete_key);
			mtextview = (TextView) view.findViewById(R.id.textView1);

			title = (TextView) view.findViewById(R.id.titlet);
			mbox = (CheckBox) view.findViewById(R.id.revers1);
			reverse = (TextView) view.findViewById(R.id.restext);
			exclusive = (CheckBox) view.findViewById(R.id.exclusive);
			exclusivetext = (TextView) view.findViewById(R.id.exclusivetext);
			spin1 = (SeekBar) view.findViewById(R.id.progress1);
			radius = (TextView) view.findViewById(R.id.textViewvalue);
			radius1 = (TextView) view.findViewById(R.id.textViewvalue1);
			ll_radius = (LinearLayout) view.findViewById(R.id.ll_radius);

			ll_speed = (LinearLayout) view.findViewById(R.id.ll_speed);
			tv_speed = (TextView) view.findViewById(R.id.tv_speed);
			speed_progress = (SeekBar) view.findViewById(R.id.speed_progress);
			// Every option panel starts hidden; the restore block below shows only the one for the
			// saved property.
			speed_progress.setVisibility(View.GONE);
			ll_speed.setVisibility(View.GONE);

			ll_hpspeed = (LinearLayout) view.findViewById(R.id.ll_hpspeed);
			tv_hpspeed = (TextView) view.findViewById(R.id.tv_hpspeed);
			hpspeed_progress = (SeekBar) view.findViewById(R.id.hpspeed_progress);
			cb_hp_type1 = (CheckBox) view.findViewById(R.id.cb_hp_type1);
			cb_hp_type2 = (CheckBox) view.findViewById(R.id.cb_hp_type2);
			cb_hp_type3 = (CheckBox) view.findViewById(R.id.cb_hp_type3);
			// The three hp type boxes act as one radio group; type 1 is the default unless a saved
			// property 9 says otherwise.
			cb_hp_type1.setChecked(true);
			ll_hpspeed.setVisibility(View.GONE);

			ll_turo_time = (LinearLayout) view.findViewById(R.id.ll_turo_time);
			tv_turo_time = (TextView) view.findViewById(R.id.tv_turo_time);
			turo_time_progress = (SeekBar) view
					.findViewById(R.id.turo_time_progress);
			ll_turo_time.setVisibility(View.GONE);

			ll_gun_down_key_setup = (LinearLayout) view
					.findViewById(R.id.ll_gun_down_key_setup);
			tv_gun_down_time = (TextView) view
					.findViewById(R.id.tv_gun_down_time);
			gun_down_time_progress = (SeekBar) view
					.findViewById(R.id.gun_down_time_progress);

			tv_gun_down_amp = (TextView) view.findViewById(R.id.tv_gun_down_amp);
			gun_down_amp_progress = (SeekBar) view
					.findViewById(R.id.gun_down_amp_progress);

			tv_gun_turb_speed = (TextView) view
					.findViewById(R.id.tv_gun_turb_speed);
			gun_turb_speed_progress = (SeekBar) view
					.findViewById(R.id.gun_turb_speed_progress);

			ll_view_joystick = (LinearLayout) view
					.findViewById(R.id.ll_view_joystick);
			tv_gun_view_joystick = (TextView) view
					.findViewById(R.id.tv_gun_view_joystick);

			// Loaded before the restore code, which looks up the saved view_joystick name in this
			// list.
			mCurrentKeysList = getCurrentKeysList();

			btn_gun_down_time_down = (TextView) view
					.findViewById(R.id.btn_gun_down_time_down);
			btn_gun_down_time_add = (TextView) view
					.findViewById(R.id.btn_gun_down_time_add);

			btn_gun_down_amp_down = (TextView) view
					.findViewById(R.id.btn_gun_down_amp_down);
			btn_gun_down_amp_add = (TextView) view
					.findViewById(R.id.btn_gun_down_amp_add);

			btn_gun_turb_speed_down = (TextView) view
					.findViewById(R.id.btn_gun_turb_speed_down);
			btn_gun_turb_speed_add = (TextView) view
					.findViewById(R.id.btn_gun_turb_speed_add);

			// The joystick row appears only when there is at least one key to pick.
			if (mCurrentKeysList.size() > 0) {
				ll_view_joystick.setVisibility(View.VISIBLE);
			} else {
				ll_view_joystick.setVisibility(View.GONE);
			}

			ll_gun_down_key_setup.setVisibility(View.GONE);
			mbox.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);
			reverse.setText("");
			exclusive.setVisibility(View.GONE);
			exclusivetext.setText("");
			// Trigger keys are titled LB, RB, LT and RT unless deviceVID is "7"; in that case the
			// stored name is used.
			if (gpsetupdialog.mdatasaver[mv.getId()].name.equalsIgnoreCase("l1")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("LB " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("r1")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("RB " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("l2")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("LT " + mcontext.getString(R.string.op8));
			} else if (gpsetupdialog.mdatasaver[mv.getId()].name
					.equalsIgnoreCase("r2")
					&& !bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")) {
				title.setText("RT " + mcontext.getString(R.string.op8));
			} else {
				title.setText(gpsetupdialog.mdatasaver[mv.getId()].name + " "
						+ mcontext.getString(R.string.op8));
			}
			btn_yes.setText(mcontext.getString(R.string.sure));
			// Ids 454 to 485 are first macro slots; for them the confirm button reads as setup.
			if (id > 453 && id < 486) {
				btn_yes.setText(mcontext.getString(R.string.setup));
			}
			button1.setText(mcontext.getString(R.string.cancle));
			button2.setText(mcontext.getString(R.string.delete));
			listAdapter = new ListAdapter(mContext);
			listAdapter.setList(list);
			listView.setAdapter(listAdapter);
			// On a click, every option panel is hidden first and then the one for the chosen
			// position is shown. Position 0 means the same in all groups. For the other positions
			// the group is told apart by list length.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mv.getId();
					listAdapter.select(position);
					mbox.setVisibility(View.GONE);
					reverse.setText("");

					exclusive.setVisibility(View.GONE);
					exclusivetext.setText("");

					ll_radius.setVisibility(View.GONE);
					spin1.setVisibility(View.GONE);

					speed_progress.setVisibility(View.GONE);
					ll_speed.setVisibility(View.GONE);

					ll_hpspeed.setVisibility(View.GONE);

					ll_turo_time.setVisibility(View.GONE);

					ll_gun_down_key_setup.setVisibility(View.GONE);

					if (position == 0) {
						btn_yes.setText(mcontext.getString(R.string.sure));
						mtextview.setText(mcontext.getString(R.string.op9));
					}
					// The list length is the only thing that tells the key groups apart. So
					// propertyLR, propertyABXY and propertyURDL must equal the lengths built
					// above: 12, 11 and 7 when maxMacro is positive, 11, 10 and 6 otherwise. A
					// length matching neither of the first two falls to the direction-key branch
					// below.
					int cont = listAdapter.getCount();
					MyLog.i("my_tag", "cont1 = " + cont + "   propertyLR = "
							+ propertyLR + "  propertyABXY = " + propertyABXY
							+ "  propertyURDL = " + propertyURDL);
					if (cont == propertyLR) {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							mtextview
									.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");

						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");

						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op19));
						}

						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op15));
						}

						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op64));
						}

						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op61));
						}

						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op55));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}

						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}

						if (position == 9) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}
						// With macros the macro entry takes index 10 and the gun entry moves to
						// 11. Without macros the gun entry is index 10.
						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 11) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					} else if (cont == propertyABXY) {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);

							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);

							ll_radius.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");

							exclusive.setVisibility(View.VISIBLE);
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op19));
						}

						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.op64));
						}

						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext.getString(R.string.op61));
						}

						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);

							mtextview
									.setText(mcontext.getString(R.string.op55));
						}

						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}

						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 9) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 10) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 9) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview.setText(mcontext.getString(R.string.op64));
						}

						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview.setText(mcontext.getString(R.string.op61));
						}

						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));

							mtextview
									.setText(mcontext
											.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview
									.setText(mcontext.getString(R.string.turo_text2));
							ll_turo_time.setVisibility(View.VISIBLE);
						}

						if (bluetoothdevmanager.maxMacro > 0) {
							if (position == 5) {
								btn_yes.setText(mcontext.getString(R.string.setup));
								mtextview.setText(mcontext
										.getString(R.string.gp_setup_dialog_tip19));
							}
							if (position == 6) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						} else {
							if (position == 5) {
								btn_yes.setText(mcontext.getString(R.string.sure));
								mtextview
										.setText(mcontext
												.getString(R.string.gp_gun_down_key_desc));
								ll_gun_down_key_setup.setVisibility(View.VISIBLE);
							}
						}
					}

				}
			});

			mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						reverse.setText("");
					}

				}
			});

			exclusive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						exclusivetext
								.setText(mcontext
										.getString(R.string.gp_gun_down_key_6));
					} else {
						exclusivetext.setText("");
					}

				}
			});

			// The same property sits at different positions per group, so count picks the index to
			// select.
			int count = listAdapter.getCount();
			mbox.setVisibility(View.GONE);
			reverse.setText("");
			ll_radius.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			// Restore: the saved property picks its list entry and fills the matching panel. 0 and
			// -1 both select entry 0. A property with no branch here selects nothing, so
			// confirming then writes no new slot.
			if (gpsetupdialog.mdatasaver[id].property == 0
					|| gpsetupdialog.mdatasaver[id].property == -1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p1 = (Setupitem) listAdapter.getItem(0);
				if (p1 != null) {
					p1.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op9));
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p2 = (Setupitem) listAdapter.getItem(1);
				if (p2 != null) {
					p2.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op18));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					exclusive.setVisibility(View.VISIBLE);
					ll_radius.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);
					// reverse packs both boxes: 0 is neither, 1 the reverse box only, 2 exclusive
					// only, 3 both. Any value above 2 restores as both.
					if (gpsetupdialog.mdatasaver[id].reverse == 0) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					} else {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					}
					// The bar gets radius as is; confirm never stores a radius below 1.
					spin1.setProgress(gpsetupdialog.mdatasaver[id].radius);
					radius1.setText("" + gpsetupdialog.mdatasaver[id].radius);
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 2) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p3 = (Setupitem) listAdapter.getItem(2);
				if (p3 != null) {
					p3.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op20));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					exclusive.setVisibility(View.VISIBLE);
					ll_radius.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);
					if (gpsetupdialog.mdatasaver[id].reverse == 0) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(false);
						exclusivetext.setText("");
					} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
						mbox.setChecked(false);
						reverse.setText("");

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					} else {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));

						exclusive.setChecked(true);
						exclusivetext.setText(mcontext
								.getString(R.string.gp_gun_down_key_6));
					}

					spin1.setProgress(gpsetupdialog.mdatasaver[id].radius);
					radius1.setText("" + gpsetupdialog.mdatasaver[id].radius);
				}

			} else if (gpsetupdialog.mdatasaver[id].property == 3) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem p4 = (Setupitem) listAdapter.getItem(3);
				if (p4 != null) {
					p4.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op19));
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 4) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 4 is the new_37 entry: index 6 for triggers, 5 for buttons, 2 for
				// directions.
				if (count == propertyLR) {
					Setupitem p6 = (Setupitem) listAdapter.getItem(6);
					if (p6 != null) {
						p6.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				} else if (count == propertyABXY) {

					Setupitem p5 = (Setupitem) listAdapter.getItem(5);
					if (p5 != null) {
						p5.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				} else {
					Setupitem p3 = (Setupitem) listAdapter.getItem(2);
					if (p3 != null) {
						p3.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 5) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				// Property 5 is the op4 entry: index 5, 4 or 1.
				if (count == propertyLR) {
					Setupitem p5 = (Setupitem) listAdapter.getItem(5);
					if (p5 != null) {
						p5.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				} else if (count == propertyABXY) {

					Setupitem p4 = (Setupitem) listAdapter.getItem(4);
					if (p4 != null) {
						p4.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				} else {
					Setupitem p2 = (Setupitem) listAdapter.getItem(1);
					if (p2 != null) {
						p2.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 6) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 6 (op53) exists only in the trigger and button lists, at index 7 and 6.
				// A direction key with property 6 gets nothing selected.
				if (count == propertyLR) {
					Setupitem p7 = (Setupitem) listAdapter.getItem(7);
					if (p7 != null) {
						p7.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						exclusive.setVisibility(View.VISIBLE);
						tv_speed.setText("" + gpsetupdialog.mdatasaver[id].block);
						// block holds the shown speed, which is progress + 1, so block 3 restores
						// to progress 2. A block of 0 restores as progress 0.
						if (gpsetupdialog.mdatasaver[id].block > 0) {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block - 1);
						} else {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block);
						}
						mtextview.setText(mcontext.getString(R.string.op55));
						// Only the exclusive box applies to property 6: reverse 2 checks it, and
						// any other value leaves it clear.
						if (gpsetupdialog.mdatasaver[id].reverse == 0) {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
							exclusive.setChecked(true);
							exclusivetext.setText(mcontext
									.getString(R.string.gp_gun_down_key_6));
						} else {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
					}
				} else if (count == propertyABXY) {
					Setupitem p8 = (Setupitem) listAdapter.getItem(6);
					if (p8 != null) {
						p8.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);

						exclusive.setVisibility(View.VISIBLE);
						tv_speed.setText("" + gpsetupdialog.mdatasaver[id].block);
						if (gpsetupdialog.mdatasaver[id].block > 0) {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block - 1);
						} else {
							speed_progress
									.setProgress(gpsetupdialog.mdatasaver[id].block);
						}

						mtextview.setText(mcontext.getString(R.string.op55));
						if (gpsetupdialog.mdatasaver[id].reverse == 0) {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						} else if (gpsetupdialog.mdatasaver[id].reverse == 2) {
							exclusive.setChecked(true);
							exclusivetext.setText(mcontext
									.getString(R.string.gp_gun_down_key_6));
						} else {
							exclusive.setChecked(false);
							exclusivetext.setText("");
						}
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 7) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 7 always maps to index 4, which holds op3 only in the trigger list.
				Setupitem p5 = (Setupitem) listAdapter.getItem(4);
				if (p5 != null) {
					p5.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op15));
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 9) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				MyLog.i("my_tag", "---radius = "
						+ gpsetupdialog.mdatasaver[id].radius + ";   block = "
						+ gpsetupdialog.mdatasaver[id].block);
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
				ll_hpspeed.setVisibility(View.VISIBLE);
				tv_hpspeed.setText("" + gpsetupdialog.mdatasaver[id].radius);
				hpspeed_progress.setProgress(gpsetupdialog.mdatasaver[id].radius);

				// block 0, 1 and 2 pick type 1, 2 and 3; any other value leaves all three clear.
				if (gpsetupdialog.mdatasaver[id].block == 0) {
					cb_hp_type1.setChecked(true);
				} else {
					cb_hp_type1.setChecked(false);
				}

				if (gpsetupdialog.mdatasaver[id].block == 1) {
					cb_hp_type2.setChecked(true);
				} else {
					cb_hp_type2.setChecked(false);
				}

				if (gpsetupdialog.mdatasaver[id].block == 2) {
					cb_hp_type3.setChecked(true);
				} else {
					cb_hp_type3.setChecked(false);
				}
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(8);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(7);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(3);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 10) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				MyLog.i("my_tag",
						"----key name = " + gpsetupdialog.mdatasaver[id].name
								+ ";   time = " + gpsetupdialog.mdatasaver[id].radius);
				mtextview.setText(mcontext.getString(R.string.turo_text2));
				ll_turo_time.setVisibility(View.VISIBLE);
				// The timing level runs against the bar: radius 1 gives progress 2, radius 2 gives
				// progress 1, and anything else gives progress 0 and level 3. timeBlck is set here
				// so that confirming without touching the bar keeps the saved level.
				if (gpsetupdialog.mdatasaver[id].radius == 1) {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text4));
					turo_time_progress.setProgress(2);
					timeBlck = 1;
				} else if (gpsetupdialog.mdatasaver[id].radius == 2) {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text5));
					turo_time_progress.setProgress(1);
					timeBlck = 2;
				} else {
					tv_turo_time.setText(mcontext.getString(R.string.turo_text6));
					turo_time_progress.setProgress(0);
					timeBlck = 3;
				}
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(9);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(8);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(4);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 13) {
				btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if (count == propertyLR) {
					Setupitem p12 = (Setupitem) listAdapter.getItem(10);
					if (p12 != null) {
						p12.setSelected(true);
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = (Setupitem) listAdapter.getItem(9);
					if (p10 != null) {
						p10.setSelected(true);
					}
				} else {
					Setupitem p4 = (Setupitem) listAdapter.getItem(5);
					if (p4 != null) {
						p4.setSelected(true);
					}
				}
			} else if (gpsetupdialog.mdatasaver[id].property == 14) {

				btn_yes.setText(mcontext.getString(R.string.sure));

				// radius is the down time itself; the buttons keep it in 0 to 20.
				gun_down_time_progress
						.setProgress((int) (gpsetupdialog.mdatasaver[id].radius / 1));// dufen范围从0到20；
				tv_gun_down_time.setText(""
						+ (int) (gpsetupdialog.mdatasaver[id].radius / 1));

				gun_down_amp_progress
						.setProgress(gpsetupdialog.mdatasaver[id].block);
				tv_gun_down_amp.setText(""
						+ gpsetupdialog.mdatasaver[id].block);

				// turb_speed is stored in converted form. Converting back gives a speed from 4 to
				// 10, which is shifted down by 4 into the bar's range 0 to 6. A speed of 7, for
				// example, restores as progress 3.
				gun_turb_speed_progress
						.setProgress(ChangeDataUtil
								.getFireSpeedByteTurbo(gpsetupdialog.mdatasaver[id].turb_speed) - 4);// 涡轮范围从4到10；
				tv_gun_turb_speed
						.setText(""
								+ ChangeDataUtil
										.getFireSpeedByteTurbo(gpsetupdialog.mdatasaver[id].turb_speed));

				// "-1" means no joystick key. A saved name with no match leaves mCurrentKeys null
				// and the label untouched, so confirming then stores "-1".
				if (!gpsetupdialog.mdatasaver[id].view_joystick
						.equalsIgnoreCase("-1")) {
					for (int i = 0; i < mCurrentKeysList.size(); i++) {
						if (gpsetupdialog.mdatasaver[id].view_joystick
								.equalsIgnoreCase(mCurrentKeysList.get(i)
										.getName())) {
							mCurrentKeys = mCurrentKeysList.get(i);
							tv_gun_view_joystick
									.setText(""
											+ gpsetupdialog.mdatasaver[id].view_joystick);
							break;
						}
					}
				} else {
					tv_gun_view_joystick.setText("");
				}
				mtextview.setText(mcontext.getString(R.string.gp_gun_down_key_desc));
				ll_gun_down_key_setup.setVisibility(View.VISIBLE);
				// The gun entry's index depends on group and maxMacro: 11 or 10 for triggers, 10
				// or 9 for buttons, 6 or 5 for directions.
				if (count == propertyLR) {
					Setupitem p12 = null;
					if (bluetoothdevmanager.maxMacro > 0) {
						p12 = (Setupitem) listAdapter.getItem(11);
						if (p12 != null) {
							p12.setSelected(true);
						}
					} else {
						p12 = (Setupitem) listAdapter.getItem(10);
						if (p12 != null) {
							p12.setSelected(true);
						}
					}
				} else if (count == propertyABXY) {
					Setupitem p10 = null;

					if (bluetoothdevmanager.maxMacro > 0) {
						p10 = (Setupitem) listAdapter.getItem(10);
						if (p10 != null) {
							p10.setSelected(true);
						}
					} else {
						p10 = (Setupitem) listAdapter.getItem(9);
						if (p10 != null) {
							p10.setSelected(true);
						}
					}

				} else {
					Setupitem p6 = null;

					if (bluetoothdevmanager.maxMacro > 0) {
						p6 = (Setupitem) listAdapter.getItem(6);
						if (p6 != null) {
							p6.setSelected(true);
						}
					} else {
						p6 = (Setupitem) listAdapter.getItem(5);
						if (p6 != null) {
							p6.setSelected(true);
						}
					}

				}

			}

			// Each click sets all three boxes, so exactly one stays checked; tapping the checked
			// box keeps it checked.
			cb_hp_type1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(true);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(false);
				}
			});

			cb_hp_type2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(true);
					cb_hp_type3.setChecked(false);
				}
			});

			cb_hp_type3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_hp_type1.setChecked(false);
					cb_hp_type2.setChecked(false);
					cb_hp_type3.setChecked(true);
				}
			});

			hpspeed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// The shown hp speed is progress + 1. Confirm reads this text, not the
							// bar.
							tv_hpspeed.setText("" + (progress + 1));
						}
					});

			speed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// The shown speed is progress + 1, so progress 0 saves block 1.
							tv_speed.setText("" + (progress + 1));
						}
					});

			spin1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The label shows raw progress; 0 here is saved as radius 1.
					radius1.setText("" + progress);
				}
			});

			turo_time_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

							// Same inverse mapping as the restore code: progress 0 is level 3, 1
							// is level 2, 2 is level 1.
							if (progress == 1) {
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text5));
								timeBlck = 2;
							} else if (progress == 0) {
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text6));
								timeBlck = 3;
							} else {
								timeBlck = 1;
								tv_turo_time
										.setText(mcontext
												.getString(R.string.turo_text4));
							}

						}
					});

			tv_gun_view_joystick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showTipPopupWindow4(
							mtextview,
							mContext,
							mCurrentKeysList,
							new android.widget.AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									mCurrentKeys = mCurrentKeysList.get(position);
									tv_gun_view_joystick
											.setText(""
													+ mCurrentKeys
															.getName());
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});

				}
			});

			btn_gun_down_time_down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label holds the current value. Text that does not parse is only logged
					// and changes nothing. setProgress fires the bar listener, which writes the
					// same number back to the label.
					try {
						int val = Integer.valueOf(tv_gun_down_time.getText()
								.toString().trim());
						val--;
						if (val <= 0) {
							val = 0;
						}
						tv_gun_down_time.setText("" + val);
						gun_down_time_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_time_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_time.getText()
								.toString().trim());
						val++;
						// The down time is capped at 20; the minus button floors it at 0.
						if (val >= 20) {
							val = 20;
						}
						tv_gun_down_time.setText("" + val);
						gun_down_time_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_amp_down.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_amp.getText()
								.toString().trim());
						val--;
						if (val <= 0) {
							val = 0;
						}
						tv_gun_down_amp.setText("" + val);
						gun_down_amp_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_down_amp_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_down_amp.getText()
								.toString().trim());
						val++;
						// The amplitude runs from 0 to 50.
						if (val >= 50) {
							val = 50;
						}
						tv_gun_down_amp.setText("" + val);
						gun_down_amp_progress.setProgress(val);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			btn_gun_turb_speed_down
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								int val = Integer.valueOf(tv_gun_turb_speed
										.getText().toString().trim());
								val--;
								// The turbo speed shows as 4 to 10 while the bar holds the speed
								// minus 4; a speed of 9 is progress 5.
								if (val <= 4) {
									val = 4;
								}
								tv_gun_turb_speed.setText("" + val);
								gun_turb_speed_progress.setProgress(val - 4);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								MyLog.i("my_tag", "e = " + e);
							}
						}
					});

			btn_gun_turb_speed_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						int val = Integer.valueOf(tv_gun_turb_speed.getText()
								.toString().trim());
						val++;
						if (val >= 10) {
							val = 10;
						}
						tv_gun_turb_speed.setText("" + val);
						gun_turb_speed_progress.setProgress(val - 4);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.i("my_tag", "e = " + e);
					}
				}
			});

			gun_down_time_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							tv_gun_down_time.setText("" + progress);
						}
					});

			gun_down_amp_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							tv_gun_down_amp.setText("" + progress);
						}
					});

			gun_turb_speed_progress
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// This +4 must match the -4 used by the plus and minus buttons and by
							// the restore code.
							tv_gun_turb_speed.setText("" + (progress + 4));
						}
					});

			// Confirm. Finds the selected list entry, writes that feature into its band at the
			// key's position p, and frees the key's old slot. The item flags are list indexes, not
			// features, so the same flag means a different feature in each group. If more than one
			// entry were selected, every matching branch would run in the order below.
			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int id = mv.getId();
					int cont = 0;
					boolean item0;
					boolean item1;
					boolean item2;
					boolean item3;
					boolean item4;
					boolean item5;
					boolean item6 = false;
					boolean item7 = false;
					boolean item8 = false;
					boolean item9 = false;
					boolean item10 = false;
					boolean item11 = false;

					// Indexes 0 to 5 exist in every list, since the shortest has six entries.
					cont = listAdapter.getCount();
					item0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
					item1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
					item2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
					item3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
					item4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
					item5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
					// Trigger mapping. item1 goes to the 38 band (property 1), item2 to 70 (2),
					// item3 to 102 (3) and item4 to 294 (7). item5 goes to 198/230 (5), item6 to
					// 134/166 (4), item7 to 262 (6), item8 to 358/390 (9) and item9 to 422 (10).
					// item11 (index 10) is the macro or gun entry, and item10 (index 11) is the
					// gun entry.
					if (cont == propertyLR) {
						item6 = ((Setupitem) listAdapter.getItem(6))
								.isSelected();
						item7 = ((Setupitem) listAdapter.getItem(7))
								.isSelected();
						item8 = ((Setupitem) listAdapter.getItem(8))
								.isSelected();
						item9 = ((Setupitem) listAdapter.getItem(9))
								.isSelected();
						item11 = ((Setupitem) listAdapter.getItem(10))
								.isSelected();
						// Index 11 exists only in the 12-entry trigger list built when maxMacro is
						// positive.
						if (bluetoothdevmanager.maxMacro > 0) {
							item10 = ((Setupitem) listAdapter.getItem(11))
									.isSelected();
						}
					}

					// Button mapping. item1 to item3 are as for triggers. item4 goes to 198/230
					// (5), item5 to 134/166 (4), item6 to 262 (6), item7 to 358/390 (9) and item8
					// to 422 (10). item9 is the macro or gun entry, and item11 (index 10) is the
					// gun entry.
					if (cont == propertyABXY) {
						item6 = ((Setupitem) listAdapter.getItem(6))
								.isSelected();
						item7 = ((Setupitem) listAdapter.getItem(7))
								.isSelected();
						item8 = ((Setupitem) listAdapter.getItem(8))
								.isSelected();
						item9 = ((Setupitem) listAdapter.getItem(9))
								.isSelected();
						if (bluetoothdevmanager.maxMacro > 0) {
							item11 = ((Setupitem) listAdapter.getItem(10))
									.isSelected();
						}

					}

					// Direction mapping. item1 goes to 198/230 (5), item2 to 134/166 (4), item3 to
					// 358/390 (9) and item4 to 422 (10). item5 is the macro or gun entry, and
					// item6 is the gun entry. Index 6 exists only in the seven-entry list built
					// when maxMacro is positive.
					if (cont == propertyURDL) {

						if (bluetoothdevmanager.maxMacro > 0) {
							item6 = ((Setupitem) listAdapter.getItem(6))
									.isSelected();
						}
					}

					// These are the indexes of the macro entry in each list. When
					// isMaxMacroKeyNum(id) is true, a toast is shown and nothing is written; the
					// popup stays open.
					if ((cont == propertyLR && item11)
							|| (cont == propertyABXY && item9)
							|| (cont == propertyURDL && item5)) {
						MyLog.i("my_tag", "------------propertyABXY = "
								+ propertyABXY);
						if (isMaxMacroKeyNum(id)) {
							new ToastDialog(mcontext,
									mcontext.getString(R.string.gp_setup_dialog_tip25))
											.show();
							return;
						}
					}

					// Back to a plain key: the key's base slot p (0 to 37) takes the x, y and name
					// of the current slot before that slot is reset. Reading them after the reset
					// would give -1 and "-1".
					if (item0) {
						if (cont == propertyLR) {
							// getposkey has to run while mdatasaver[id].name still holds the key
							// name; the reset below overwrites it with "-1".
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							// The destroy calls and the property 7 test read mdatasaver[id] as it
							// is now, so they must stay ahead of the reset below.
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							// Base slots 0 to 37 are never freed here; only a slot above 37 is.
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {

							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {

							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (p != -1) {
								gpsetupdialog.mdatasaver[p].property = 0;
								gpsetupdialog.mdatasaver[p].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p].radius = 0;
								gpsetupdialog.mdatasaver[p].block = 0;
								gpsetupdialog.mdatasaver[p].reverse = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 37) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item1) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							// p < 32 keeps p + 38 inside the band 38 to 69; p = 37 would land at
							// 75, in the next band.
							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 38].property = 1;
								gpsetupdialog.mdatasaver[p + 38].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 38].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 38].name = gpsetupdialog.mdatasaver[id].name;
								// A radius of 0 is stored as 1, so the lowest saved radius is 1;
								// spin1 at 7 stores 7.
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress());
								}
								// The reverse box adds 1 and the exclusive box adds 2, giving 0 to
								// 3.
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 38].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							// The current slot is freed unless it lies in the target band, where
							// the writes above have just set it.
							if (id > 69 || id < 38) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 38].property = 1;
								gpsetupdialog.mdatasaver[p + 38].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 38].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 38].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 38].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 38].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 38].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 69 || id < 38) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// Property 5 takes two slots, p + 198 and p + 230, both at the
								// key's position with radius, block and reverse 0.
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
							}
							// destroyYiJianLiangYong is the call left out here, as in every branch
							// that writes property 5.
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item2) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 70].property = 2;
								gpsetupdialog.mdatasaver[p + 70].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 70].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 70].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 70].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 101 || id < 70) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							MyLog.i("my_tag", "p = " + p);
							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 70].property = 2;
								gpsetupdialog.mdatasaver[p + 70].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 70].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 70].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 70].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 70].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 70].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 101 || id < 70) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;

							}
							// destroyTanChuangGongNeng is the call left out here, as in every
							// branch that writes property 4.
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 198 || id < 133) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item3) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 102].property = 3;
								gpsetupdialog.mdatasaver[p + 102].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 102].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 102].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 102].reverse = 0;
								}
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 133 || id < 102) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 102].property = 3;
								gpsetupdialog.mdatasaver[p + 102].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 102].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 102].name = gpsetupdialog.mdatasaver[id].name;
								if (spin1.getProgress() == 0) {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress() + 1);
								} else {
									gpsetupdialog.mdatasaver[p + 102].radius = (spin1
											.getProgress());
								}
								if (mbox.isChecked() && exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 3;
								} else if (!mbox.isChecked()
										&& exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 2;
								} else if (mbox.isChecked()
										&& !exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 102].reverse = 1;
								} else {
									gpsetupdialog.mdatasaver[p + 102].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 133 || id < 102) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// Property 9 takes two slots, p + 358 and p + 390. The second is
								// placed 24 px right and down of the first, and both get the same
								// speed and type.
								gpsetupdialog.mdatasaver[p + 358].property = 9;
								gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
								// The speed comes from the label; if it does not parse, 6 is
								// stored.
								try {
									int block1 = Integer
											.valueOf(tv_hpspeed.getText().toString()
													.trim());
									gpsetupdialog.mdatasaver[p + 358].radius = (block1);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 358].radius = (6);
								}
								// The boxes are tested in turn, so the last checked one sets block
								// 0, 1 or 2.
								if (cb_hp_type1.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 0;
								}
								if (cb_hp_type2.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 1;
								}
								if (cb_hp_type3.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358].block = 2;
								}

								gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
								gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
								gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
								gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
								try {
									int block1 = Integer
											.valueOf(tv_hpspeed.getText().toString()
													.trim());
									gpsetupdialog.mdatasaver[p + 358 + 32].radius = (block1);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
								}
								if (cb_hp_type1.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
								}
								if (cb_hp_type2.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
								}
								if (cb_hp_type3.isChecked()) {
									gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
								}
							}
							// destroyHuaPingAnJiang is the call left out here, as in every branch
							// that writes property 9.
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyMacroKey(id);
							if (id > 421 || id < 358) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item4) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								// cleanAllComView runs only when this key's combo slot does not
								// already hold property 7, so confirming the same combo key again
								// does not clear it.
								if (gpsetupdialog.mdatasaver[p + 294].property != 7) {
									cleanAllComView();
								}

								MyLog.i("my_tag", "---new pos = " + (p + 294));
								gpsetupdialog.mdatasaver[p + 294].property = 7;
								// A new combo key starts at two thirds of the screen size, not at
								// the key's position. On 1920 by 1080 this gives (1280, 720). The
								// float cast keeps the fraction until the int conversion truncates
								// it.
								gpsetupdialog.mdatasaver[p + 294].x = (int) ((float) bluetoothdevmanager.screenwp * 2 / 3);
								gpsetupdialog.mdatasaver[p + 294].y = (int) ((float) bluetoothdevmanager.screenhp * 2 / 3);
								gpsetupdialog.mdatasaver[p + 294].name = gpsetupdialog.mdatasaver[id].name;
								// Holds the name of the key most recently given property 7.
								gpsetupdialog.comKeyFirst = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 294].radius = 0;
								gpsetupdialog.mdatasaver[p + 294].block = 0;
								gpsetupdialog.mdatasaver[p + 294].reverse = 0;
							}
							// Only one combo key is kept: every slot from 294 to 324 except p +
							// 294 is reset. With p = -1 the skipped index is 293, so all of them
							// are reset.
							for (int ii = 294; ii < 294 + 31; ii++) {
								if (ii != (p + 294)) {
									gpsetupdialog.mdatasaver[ii].property = -1;
									gpsetupdialog.mdatasaver[ii].x = -1;
									gpsetupdialog.mdatasaver[ii].y = -1;
									gpsetupdialog.mdatasaver[ii].name = "-1";
									gpsetupdialog.mdatasaver[ii].radius = 0;
									gpsetupdialog.mdatasaver[ii].block = 0;
									gpsetupdialog.mdatasaver[ii].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 325 || id < 294) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;

							}
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 422].property = 10;
								gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
								// timeBlck is -1 until the bar is moved or a saved level is
								// restored; the stored default is then level 2.
								if (timeBlck != -1) {
									gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
								} else {
									gpsetupdialog.mdatasaver[p + 422].radius = (2);
								}
								gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								gpsetupdialog.mdatasaver[p + 422].block = 0;

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 453 || id < 422) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}
					}
					if (item5) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 198].property = 5;
								gpsetupdialog.mdatasaver[p + 198].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 198].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 198].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 198].radius = 0;
								gpsetupdialog.mdatasaver[p + 198].reverse = 0;
								gpsetupdialog.mdatasaver[p + 198].block = 0;

								gpsetupdialog.mdatasaver[p + 230].property = 5;
								gpsetupdialog.mdatasaver[p + 230].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 230].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 230].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 230].radius = 0;
								gpsetupdialog.mdatasaver[p + 230].reverse = 0;
								gpsetupdialog.mdatasaver[p + 230].block = 0;
							}
							destroyTanChuangGongNeng(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 261 || id < 198) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;
							}
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 197 || id < 134) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						// A key already on property 13 is left as is, so confirming an existing
						// macro key again keeps its macro slots.
						if (bluetoothdevmanager.maxMacro > 0) {
							if (cont == propertyURDL
									&& gpsetupdialog.mdatasaver[id].property != 13) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									// A macro key uses two slots. 454 + p gets block 5, and 486 +
									// p is placed 100 px right and down with block 255; both start
									// with radius 16. editPos keeps the first one for
									// displayMacroKey below.
									editPos = 454 + p;
									gpsetupdialog.mdatasaver[editPos].property = 13;
									gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
									gpsetupdialog.mdatasaver[editPos].reverse = 0;
									gpsetupdialog.mdatasaver[editPos].block = 5;

									gpsetupdialog.mdatasaver[p + 486].property = 13;
									gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
									gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
									gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
									gpsetupdialog.mdatasaver[p + 486].reverse = 0;
									gpsetupdialog.mdatasaver[p + 486].block = 255;

								}
								// destroyMacroKey is the call left out here, as in every branch
								// that writes property 13.
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								// The current slot is kept when it lies anywhere from 454 to 933.
								if (id < 454 || id > 933) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}

							}
						} else {
							// Without macros this entry is the gun setting, property 14, in one
							// slot at p + 934.
							if (cont == propertyURDL) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									// radius is the down time (0 to 20) and block the amplitude (0
									// to 50), both read from the bars rather than the labels.
									gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									// "-1" is stored when no joystick key was picked.
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									// The bar's 0 to 6 becomes a speed of 4 to 10 before
									// conversion; progress 2 stores the converted form of 6.
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10;
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// Slots from 934 up form the gun band; any current slot below it
								// is freed.
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}

							}
						}
					}
					if (item6) {
						if (cont == propertyLR) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 134].property = 4;
								gpsetupdialog.mdatasaver[p + 134].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 134].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 134].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 134].radius = 0;
								gpsetupdialog.mdatasaver[p + 134].block = 0;
								gpsetupdialog.mdatasaver[p + 134].reverse = 0;

								gpsetupdialog.mdatasaver[p + 166].property = 4;
								gpsetupdialog.mdatasaver[p + 166].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 166].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 166].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 166].radius = 0;
								gpsetupdialog.mdatasaver[p + 166].block = 0;
								gpsetupdialog.mdatasaver[p + 166].reverse = 0;

							}
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							// 单独处理组合键
							if (gpsetupdialog.mdatasaver[id].property == 7) {
								cleanAllComView();
							}
							if (id > 197 || id < 134) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}

						}

						if (cont == propertyABXY) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 262].property = 6;
								gpsetupdialog.mdatasaver[p + 262].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 262].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 262].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 262].radius = 0;
								try {
									int block1 = Integer.valueOf(tv_speed.getText()
											.toString().trim());
									gpsetupdialog.mdatasaver[p + 262].block = (block1);
								} catch (NumberFormatException e) {
									gpsetupdialog.mdatasaver[p + 262].block = (2);
								}
								if (exclusive.isChecked()) {
									gpsetupdialog.mdatasaver[p + 262].reverse = 2;
								} else {
									gpsetupdialog.mdatasaver[p + 262].reverse = 0;
								}

							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id > 293 || id < 262) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}
						}

						if (cont == propertyURDL) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (p != -1 && p < 32) {
								gpsetupdialog.mdatasaver[p + 934].property = 14;
								gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
								gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
								gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
								gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
										.getProgress());
								gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
										.getProgress();
								if (mCurrentKeys != null) {
									gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
											+ mCurrentKeys.getName();
								} else {
									gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
								}
								gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
										.getFireTurboByteSpeed(gun_turb_speed_progress
												.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
							}
							destroyTanChuangGongNeng(id);
							destroyYiJianLiangYong(id);
							destroyHuaPingAnJiang(id);
							destroyMacroKey(id);
							if (id < 934) {
								gpsetupdialog.mdatasaver[id].property = -1;
								gpsetupdialog.mdatasaver[id].x = -1;
								gpsetupdialog.mdatasaver[id].y = -1;
								gpsetupdialog.mdatasaver[id].name = "-1";
								gpsetupdialog.mdatasaver[id].radius = 0;
								gpsetupdialog.mdatasaver[id].block = 0;
								gpsetupdialog.mdatasaver[id].reverse = 0;
							}

						}
					}
					// Entries from index 7 on exist only in the trigger and button lists.
					if (cont == propertyLR || cont == propertyABXY) {
						if (item7) {
							if (cont == propertyLR) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 262].property = 6;
									gpsetupdialog.mdatasaver[p + 262].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 262].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 262].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 262].radius = 0;
									try {
										int block1 = Integer.valueOf(tv_speed
												.getText().toString().trim());
										gpsetupdialog.mdatasaver[p + 262].block = block1;
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 262].block = (2);
									}
									if (exclusive.isChecked()) {
										gpsetupdialog.mdatasaver[p + 262].reverse = 2;
									} else {
										gpsetupdialog.mdatasaver[p + 262].reverse = 0;
									}

								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}
								if (id > 293 || id < 262) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
							if (cont == propertyABXY) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 358].property = 9;
									gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int block1 = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358].radius = (block1);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 2;
									}

									gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
									gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int block1 = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (block1);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
									}
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyMacroKey(id);
								if (id > 421 || id < 358) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						if (item8) {
							if (cont == propertyLR) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 358].property = 9;
									gpsetupdialog.mdatasaver[p + 358].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 358].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 358].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int block1 = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358].radius = (block1);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358].block = 2;
									}

									gpsetupdialog.mdatasaver[p + 358 + 32].property = 9;
									gpsetupdialog.mdatasaver[p + 358 + 32].x = gpsetupdialog.mdatasaver[id].x + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].y = gpsetupdialog.mdatasaver[id].y + 24;
									gpsetupdialog.mdatasaver[p + 358 + 32].name = gpsetupdialog.mdatasaver[id].name;
									try {
										int block1 = Integer
												.valueOf(tv_hpspeed.getText()
														.toString().trim());
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (block1);
									} catch (NumberFormatException e) {
										gpsetupdialog.mdatasaver[p + 358 + 32].radius = (6);
									}
									if (cb_hp_type1.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 0;
									}
									if (cb_hp_type2.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 1;
									}
									if (cb_hp_type3.isChecked()) {
										gpsetupdialog.mdatasaver[p + 358 + 32].block = 2;
									}
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}

								if (id > 421 || id < 358) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
							if (cont == propertyABXY) {
								int p = getposkey(gpsetupdialog.mdatasaver[id].name);

								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 422].property = 10;
									gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
									if (timeBlck != -1) {
										gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
									} else {
										gpsetupdialog.mdatasaver[p + 422].radius = (2);
									}
									gpsetupdialog.mdatasaver[p + 422].block = 0;
									gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id > 453 || id < 422) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						// p is looked up once for both the trigger and the button use of item9.
						if (item9) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);
							if (cont == propertyLR) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 422].property = 10;
									gpsetupdialog.mdatasaver[p + 422].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 422].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 422].name = gpsetupdialog.mdatasaver[id].name;
									if (timeBlck != -1) {
										gpsetupdialog.mdatasaver[p + 422].radius = (timeBlck);
									} else {
										gpsetupdialog.mdatasaver[p + 422].radius = (2);
									}
									gpsetupdialog.mdatasaver[p + 422].block = 0;
									gpsetupdialog.mdatasaver[p + 422].reverse = 0;
								}
								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								// 单独处理组合键
								if (gpsetupdialog.mdatasaver[id].property == 7) {
									cleanAllComView();
								}
								if (id > 453 || id < 422) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}

							if (bluetoothdevmanager.maxMacro > 0) {
								// In the button list the macro entry is index 9.
								if (cont == propertyABXY
										&& gpsetupdialog.mdatasaver[id].property != 13) {

									if (p != -1 && p < 32) {
										editPos = 454 + p;
										gpsetupdialog.mdatasaver[editPos].property = 13;
										gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
										gpsetupdialog.mdatasaver[editPos].reverse = 0;
										gpsetupdialog.mdatasaver[editPos].block = 5;

										gpsetupdialog.mdatasaver[p + 486].property = 13;
										gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
										gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
										gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
										gpsetupdialog.mdatasaver[p + 486].reverse = 0;
										gpsetupdialog.mdatasaver[p + 486].block = 255;

									}
									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									if (id < 454 || id > 933) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							} else {
								// Without macros, index 9 of the button list is the gun entry.
								if (cont == propertyABXY) {
									if (p != -1 && p < 32) {
										gpsetupdialog.mdatasaver[p + 934].property = 14;
										gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
												.getProgress());
										gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
												.getProgress();
										if (mCurrentKeys != null) {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
													+ mCurrentKeys.getName();
										} else {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
										}
										gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
												.getFireTurboByteSpeed(gun_turb_speed_progress
														.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
									}

									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									destroyMacroKey(id);
									if (id < 934) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							}
						}

						// item11 is index 10. For triggers it is the macro entry with macros and
						// the gun entry without. For buttons it is read only with macros, and is
						// then the gun entry.
						if (item11) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (bluetoothdevmanager.maxMacro > 0) {
								if (cont == propertyLR
										&& gpsetupdialog.mdatasaver[id].property != 13) {

									if (p != -1 && p < 32) {
										editPos = 454 + p;
										gpsetupdialog.mdatasaver[editPos].property = 13;
										gpsetupdialog.mdatasaver[editPos].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[editPos].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[editPos].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[editPos].radius = 16 + 0;
										gpsetupdialog.mdatasaver[editPos].reverse = 0;
										gpsetupdialog.mdatasaver[editPos].block = 5;

										gpsetupdialog.mdatasaver[p + 486].property = 13;
										gpsetupdialog.mdatasaver[p + 486].x = gpsetupdialog.mdatasaver[id].x + 100;
										gpsetupdialog.mdatasaver[p + 486].y = gpsetupdialog.mdatasaver[id].y + 100;
										gpsetupdialog.mdatasaver[p + 486].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 486].radius = 16 + 0;
										gpsetupdialog.mdatasaver[p + 486].reverse = 0;
										gpsetupdialog.mdatasaver[p + 486].block = 255;

									}
									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									// 单独处理组合键
									if (gpsetupdialog.mdatasaver[id].property == 7) {
										cleanAllComView();
									}
									if (id < 454 || id > 933) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							} else {
								if (cont == propertyLR) {
									if (p != -1 && p < 32) {
										gpsetupdialog.mdatasaver[p + 934].property = 14;
										gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
										gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
										gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
										gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
												.getProgress());
										gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
												.getProgress();
										if (mCurrentKeys != null) {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
													+ mCurrentKeys.getName();
										} else {
											gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
										}
										gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
												.getFireTurboByteSpeed(gun_turb_speed_progress
														.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
									}

									destroyTanChuangGongNeng(id);
									destroyYiJianLiangYong(id);
									destroyHuaPingAnJiang(id);
									destroyMacroKey(id);
									if (id < 934) {
										gpsetupdialog.mdatasaver[id].property = -1;
										gpsetupdialog.mdatasaver[id].x = -1;
										gpsetupdialog.mdatasaver[id].y = -1;
										gpsetupdialog.mdatasaver[id].name = "-1";
										gpsetupdialog.mdatasaver[id].radius = 0;
										gpsetupdialog.mdatasaver[id].block = 0;
										gpsetupdialog.mdatasaver[id].reverse = 0;
									}
								}
							}

							if (cont == propertyABXY) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

						// item10 is index 11, the trigger gun entry; it is read only when maxMacro
						// is positive.
						if (item10) {
							int p = getposkey(gpsetupdialog.mdatasaver[id].name);

							if (cont == propertyLR) {
								if (p != -1 && p < 32) {
									gpsetupdialog.mdatasaver[p + 934].property = 14;
									gpsetupdialog.mdatasaver[p + 934].x = gpsetupdialog.mdatasaver[id].x;
									gpsetupdialog.mdatasaver[p + 934].y = gpsetupdialog.mdatasaver[id].y;
									gpsetupdialog.mdatasaver[p + 934].name = gpsetupdialog.mdatasaver[id].name;
									gpsetupdialog.mdatasaver[p + 934].radius = (int) (gun_down_time_progress
											.getProgress());
									gpsetupdialog.mdatasaver[p + 934].block = gun_down_amp_progress
											.getProgress();
									if (mCurrentKeys != null) {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = ""
												+ mCurrentKeys.getName();
									} else {
										gpsetupdialog.mdatasaver[p + 934].view_joystick = "-1";
									}
									gpsetupdialog.mdatasaver[p + 934].turb_speed = ChangeDataUtil
											.getFireTurboByteSpeed(gun_turb_speed_progress
													.getProgress() + 4);// progress范围是0到6,+4是值从4到10；
								}

								destroyTanChuangGongNeng(id);
								destroyYiJianLiangYong(id);
								destroyHuaPingAnJiang(id);
								destroyMacroKey(id);
								if (id < 934) {
									gpsetupdialog.mdatasaver[id].property = -1;
									gpsetupdialog.mdatasaver[id].x = -1;
									gpsetupdialog.mdatasaver[id].y = -1;
									gpsetupdialog.mdatasaver[id].name = "-1";
									gpsetupdialog.mdatasaver[id].radius = 0;
									gpsetupdialog.mdatasaver[id].block = 0;
									gpsetupdialog.mdatasaver[id].reverse = 0;
								}
							}
						}

					}

					// After writing, every key view is rebuilt from the table.
					addsubcom = 0;
					cleanallview();

					// A macro confirmation opens the macro key. When the key was itself a first
					// macro slot (454 to 485) that slot is used; otherwise editPos, which still
					// holds its previous value if getposkey gave no usable position.
					if (bluetoothdevmanager.maxMacro > 0) {
						if ((cont == propertyLR && item11)
								|| (cont == propertyABXY && item9)
								|| (cont == propertyURDL && item5)) {
							if (id > 453 && id < 486) {
								displayMacroKey(id);
							} else {
								displayMacroKey(editPos);
							}

						} else {
							displaycircle();
						}
					} else {
						displaycircle();
					}

					dismiss();
					// Message 4 goes out only after dismiss, only when addsub is 1, and only if
					// myhandler is set.
					if (addsub == 1) {
						Message msg = new Message();
						msg.what = 4;
						if (myhandler != null) {
							myhandler.sendMessage(msg);
						}
					}
				}
			});

			// Delete hands the key to deleteKey, then closes.
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteKey(mv, mv.getId());
					dismiss();
				}
			});

			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Confirmation popup for deleting a combo key. The title reads the name from mdatasaver, so
	 * the view id must be a valid index.
	 */
	public class comKeyDeleteDialog extends PopupWindow {
		final View mv;
		private Context mContext;
		private TextView titlet;
		private Button btn_no;
		private Button btn_yes;

		public comKeyDeleteDialog(Context context, View v) {
			super(context);

			this.mv = v;
			mContext = context;

			init();
		}

		private void init() {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.gppopup_setup_delete_com_key, null);
			setContentView(view);
			setWidth(LayoutParams.WRAP_CONTENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(null);
			setFocusable(false);
			titlet = (TextView) view.findViewById(R.id.titlet);
			btn_yes = (Button) view.findViewById(R.id.btn_yes);
			btn_no = (Button) view.findViewById(R.id.btn_no);
			btn_yes.setText(mContext.getResources().getString(R.string.sure));
			btn_no.setText(mContext.getResources().getString(R.string.cancel));
			titlet.setText(mContext.getResources().getString(
					R.string.delete_com_key)
					+ "\t\t" + gpsetupdialog.mdatasaver[mv.getId()].name);

			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteKey(mv, mv.getId());
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Option popup that takes the three list lengths used to tell the key groups apart.
	 */
	public class setupdialogwindow extends PopupWindow {
		final View mv;
		private Context mContext;

		private TextView mtextview;
		private TextView reverse;
		private TextView radius;
		private TextView radius1;

		private TextView title;

		private TextView tv_speed;

		private CheckBox mbox;

		private SeekBar spin1;

		private SeekBar speed_progress;

		private LinearLayout ll_speed;

		private ListView listView;

		private ListAdapter listAdapter;

		private int propertyLR;
		private int propertyABXY;
		private int propertyURDL;

		/**
		 * The fields are set before init() is called, so init sees the view and the three lengths.
		 */
		public setupdialogwindow(Context context, View v, int propertyLR,
				int propertyABXY, int propertyURDL) {
			super(context);

			this.mv = v;
			mContext = context;
			this.propertyLR = propertyLR;
			this.propertyABXY = propertyABXY;
			this.propertyURDL = propertyURDL;

			init();
		}
	}

}
