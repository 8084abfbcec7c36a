package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup dialog for assigning a function to a gamepad button. All button configurations are kept in
 * the shared static mdatasaver table, so any dialog instance edits the same data.
 */
public class gpsetupdialog extends AlertDialog implements
		View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * When this is 1, confirming a change sends message what=4 to myhandler, if myhandler is set.
	 */
	static int addsub;

	Button btn_no;
	Button btn_yes;

	Context mcontext = null;

	/**
	 * Slot of the macro entry created most recently. It is read after confirm to show the macro
	 * setup when the clicked view is not itself a first macro slot (454..485).
	 */
	public static int editPos = -1;
	public static String comKeyFirst="-1";//组合键第一个按下的键

	/**
	 * Size of mdatasaver. Slots are grouped in blocks: 38 + tindex holds property 1, 70 + tindex
	 * property 2, 102 + tindex property 3, 134/166 property 4, 198/230 property 5, 262 property 6,
	 * 294 property 7, 358/390 property 9, and 454/486 property 13. Here tindex < 32 is the value
	 * returned by getposkey.
	 */
	public static int length = 966;

	/**
	 * Static table shared by the whole dialog. An empty slot has property -1, x -1, y -1, name
	 * "-1" and radius, block and reverse all 0.
	 */
	public static DataSaver mdatasaver[] = new DataSaver[gpsetupdialog.length];

	int addsubcom = 0;

	public static Handler myhandler;

	/**
	 * Popup that lists the functions a button can take and writes the chosen one into mdatasaver.
	 * mv.getId() is the slot index of the button being edited.
	 */
	public class setupdialogwindowV3 extends PopupWindow {

		private Context mContext;
		private TextView mtextview;
		private TextView title;
		private TextView reverse;
		private TextView radius;
		private TextView radius1;
		private CheckBox mbox;

		private LinearLayout ll_speed,ll_hpspeed;
		private TextView tv_speed, tv_hpspeed ;
		private SeekBar speed_progress, hpspeed_progress;

		final View mv;
		private SeekBar spin1;
		private ListView listView;
		private ListAdapter listAdapter;
		/**
		 * These are compared against listAdapter.getCount() to tell which list was built (L/R,
		 * ABXY or direction keys). Each branch below depends on that match, so they must equal the
		 * list lengths built in init.
		 */
		private int propertyLR, propertyABXY, propertyURDL;
		private CheckBox cb_hp_type1,cb_hp_type2,cb_hp_type3;

		/**
		 * Builds the option list for the button, fills in the current configuration and wires up
		 * the buttons. For any name outside L1..L5, R1..R5, ABXY and the four directions it
		 * returns before setContentView, so the popup has no content.
		 */
		private void init() {

			List<Setupitem> list = new ArrayList<>();
			Setupitem str[];
			if(mdatasaver[mv.getId()].name.equalsIgnoreCase("L1")
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L2") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L3") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L4") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("L5") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R1")
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R2") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R3") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R4") 
					|| mdatasaver[mv.getId()].name.equalsIgnoreCase("R5")) {
				// The last entry (tip18) is the macro option and exists only when maxMacro > 0.
				// L/R lists therefore have 10 items with it and 9 without.
				if(bluetoothdevmanager.maxMacro>0){
					str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
						new Setupitem(mcontext.getString(R.string.op5)),
						new Setupitem(mcontext.getString(R.string.op2)),
						new Setupitem(mcontext.getString(R.string.op6)),
						new Setupitem(mcontext.getString(R.string.op3)),
						new Setupitem(mcontext.getString(R.string.op4)),
						new Setupitem( mcontext.getString(R.string.new_37)),
						new Setupitem( mcontext.getString(R.string.op53)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
				}else{
					// The list order here fixes the meaning of every position index used later. In
					// L/R lists: 0 normal, 1 to property 1, 2 to 2, 3 to 3, 4 to combination (7),
					// 5 to 5, 6 to 4, 7 to 6, 8 to 9, 9 to 13.
					str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
						new Setupitem(mcontext.getString(R.string.op5)),
						new Setupitem(mcontext.getString(R.string.op2)),
						new Setupitem(mcontext.getString(R.string.op6)),
						new Setupitem(mcontext.getString(R.string.op3)),
						new Setupitem(mcontext.getString(R.string.op4)),
						new Setupitem( mcontext.getString(R.string.new_37)),
						new Setupitem( mcontext.getString(R.string.op53)),
						new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
				}				
			}else{
				if ((mdatasaver[mv.getId()].name.equalsIgnoreCase("A") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("B")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("X") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("Y"))) {
					if(bluetoothdevmanager.maxMacro>0){
						// ABXY lists have no op3 entry, so from position 4 onward they are shifted
						// by one compared with L/R: 4 to 5, 5 to 4, 6 to 6, 7 to 9, 8 to 13.
						str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.op53)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
					}else{
						str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem(mcontext.getString(R.string.op5)),
							new Setupitem(mcontext.getString(R.string.op2)),
							new Setupitem(mcontext.getString(R.string.op6)),
							new Setupitem(mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.op53)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
					}
				} else if ((mdatasaver[mv.getId()].name.equalsIgnoreCase("UP")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("RIGHT")
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("DOWN") 
						|| mdatasaver[mv.getId()].name.equalsIgnoreCase("LEFT"))) {
					if(bluetoothdevmanager.maxMacro>0){
						// Direction keys offer only: 0 normal, 1 to property 5, 2 to property 4, 3
						// to property 9, and 4 to macro (13) when maxMacro > 0.
						str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem( mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip18)) };
					}else{
						str = new Setupitem[] { new Setupitem( mcontext.getString(R.string.op1)),
							new Setupitem( mcontext.getString(R.string.op4)),
							new Setupitem( mcontext.getString(R.string.new_37)),
							new Setupitem( mcontext.getString(R.string.gp_setup_dialog_tip11)) };
					}
				} else {
					// 其他按键不弹出配置窗口
					return;
				}
			}

			// The list is assembled after the branch, so every branch above must assign str or
			// return.
			for (Setupitem s : str) {
				list.add(s);
			}

			View view = LayoutInflater.from(mContext).inflate(
					R.layout.gppopup_setup, null);

			this.setContentView(view);
			this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			this.setFocusable(false);
			listView = (ListView) view.findViewById(R.id.lv_setup);
			Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
			Button btn_no = (Button) view.findViewById(R.id.btn_no);
			Button btn_delete_key = (Button) view.findViewById(R.id.btn_delete_key);
			mtextview = (TextView) view.findViewById(R.id.textView1);
			title = (TextView) view.findViewById(R.id.titlet);
			mbox = (CheckBox) view.findViewById(R.id.revers1);
			reverse = (TextView) view.findViewById(R.id.restext);
			spin1 = (SeekBar) view.findViewById(R.id.progress1);
			radius = (TextView) view.findViewById(R.id.textViewvalue);
			radius1 = (TextView) view.findViewById(R.id.textViewvalue1);

			ll_speed = (LinearLayout) view.findViewById(R.id.ll_speed);
			tv_speed = (TextView) view.findViewById(R.id.tv_speed);
			speed_progress = (SeekBar) view.findViewById(R.id.speed_progress);
			// All optional controls start hidden. The preselection block below shows only those
			// needed for the current property.
			speed_progress.setVisibility(View.GONE);
			ll_speed.setVisibility(View.GONE);
			ll_hpspeed = (LinearLayout) view.findViewById(R.id.ll_hpspeed);
			tv_hpspeed = (TextView) view.findViewById(R.id.tv_hpspeed);
			hpspeed_progress = (SeekBar) view.findViewById(R.id.hpspeed_progress);
			cb_hp_type1 = (CheckBox) view.findViewById(R.id.cb_hp_type1);
			cb_hp_type2 = (CheckBox) view.findViewById(R.id.cb_hp_type2);
			cb_hp_type3 = (CheckBox) view.findViewById(R.id.cb_hp_type3);
			// Type 1 is the default hp type. It is overridden below when the stored property is 9.
			cb_hp_type1.setChecked(true);
			ll_hpspeed.setVisibility(View.GONE);


			mbox.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			reverse.setText("");
			mbox.setText(mcontext.getString(R.string.op40));

			// For L1/R1/L2/R2 the title uses LB/RB/LT/RT unless deviceVID is "7". Other names, and
			// all names when deviceVID is "7", use the stored name as it is.
			if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l1")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("LB "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r1")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("RB "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("l2")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("LT "+mcontext.getString(R.string.op8));
			}else if(mdatasaver[mv.getId()].name.equalsIgnoreCase("r2")&&!bluetoothdevmanager.deviceVID.equalsIgnoreCase("7")){
				title.setText("RT "+mcontext.getString(R.string.op8));
			}else{
				title.setText(mdatasaver[mv.getId()].name +" "+ mcontext.getString(R.string.op8));	
			}		
			btn_yes.setText(mcontext.getString(R.string.sure));
			// Slots 454..485 are first macro slots, so confirming from one of them opens the macro
			// setup.
			if(mv.getId() > 453 && mv.getId() < 486){
				btn_yes.setText(mcontext.getString(R.string.setup));
			}
			btn_no.setText(mcontext.getString(R.string.cancle));
			btn_delete_key.setText(mcontext.getString(R.string.delete));

			listAdapter = new ListAdapter(mContext);
			listAdapter.setList(list);
			listView.setAdapter(listAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// Taken once, when the listener is created after setList, so the list must not
				// change length while the popup is open.
				int itemCount = listAdapter.getCount();

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Every click first hides all optional controls, then shows only those for the
					// chosen position. Without this, controls from an earlier selection would stay
					// visible.
					int index = mv.getId();
					listAdapter.select(position);
					mbox.setVisibility(View.GONE);
					reverse.setText("");
					radius.setVisibility(View.GONE);
					radius1.setVisibility(View.GONE);
					spin1.setVisibility(View.GONE);

					speed_progress.setVisibility(View.GONE);
					ll_speed.setVisibility(View.GONE);
					ll_hpspeed.setVisibility(View.GONE);
					if (position == 0) { // 普通按键
						btn_yes.setText(mcontext.getString(R.string.sure));
						mtextview.setText(mcontext.getString(R.string.op9));
					}
					// Position numbers mean different functions per list (see init), so each list
					// type has its own mapping here.
					if (itemCount == propertyLR) {

						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mtextview.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);
							mbox.setChecked(false);
							reverse.setText("");
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op19));
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op15));
						}
						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op64));
						}
						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op61));
						}
						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op55));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 9) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}

					} else if (itemCount == propertyABXY){
						if (position == 1) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op18));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							if (mdatasaver[index].property == 17) {
								mbox.setChecked(true);
								reverse.setText(mcontext
										.getString(R.string.op11));
							} else {
								mbox.setChecked(false);
								reverse.setText("");
							}
						}
						if (position == 2) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op10));
							radius.setText(mcontext.getString(R.string.op52));
							mbox.setVisibility(View.VISIBLE);
							radius.setVisibility(View.VISIBLE);
							radius1.setVisibility(View.VISIBLE);
							spin1.setVisibility(View.VISIBLE);

							if (mdatasaver[index].property == 17) {
								mbox.setChecked(true);
								reverse.setText(mcontext
										.getString(R.string.op11));
							} else {
								mbox.setChecked(false);
								reverse.setText("");
							}
						}
						if (position == 3) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op19));
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op64));
						}
						if (position == 5) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.op61));
						}
						if (position == 6) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							speed_progress.setVisibility(View.VISIBLE);
							ll_speed.setVisibility(View.VISIBLE);
							mtextview.setText(mcontext.getString(R.string.op55));
						}
						if (position == 7) {
							btn_yes.setText(mcontext.getString(R.string.sure));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 8) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}
					} else { // URDL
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
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
							ll_hpspeed.setVisibility(View.VISIBLE);
						}
						if (position == 4) {
							btn_yes.setText(mcontext.getString(R.string.setup));
							mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
						}
					}

				}
			});

			// Keeps the reverse label in step with the checkbox. The saved value is read from
			// mbox.isChecked() on confirm, not from this label.
			mbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if (isChecked)
						reverse.setText(mcontext.getString(R.string.op11));
					else
						reverse.setText("");
				}
			});

			// Marks the list entry that matches the stored property, using the same position
			// mapping per list type as the click handler.
			int itemCount = listAdapter.getCount();
			int index = mv.getId();
			mbox.setVisibility(View.GONE);

			reverse.setText("");
			radius.setVisibility(View.GONE);
			radius1.setVisibility(View.GONE);
			spin1.setVisibility(View.GONE);

			// Both 0 and -1 (empty slot) count as a normal key.
			if ((mdatasaver[index].property == 0) || (mdatasaver[index].property== -1)) { // 普通按键
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem obj = (Setupitem) listAdapter.getItem(0);
				if (obj != null) {
					obj.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op9));
				}
			} else if (mdatasaver[index].property == 1) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem obj = (Setupitem) listAdapter.getItem(1);
				if (obj != null) {
					obj.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op18));
					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					radius.setVisibility(View.VISIBLE);
					radius1.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);


					if (mdatasaver[index].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						mbox.setChecked(false);
						reverse.setText("");
					}
					// The seek bar shows the stored radius directly, with no offset. Example:
					// radius 30 gives progress 30.
					spin1.setProgress(mdatasaver[index].radius);
					radius1.setText(mdatasaver[index].radius + "");
				}
			} else if (mdatasaver[index].property == 2) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem obj = (Setupitem) listAdapter.getItem(2);
				if (obj != null) {
					obj.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op20));


					radius.setText(mcontext.getString(R.string.op52));
					mbox.setVisibility(View.VISIBLE);
					radius.setVisibility(View.VISIBLE);
					radius1.setVisibility(View.VISIBLE);
					spin1.setVisibility(View.VISIBLE);

					if (mdatasaver[index].reverse == 1) {
						mbox.setChecked(true);
						reverse.setText(mcontext.getString(R.string.op11));
					} else {
						mbox.setChecked(false);
						reverse.setText("");
					}
					spin1.setProgress(mdatasaver[index].radius);
					radius1.setText(mdatasaver[index].radius + "");
				}
			} else if (mdatasaver[index].property == 3) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem obj = (Setupitem) listAdapter.getItem(3);
				if (obj != null) {
					obj.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op19));
				}
			} else if (mdatasaver[index].property == 4) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				// Property 4 sits at position 6 in L/R lists, 5 in ABXY lists and 2 in direction
				// lists.
				if(itemCount == propertyLR){
					Setupitem obj = (Setupitem) listAdapter.getItem(6);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}else if (itemCount == propertyABXY){
					Setupitem obj = (Setupitem) listAdapter.getItem(5);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}else{
					Setupitem obj = (Setupitem) listAdapter.getItem(2);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op61));
					}
				}

			} else if (mdatasaver[index].property == 5) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				if(itemCount == propertyLR){
					Setupitem obj = (Setupitem) listAdapter.getItem(5);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}else if (itemCount == propertyABXY){
					Setupitem obj = (Setupitem) listAdapter.getItem(4);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}else{
					Setupitem obj = (Setupitem) listAdapter.getItem(1);
					if (obj != null) {
						obj.setSelected(true);
						mtextview.setText(mcontext.getString(R.string.op64));
					}
				}
			} else if (mdatasaver[index].property == 6) {
				btn_yes.setText(mcontext.getString(R.string.sure));

				if(itemCount == propertyLR){
					Setupitem obj = (Setupitem) listAdapter.getItem(7);
					if (obj != null) {
						obj.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						// block is stored 1-based and the seek bar is 0-based. Example: block 3
						// gives progress 2, and the text shows 3. Because the change listener is
						// attached later, the text is set here by hand.
						tv_speed.setText("" + mdatasaver[index].block);
						if(mdatasaver[index].block > 0)
							speed_progress.setProgress(mdatasaver[index].block-1);
						else speed_progress.setProgress(mdatasaver[index].block);
						mtextview.setText(mcontext.getString(R.string.op55));
					}
				}else if (itemCount == propertyABXY){
					Setupitem obj = (Setupitem) listAdapter.getItem(6);
					if (obj != null) {
						obj.setSelected(true);
						speed_progress.setVisibility(View.VISIBLE);
						ll_speed.setVisibility(View.VISIBLE);
						mtextview.setText(mcontext.getString(R.string.op55));
					}
				}

			} else if (mdatasaver[index].property == 7) {
				btn_yes.setText(mcontext.getString(R.string.sure));
				Setupitem obj = (Setupitem) listAdapter.getItem(4);
				if (obj != null) {
					obj.setSelected(true);
					mtextview.setText(mcontext.getString(R.string.op15));
				}
			} else if (mdatasaver[index].property == 9) {

				btn_yes.setText(mcontext.getString(R.string.sure));

				MyLog.i("my_tag","---radius = "+mdatasaver[index].radius
						+";   block = "+mdatasaver[index].block);

				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip12));
				ll_hpspeed.setVisibility(View.VISIBLE);
				// The text is set by hand because the seek bar listener is not attached yet.
				tv_hpspeed.setText("" + mdatasaver[index].radius);
				hpspeed_progress.setProgress(mdatasaver[index].radius);

				// block 0, 1 or 2 picks which of the three hp type boxes is checked. Any other
				// value leaves all three unchecked.
				if(mdatasaver[index].block == 0)
					cb_hp_type1.setChecked(true);
				else
					cb_hp_type1.setChecked(false);
				if(mdatasaver[index].block == 1)
					cb_hp_type2.setChecked(true);
				else
					cb_hp_type2.setChecked(false);
				if(mdatasaver[index].block == 2)
					cb_hp_type3.setChecked(true);
				else
					cb_hp_type3.setChecked(false);

				if(itemCount == propertyLR){
					Setupitem obj = (Setupitem) listAdapter.getItem(8);
					if (obj != null) {
						obj.setSelected(true);

					}
				}else if (itemCount == propertyABXY){
					Setupitem obj = (Setupitem) listAdapter.getItem(7);
					if (obj != null) {
						obj.setSelected(true);
					}

				}else{
					Setupitem obj = (Setupitem) listAdapter.getItem(3);
					if (obj != null) {
						obj.setSelected(true);
					}
				}

			} else if (mdatasaver[index].property == 13) {

				// Property 13 is the macro function; the confirm button reads "setup" because
				// confirming opens the macro setup.
				btn_yes.setText(mcontext.getString(R.string.setup));
				mtextview.setText(mcontext.getString(R.string.gp_setup_dialog_tip19));
				if(itemCount == propertyLR){
					Setupitem obj = (Setupitem) listAdapter.getItem(9);
					if (obj != null) {
						obj.setSelected(true);

					}
				}else if (itemCount == propertyABXY){
					Setupitem obj = (Setupitem) listAdapter.getItem(8);
					if (obj != null) {
						obj.setSelected(true);

					}
				}else{
					Setupitem obj = (Setupitem) listAdapter.getItem(4);
					if (obj != null) {
						obj.setSelected(true);

					}
				}

			}

			// These three boxes act as one radio group: a click checks the clicked box and clears
			// the other two.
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

			hpspeed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					// Shown value is progress + 1, so progress 0 displays 1. On confirm this text
					// is parsed back into radius.
					tv_hpspeed.setText("" + (progress + 1));
				}
			});

			speed_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					// Shown value is progress + 1. On confirm this text is parsed back into block
					// for property 6.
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
					// Shows the raw progress. Progress 0 is raised to 1 only when saved.
					radius1.setText(progress + "");
				}
			});

			btn_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads which entry is selected and writes that function into its own block of
					// mdatasaver. Entries beyond the list length stay false.
					int index = mv.getId();
					int itemCount = listAdapter.getCount();
					boolean b0 = ((Setupitem) listAdapter.getItem(0)).isSelected();
					boolean b1 = ((Setupitem) listAdapter.getItem(1)).isSelected();
					boolean b2 = ((Setupitem) listAdapter.getItem(2)).isSelected();
					boolean b3 = ((Setupitem) listAdapter.getItem(3)).isSelected();
					boolean b4 = false;
					boolean b5 = false;
					boolean b6 = false;
					boolean b7 = false;
					boolean b8 = false;
					boolean b9 = false;

					if (itemCount == propertyLR) {
						b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						b5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
						b6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
						b7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
						b8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
						// Position 9 exists only when the macro option was added.
						if(bluetoothdevmanager.maxMacro>0){
							b9 = ((Setupitem) listAdapter.getItem(9)).isSelected();
						}
					}

					if (itemCount == propertyABXY) {
						b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						b5 = ((Setupitem) listAdapter.getItem(5)).isSelected();
						b6 = ((Setupitem) listAdapter.getItem(6)).isSelected();
						b7 = ((Setupitem) listAdapter.getItem(7)).isSelected();
						if(bluetoothdevmanager.maxMacro>0){
							b8 = ((Setupitem) listAdapter.getItem(8)).isSelected();
						}
					}

					if (itemCount == propertyURDL) {
						if(bluetoothdevmanager.maxMacro>0){
							b4 = ((Setupitem) listAdapter.getItem(4)).isSelected();
						}
					}

					// Checks the macro limit before anything is written. If isMaxMacroKeyNum
					// reports true, a toast is shown and nothing changes.
					if (((itemCount == propertyLR) && (b9))
							||((itemCount == propertyABXY) && (b8))
							|| ((itemCount == propertyURDL) && (b4))) {
						if (isMaxMacroKeyNum(index)) {
							new ToastDialog(mcontext, mcontext.getString(R.string.gp_setup_dialog_tip25)).show();
							return;
						}
					}
					// Normal key: the base slot (tindex, from getposkey) takes property 0 at the
					// clicked view's position. All other function types for this button are torn
					// down.
					if (b0) {// 普通按键


						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);

							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}


							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							// A combination key (7) has its own views, which need clearing
							// separately.
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}


							// Slots 0..37 are base slots and are only rewritten, never emptied.
							// Any higher slot the user came from is reset to empty.
							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}


						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);

							if(tindex!=-1){
								mdatasaver[tindex].property = 0;
								mdatasaver[tindex].x = mdatasaver[index].x;
								mdatasaver[tindex].y = mdatasaver[index].y;
								mdatasaver[tindex].name = mdatasaver[index].name;
								mdatasaver[tindex].radius = 0;
								mdatasaver[tindex].block = 0;
								mdatasaver[tindex].reverse = 0;
							}


							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);


							if(index>37){
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}



						}
					}

					if (b1) {


						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							// tindex < 32 keeps tindex + 38 inside the 38..69 block. tindex -1
							// (name not found) skips the write but still runs the teardown below.
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 38].property = 1;
								mdatasaver[tindex + 38].x = mdatasaver[index].x;
								mdatasaver[tindex + 38].y = mdatasaver[index].y;
								mdatasaver[tindex + 38].name = mdatasaver[index].name;

								// A radius of 0 is never saved. Example: progress 0 is stored as
								// 1, progress 40 as 40.
								if(spin1.getProgress()==0){
									mdatasaver[tindex + 38].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 38].radius = spin1.getProgress();
								}
								if (mbox.isChecked()) {
									mdatasaver[tindex + 38].reverse = 1;
								} else {
									mdatasaver[tindex + 38].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							// If the clicked view already lies in this block it is the slot just
							// written (tindex + 38 == index), so it must not be reset.
							if ((index>69 || index<38)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 38].property = 1;
								mdatasaver[tindex + 38].x = mdatasaver[index].x;
								mdatasaver[tindex + 38].y = mdatasaver[index].y;
								mdatasaver[tindex + 38].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 38].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 38].radius = spin1.getProgress();
								}
								if (mbox.isChecked()) {
									mdatasaver[tindex + 38].reverse = 1;
								} else {
									mdatasaver[tindex + 38].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if (index>69 || index<38) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}


						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Direction keys store property 5 as a pair of slots, 32 apart
								// (198 + tindex and 230 + tindex), both at the clicked position.
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].block = 0;
								mdatasaver[tindex + 198].reverse = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].block = 0;
								mdatasaver[tindex + 230].reverse = 0;
							}

							// destroyYiJianLiangYong is left out, as in every branch that writes
							// property 5.
							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

					}

					if (b2) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 70].property = 2;
								mdatasaver[tindex + 70].x = mdatasaver[index].x;
								mdatasaver[tindex + 70].y = mdatasaver[index].y;
								mdatasaver[tindex + 70].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 70].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 70].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 70].reverse = 1;
								} else {
									mdatasaver[tindex + 70].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}


							if ( (index>101 || index<70)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 70].property = 2;
								mdatasaver[tindex + 70].x = mdatasaver[index].x;
								mdatasaver[tindex + 70].y = mdatasaver[index].y;
								mdatasaver[tindex + 70].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 70].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 70].radius = spin1.getProgress();
								}


								if (mbox.isChecked()) {
									mdatasaver[tindex + 70].reverse = 1;
								} else {
									mdatasaver[tindex + 70].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ( (index>101 || index<70)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Property 4 is also a pair: 134 + tindex and 166 + tindex.
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							// destroyTanChuangGongNeng is left out, as in every branch that writes
							// property 4.
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>198 || index<133)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}
					}

					if (b3) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 102].property = 3;
								mdatasaver[tindex + 102].x = mdatasaver[index].x;
								mdatasaver[tindex + 102].y = mdatasaver[index].y;
								mdatasaver[tindex + 102].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 102].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 102].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 102].reverse = 1;
								} else {
									mdatasaver[tindex + 102].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>133 || index<102)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 102].property = 3;
								mdatasaver[tindex + 102].x = mdatasaver[index].x;
								mdatasaver[tindex + 102].y = mdatasaver[index].y;
								mdatasaver[tindex + 102].name = mdatasaver[index].name;

								if(spin1.getProgress()==0){
									mdatasaver[tindex + 102].radius = spin1.getProgress()+1;
								}else{
									mdatasaver[tindex + 102].radius = spin1.getProgress();
								}

								if (mbox.isChecked()) {
									mdatasaver[tindex + 102].reverse = 1;
								} else {
									mdatasaver[tindex + 102].reverse = 0;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>133 || index<102)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyURDL) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// Property 9 uses 358 + tindex and 390 + tindex. The radius is
								// taken from the speed text; if the text is not an integer, 6 is
								// used.
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								// Checks run in order, so if several boxes were checked the last
								// one wins. The click listeners keep only one checked.
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								// The second slot of the pair starts 24 right and 24 down of the
								// first. Example: (300, 500) gives (324, 524).
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							// destroyHuaPingAnJiang is left out, as in every branch that writes
							// property 9.
							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);
							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}

					}

					if (b4) {

						if (itemCount == propertyLR) {

							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// The combination views are cleared only when this button's slot
								// is not already a combination key, so re-confirming keeps its
								// existing views.
								if(mdatasaver[tindex + 294].property != 7){
									cleanAllComView();
								}
								MyLog.i("my_tag", "---new pos = " + (tindex + 294));
								mdatasaver[tindex + 294].property = 7;
								// A new combination key is placed at two thirds of the screen
								// size. Example: a 1920 x 1080 screen gives (1280, 720).
								mdatasaver[tindex + 294].x = (int)(bluetoothdevmanager.screenwp * 2.0f / 3.0f);
								mdatasaver[tindex + 294].y = (int)(bluetoothdevmanager.screenhp * 2.0f / 3.0f);
								mdatasaver[tindex + 294].name = mdatasaver[index].name;
								comKeyFirst = mdatasaver[index].name;

								mdatasaver[tindex + 294].radius = 0;
								mdatasaver[tindex + 294].block = 0;
								mdatasaver[tindex + 294].reverse = 0;
							}

							// 只保留当前按键的组合键配置
							for (int i = 294; i < 325; i++) {
								if(i!=tindex + 294){
									mdatasaver[i].property = -1;

									mdatasaver[i].x = -1;
									mdatasaver[i].y = -1;
									mdatasaver[i].name = "-1";
									mdatasaver[i].radius = 0;
									mdatasaver[i].block = 0;
									mdatasaver[i].reverse = 0;
								}

							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index>325 || index<294)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].reverse = 0;
								mdatasaver[tindex + 198].block = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].reverse = 0;
								mdatasaver[tindex + 230].block = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);

							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						// If the button is already a macro (property 13), its macro slots are kept
						// as they are and only the macro setup is reopened.
						if (itemCount == propertyURDL && mdatasaver[index].property != 13) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								// editPos is set so the macro setup opens on the new entry when
								// the clicked view lies outside 454..485.
								editPos = tindex + 454;
								mdatasaver[tindex + 454].property = 13;
								mdatasaver[tindex + 454].x = mdatasaver[index].x;
								mdatasaver[tindex + 454].y = mdatasaver[index].y;
								mdatasaver[tindex + 454].name = mdatasaver[index].name;
								// The first macro slot gets radius 16 and block 5, and the second
								// gets radius 16 and block 255. The second sits 100 right and 100
								// down, for example (300, 500) gives (400, 600).
								mdatasaver[tindex + 454].radius = 16;
								mdatasaver[tindex + 454].reverse = 0;
								mdatasaver[tindex + 454].block = 5;

								mdatasaver[tindex + 486].property = 13;
								mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
								mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
								mdatasaver[tindex + 486].name = mdatasaver[index].name;
								mdatasaver[tindex + 486].radius = 16;
								mdatasaver[tindex + 486].reverse = 0;
								mdatasaver[tindex + 486].block = 255;
							}

							// destroyMacroKey is left out, so an existing macro is not torn down
							// by this step.
							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							// Views in 454..933 are kept, so a macro slot the user opened the
							// popup from is not emptied.
							if ((index<454 || index>933)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}
					}

					// b5 through b8 are only read for the longer lists; for direction keys they
					// stay false, which the item-count check also guards.
					if ((itemCount == propertyLR || itemCount == propertyABXY) && b5) {


						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 198].property = 5;
								mdatasaver[tindex + 198].x = mdatasaver[index].x;
								mdatasaver[tindex + 198].y = mdatasaver[index].y;
								mdatasaver[tindex + 198].name = mdatasaver[index].name;
								mdatasaver[tindex + 198].radius = 0;
								mdatasaver[tindex + 198].reverse = 0;
								mdatasaver[tindex + 198].block = 0;

								mdatasaver[tindex + 230].property = 5;
								mdatasaver[tindex + 230].x = mdatasaver[index].x;
								mdatasaver[tindex + 230].y = mdatasaver[index].y;
								mdatasaver[tindex + 230].name = mdatasaver[index].name;
								mdatasaver[tindex + 230].radius = 0;
								mdatasaver[tindex + 230].reverse = 0;
								mdatasaver[tindex + 230].block = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}
							if ((index>261 || index<198)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index>197 || index<134)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}
						}
					}

					if ((itemCount == propertyLR || itemCount == propertyABXY) && b6) {

						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 134].property = 4;
								mdatasaver[tindex + 134].x = mdatasaver[index].x;
								mdatasaver[tindex + 134].y = mdatasaver[index].y;
								mdatasaver[tindex + 134].name = mdatasaver[index].name;
								mdatasaver[tindex + 134].radius = 0;
								mdatasaver[tindex + 134].block = 0;
								mdatasaver[tindex + 134].reverse = 0;

								mdatasaver[tindex + 134 + 32].property = 4;
								mdatasaver[tindex + 134 + 32].x = mdatasaver[index].x;
								mdatasaver[tindex + 134 + 32].y = mdatasaver[index].y;
								mdatasaver[tindex + 134 + 32].name = mdatasaver[index].name;
								mdatasaver[tindex + 134 + 32].radius = 0;
								mdatasaver[tindex + 134 + 32].block = 0;
								mdatasaver[tindex + 134 + 32].reverse = 0;
							}

							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>197 || index<134)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 262].property = 6;
								mdatasaver[tindex + 262].x = mdatasaver[index].x;
								mdatasaver[tindex + 262].y = mdatasaver[index].y;
								mdatasaver[tindex + 262].name = mdatasaver[index].name;
								mdatasaver[tindex + 262].radius = 0;
								try {
									// block comes from the speed text (progress + 1). If the text
									// is not an integer, 2 is used.
									mdatasaver[tindex + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 262].block = 2;
								}
								mdatasaver[tindex + 262].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if ((index> 293 || index< 262)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}
					}

					if ((itemCount == propertyLR || itemCount == propertyABXY) && b7) {

						if (itemCount == propertyLR) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 262].property = 6;
								mdatasaver[tindex + 262].x = mdatasaver[index].x;
								mdatasaver[tindex + 262].y = mdatasaver[index].y;
								mdatasaver[tindex + 262].name = mdatasaver[index].name;
								mdatasaver[tindex + 262].radius = 0;
								try {
									mdatasaver[tindex + 262].block = Integer.valueOf(tv_speed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 262].block = 2;
								}
								mdatasaver[tindex + 262].reverse = 0;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);
							destroyMacroKey(index);
							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index> 293 || index< 262)) {
								mdatasaver[index].property = -1;

								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;

							}

						}

						if (itemCount == propertyABXY) {
							int tindex = getposkey(mdatasaver[index].name);
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);
							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}

						}

					}
					if ((itemCount == propertyLR || itemCount == propertyABXY) && b8) {

						int tindex = getposkey(mdatasaver[index].name);
						if (itemCount == propertyLR) {
							if((tindex!=-1) && tindex<32){
								mdatasaver[tindex + 358].property = 9;
								mdatasaver[tindex + 358].x = mdatasaver[index].x;
								mdatasaver[tindex + 358].y = mdatasaver[index].y;
								mdatasaver[tindex + 358].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 358].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 358].radius = 6;
								}

								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 358].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 358].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 358].block = 2;
								}

								mdatasaver[tindex + 390].property = 9;
								mdatasaver[tindex + 390].x = mdatasaver[index].x+24;
								mdatasaver[tindex + 390].y = mdatasaver[index].y+24;
								mdatasaver[tindex + 390].name = mdatasaver[index].name;
								try {
									mdatasaver[tindex + 390].radius = Integer.valueOf(tv_hpspeed.getText().toString().trim());
								} catch (NumberFormatException e) {
									mdatasaver[tindex + 390].radius = 6;
								}
								if(cb_hp_type1.isChecked()){
									mdatasaver[tindex + 390].block = 0;
								}
								if(cb_hp_type2.isChecked()){
									mdatasaver[tindex + 390].block = 1;
								}
								if(cb_hp_type3.isChecked()){
									mdatasaver[tindex + 390].block = 2;
								}
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyMacroKey(index);

							if(mdatasaver[index].property == 7){
								cleanAllComView();
							}

							if ((index>421 || index<358)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}

						// Same macro setup as for direction keys, reached at position 8 in the
						// ABXY list.
						if (itemCount == propertyABXY && mdatasaver[index].property != 13) {
							if((tindex!=-1) && tindex<32){
								editPos = tindex + 454;
								mdatasaver[tindex + 454].property = 13;
								mdatasaver[tindex + 454].x = mdatasaver[index].x;
								mdatasaver[tindex + 454].y = mdatasaver[index].y;
								mdatasaver[tindex + 454].name = mdatasaver[index].name;
								mdatasaver[tindex + 454].radius = 16;
								mdatasaver[tindex + 454].reverse = 0;
								mdatasaver[tindex + 454].block = 5;

								mdatasaver[tindex + 486].property = 13;
								mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
								mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
								mdatasaver[tindex + 486].name = mdatasaver[index].name;
								mdatasaver[tindex + 486].radius = 16;
								mdatasaver[tindex + 486].reverse = 0;
								mdatasaver[tindex + 486].block = 255;
							}

							destroyTanChuangGongNeng(index);
							destroyYiJianLiangYong(index);
							destroyHuaPingAnJiang(index);

							if ((index<454 || index>933)) {
								mdatasaver[index].property = -1;
								mdatasaver[index].x = -1;
								mdatasaver[index].y = -1;
								mdatasaver[index].name = "-1";
								mdatasaver[index].radius = 0;
								mdatasaver[index].block = 0;
								mdatasaver[index].reverse = 0;
							}
						}
					}

					// Position 9 of the L/R list is the macro option, present only when maxMacro >
					// 0.
					if ((itemCount == propertyLR ) && b9 && mdatasaver[index].property != 13) {

						int tindex = getposkey(mdatasaver[index].name);
						if((tindex!=-1) && tindex<32){
							editPos = tindex + 454;
							mdatasaver[tindex + 454].property = 13;
							mdatasaver[tindex + 454].x = mdatasaver[index].x;
							mdatasaver[tindex + 454].y = mdatasaver[index].y;
							mdatasaver[tindex + 454].name = mdatasaver[index].name;
							mdatasaver[tindex + 454].radius = 16;
							mdatasaver[tindex + 454].reverse = 0;
							mdatasaver[tindex + 454].block = 5;

							mdatasaver[tindex + 486].property = 13;
							mdatasaver[tindex + 486].x = mdatasaver[index].x+100;
							mdatasaver[tindex + 486].y = mdatasaver[index].y+100;
							mdatasaver[tindex + 486].name = mdatasaver[index].name;
							mdatasaver[tindex + 486].radius = 16;
							mdatasaver[tindex + 486].reverse = 0;
							mdatasaver[tindex + 486].block = 255;
						}

						destroyTanChuangGongNeng(index);
						destroyYiJianLiangYong(index);
						destroyHuaPingAnJiang(index);

						if(mdatasaver[index].property == 7){
							cleanAllComView();
						}

						if ((index<454 || index>933)) {
							mdatasaver[index].property = -1;
							mdatasaver[index].x = -1;
							mdatasaver[index].y = -1;
							mdatasaver[index].name = "-1";
							mdatasaver[index].radius = 0;
							mdatasaver[index].block = 0;
							mdatasaver[index].reverse = 0;
						}
					}

					// All views are rebuilt from mdatasaver after the change. Therefore every
					// write above must happen before this point.
					addsubcom = 0;
					cleanallview();

					// 选择了宏时显示宏配置，否则重新显示按键
					if((itemCount == propertyLR ) && b9 || (itemCount == propertyABXY ) && b8 || (itemCount == propertyURDL ) && b4){
						// A view in 454..485 is itself a first macro slot. Any other view opens
						// the macro entry recorded in editPos.
						if (index > 453 && index < 486) {
							displayMacroKey(index);
						} else {
							displayMacroKey(editPos);
						}
					} else {
						displaycircle();
					}
					dismiss();

					// what=4 is sent only after dismiss and only when addsub is 1. A null handler
					// is skipped.
					if (addsub == 1) {
						Message msg = new Message();
						msg.what = 4;
						if (myhandler != null) {
							myhandler.sendMessage(msg);
						}
					}
				}
			});

			btn_delete_key.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = mv.getId();
					// Removing the key is left to deleteKey with the view and its slot index; the
					// popup closes right after.
					deleteKey(mv, index);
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

}
