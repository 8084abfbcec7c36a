package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.adapters.DeviceItemsAdapter;
import com.qx.qgbox.entitys.CurrentKeys;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.NumImageView;
import com.talralix.bykomsa.R;
import java.util.ArrayList;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener,AbstractSpinerAdapter.IOnItemSelectListener{
	private NumImageView[] imageView = new NumImageView[length];
	private ImageView[] setimage = new ImageView[18];
	private int[] flagnormal = new int[18];
	private int[] flagcomm = new int[18];
	RelativeLayout main = null;
	String locale = null;
	Context  mcontext = null;
	private errorloggwindow mErrorloggwindow = null;
	int currentnormal = -1;
	int currentcomm = -1;
	int addsubcom = 0;
	static addsubwindow mkadd;
	static int addsub;
	TextView mtextv = null;
	public static Handler myhandler;
	Button btn_yes,btn_no;
	private ImageView immenu,tp_iv_menu;

	public class errorloggwindow extends PopupWindow{
		private Context mContext;

		public errorloggwindow(Context context){
			super(context);
			mContext = context;
			init();
		}


		void init(){
			final View v = LayoutInflater.from(mContext).inflate(R.layout.savedialog2, null);
			setContentView(v);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);

		}
	}

	// A one-key dual-use entry occupies a paired slot 32 positions away; clear that slot too
	void destroyYiJianLiangYong(int i) {
		if (mdatasaver[i].property == 5) {
			int pos;
			// Slots 198 to 229 hold the primary entry and map forward (200 → 232); any other index
			// is taken as the partner and maps back (240 → 208).
			if (i > 197 && i < 230) pos = i + 32;
			else pos = i - 32;
			// Property, x, y and name set to -1 form the empty-slot marker that getCurrentKeysList
			// checks before using a slot.
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A popup-function entry occupies a paired slot 32 positions away; clear that slot too
	void destroyTanChuangGongNeng(int i) {
		if (mdatasaver[i].property == 4) {
			int pos;
			// Slots 134 to 165 hold the primary entry and map forward (140 → 172); any other index
			// maps back (180 → 148).
			if (i > 133 && i < 166) pos = i + 32;
			else pos = i - 32;
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A swipe-screen key entry occupies a paired slot 32 positions away; clear that slot too
	void destroyHuaPingAnJiang(int i) {
		if (mdatasaver[i].property == 9) {
			int pos;
			// Slots 358 to 389 hold the primary entry and map forward (360 → 392); any other index
			// maps back (400 → 368).
			if (i > 357 && i < 390) pos = i + 32;
			else pos = i - 32;
			mdatasaver[pos].property = -1;
			mdatasaver[pos].x = -1;
			mdatasaver[pos].y = -1;
			mdatasaver[pos].name = "-1";
			mdatasaver[pos].radius = 0;
			mdatasaver[pos].block = 0;
			mdatasaver[pos].reverse = 0;
		}
	}

	// A macro key spreads over several slots, each 32 positions apart; clear all of them
	void destroyMacroKey(int i) {
		if (mdatasaver[i].property == 13) {
			int num = checkMacroKeyNum(i);
			for (int n = 0; n < num; n++) {
				// n = 0 clears slot i itself, so with num = 3 and i = 10 the slots cleared are 10,
				// 42 and 74.
				int pos = n * 32 + i;
				MyLog.i("my_tag", "---------注销原来的宏定义 pos = " + pos);
				mdatasaver[pos].property = -1;
				mdatasaver[pos].x = -1;
				mdatasaver[pos].y = -1;
				mdatasaver[pos].name = "-1";
				mdatasaver[pos].radius = 0;
				mdatasaver[pos].block = 0;
				mdatasaver[pos].reverse = 0;
			}
		}
	}

	private void createLocationTxtFile(String name) {
		int x,y;
		byte[] by;
		// Default layout puts the shorter screen side in x and the longer in y, whatever the
		// current orientation.
		if((int)bluetoothdevmanager.screenhp >= (int)bluetoothdevmanager.screenwp) {
			x = (int) bluetoothdevmanager.screenwp;
			y = (int) bluetoothdevmanager.screenhp;
		}
		else {
			y = (int) bluetoothdevmanager.screenwp;
			x = (int) bluetoothdevmanager.screenhp;
		}
		// The current slots are stored for scene 0 or 1 before encoding; any other scene mode
		// stores nothing.
		if(bluetoothdevmanager.deviceScenesMode == 0){
			MyApplication.setMdatasaverScenes0(mdatasaver);
		}else if(bluetoothdevmanager.deviceScenesMode == 1){
			MyApplication.setMdatasaverScenes1(mdatasaver);
		}
		if((bluetoothdevmanager.isScreenOriatationPortrait(mcontext)== true) && (bluetoothdevmanager.mapVersion >=7)){
			if(bluetoothdevmanager.isScreenOriatationPortrait(mcontext)== true) {
				// Portrait with map version 7 or above swaps to the longer side in x, e.g.
				// 1080x2340 becomes x = 2340, y = 1080.
				if ((int) bluetoothdevmanager.screenhp >= (int) bluetoothdevmanager.screenwp) {
					x = (int) bluetoothdevmanager.screenhp;
					y = (int) bluetoothdevmanager.screenwp;
				} else {
					x = (int) bluetoothdevmanager.screenwp;
					y = (int) bluetoothdevmanager.screenhp;
				}
			}
			by = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(x,y,bluetoothdevmanager.mapVersion,bluetoothdevmanager.maxKey,bluetoothdevmanager.maxMacro,bluetoothdevmanager.maxMacroPoint);
		}else {
			by = AnalyseDataUtil.changeDataToByteArray(x, y, bluetoothdevmanager.mapVersion, bluetoothdevmanager.maxKey, bluetoothdevmanager.maxMacro, bluetoothdevmanager.maxMacroPoint);
		}
		ChangeDataUtil.createFileWithByte(name,by);
	}

	public class newSaveDialog1 extends AlertDialog {
		private Context mContext;
		private TextView tv_game_name, tv_preset_game_id, tv_preset_location, tv_device_info, tv_phone_info, tv_post_game_preset, tv_post_official, tv_share, tv_save, tv_sure, tv_cancel, tv_post_official_line, tv_device_info_pg, tv_phone_info_pg;
		private GridView gv_device;
		private EditText et_pwd_code;
		private CheckBox cb_all_device;
		private LinearLayout ll_share, ll_post_official, ll_post_game_preset;
		private TextView dialog_message;
		private ArrayList<String> list3;
		private DeviceItemsAdapter mDeviceItemsAdapter;
		private int saveMode = 0;

		public newSaveDialog1(Context context) {
			super(context, R.style.custom_window_dialog);
			mContext = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.savedialog11);
			getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			// Setting and then clearing NOT_FOCUSABLE together with ALT_FOCUSABLE_IM leaves the
			// window focusable and able to show the soft keyboard.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Below API 23 the dialog uses TYPE_TOAST, from 23 to 25 TYPE_SYSTEM_ALERT, and from
			// 26 on TYPE_APPLICATION_OVERLAY, which both inner branches pick.
			if (Build.VERSION.SDK_INT < 23) {
				getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
			} else {
				if(Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
					getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				}else {
					if (Build.VERSION.SDK_INT > 28) {
						getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
					} else {
						getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					}
				}
			}
			setCancelable(false); //设置dialog按返回键不能取消
			setCanceledOnTouchOutside(false); //设置dialog点击外部不能取消
			init();

		}
	}


	public class addsubwindow extends PopupWindow{
		private Context mContext;
		private ImageView btnA, btnB, x, y, l1, l2, l3, r1, r2, r3, up, down, left, right, jl, jr, start, select;

		public addsubwindow(Context context) {
			super(context);
			mContext = context;
			init();

		}

		void init(){
			final View v = LayoutInflater.from(mContext).inflate(R.layout.gpaddsub, null);
			setContentView(v);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setAlpha(0.9f);
			btn_yes = v.findViewById(R.id.btn_yes);
			btn_no = v.findViewById(R.id.btn_no);
			mtextv = v.findViewById(R.id.textViewmm);
			mtextv.setText(mcontext.getString(R.string.op44));
			btn_yes.setText(mcontext.getString(R.string.op43));
			btn_no.setText(mcontext.getString(R.string.op42));
			btn_yes.setVisibility(View.GONE);
			btn_no.setVisibility(View.GONE);
			mtextv.setVisibility(View.INVISIBLE);
			btnA = v.findViewById(R.id.imageView1);
			setimage[0] = btnA;
			btnB = v.findViewById(R.id.imageView2);
			setimage[1] = btnB;
			x = v.findViewById(R.id.imageView3);
			setimage[2] = x;
			y = v.findViewById(R.id.imageView4);
			setimage[3] = y;
			l1 = v.findViewById(R.id.imageView5);
			setimage[4] = l1;
			l2 = v.findViewById(R.id.imageView6);
			setimage[5] = l2;
			l3 = v.findViewById(R.id.imageView7);
			setimage[6] = l3;
			r1 = v.findViewById(R.id.imageView8);
			setimage[7] = r1;
			r2 = v.findViewById(R.id.imageView9);
			setimage[8] = r2;
			r3 = v.findViewById(R.id.imageView10);
			setimage[9] = r3;
			up = v.findViewById(R.id.imageView11);
			setimage[10] = up;
			down = v.findViewById(R.id.imageView12);
			setimage[11] = down;
			left = v.findViewById(R.id.imageView13);
			setimage[12] = left;
			right = v.findViewById(R.id.imageView14);
			setimage[13] = right;
			jl = v.findViewById(R.id.imageView15);
			setimage[14] = jl;
			jr = v.findViewById(R.id.imageView16);
			setimage[15] = jr;
			start = v.findViewById(R.id.imageView17);
			setimage[16] = start;
			select = v.findViewById(R.id.imageView18);
			setimage[17] = select;

			setFocusable(false);
			String mk = checkcomflag();
			MyLog.i("my_tag", "------main key = " + mk + ";   addsubcom = " + addsubcom);
			// Without a combination main key there is nothing to combine with, so the picker falls
			// back to normal mode.
			if (mk == null) addsubcom = 0;
			if (addsubcom == 1) fillcommpic(); else fillnormalpic();
			for (int i = 0; i < 18; i++) {
				// The tag holds the button index 0 to 17 as a string; the click handler parses it
				// back to index flagcomm or flagnormal.
				setimage[i].setTag(Integer.toString(i));
				setimage[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Views without an id (View.NO_ID is -1) are ignored.
						if (v.getId() != -1) {
							if(isMostKey() == true) {
								if(mErrorloggwindow == null) mErrorloggwindow = new errorloggwindow(mContext);
								// The error popup is shown and message 6 posted only when it is
								// not already showing, so repeated taps do not stack messages.
								if(!mErrorloggwindow.isShowing()) {
									mErrorloggwindow.showAtLocation(main, Gravity.CENTER, 0, 0);
									myhandler.sendEmptyMessageDelayed(6,800);
								}
								return;
							}
							if (addsubcom == 1) {
								currentcomm = Integer.parseInt((String) v.getTag());
								singlesetupcom(v);
								flagcomm[currentcomm] = 1;
							} else {
								currentnormal = Integer.parseInt((String) v.getTag());
								singlesetup(v);
								flagnormal[currentnormal] = 1;
							}
							// One pick closes the picker and restores the add-menu icon; locales
							// other than zh_CN, en and de get the English image.
							addsub = 0;
							mkadd.dismiss();
							if (locale.contains("zh_CN")) immenu.setImageResource(R.drawable.menuadd_cn);
							else if (locale.contains("en")) immenu.setImageResource(R.drawable.menuadd_en);
							else if (locale.contains("de")) immenu.setImageResource(R.drawable.menuadd_de);
							else  immenu.setImageResource(R.drawable.menuadd_en);
							tp_iv_menu.setImageResource(R.drawable.tp_menuadd_cn);
						}
					}
				});
			}


			btn_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addsubcom = 0;
					fillnormalpic();
				}
			});

			// Switching to combination mode reveals btn_yes so the user can switch back to normal
			// mode.
			btn_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addsubcom = 1;
					btn_yes.setVisibility(View.VISIBLE);
					btn_no.setVisibility(View.GONE);
					fillcommpic();
				}
			});

		}
	}
	/**
	 * Shared by every dialog instance; each index is a key slot, and paired or macro entries span
	 * slots 32 apart.
	 */
	public static DataSaver[] mdatasaver = new DataSaver[gpsetupdialog.length];

	private ArrayList<CurrentKeys> getCurrentKeysList() {
		ArrayList<CurrentKeys> currentKeyList = new ArrayList<>();

		// Only slots 22 to 25 are scanned, and only filled ones with property 11 are returned.
		for (int i = 22;i < 26;i++){
			if (mdatasaver[i].y != -1 && mdatasaver[i].x != -1 && !mdatasaver[i].name.equalsIgnoreCase("-1")){
				if (mdatasaver[i].property == 11){
					CurrentKeys mCurrentKeys = new CurrentKeys();
					mCurrentKeys.setmNumImageView(imageView[i]);
					mCurrentKeys.setName(mdatasaver[i].name);
					mCurrentKeys.setKeyCode(CommonUtils.getGPKeyCodeByName(mdatasaver[i].name));
					mCurrentKeys.setX(mdatasaver[i].x);
					mCurrentKeys.setY(mdatasaver[i].y);
					currentKeyList.add(mCurrentKeys);
				}
			}
		}
		return currentKeyList;
	}

}
