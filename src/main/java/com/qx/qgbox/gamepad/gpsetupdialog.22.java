package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.talralix.bykomsa.R;

public class gpsetupdialog extends AlertDialog implements View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

	public static int macroNum;//宏程序按键数
	/**
	 * This cache is shared by all dialogs. The popup indexes it by view id, so it must be longer
	 * than the largest id used.
	 */
	public static DataSaver[] mdatasaver =new DataSaver[gpsetupdialog.length];//用于缓存按键属性数据
	Button btn_yes,btn_no;
	/**
	 * 设置宏按键总时间的弹出框
	 */
	public class setupMacroKey extends PopupWindow{

		private TextView tv_title,tv_hole_time,tv_stop_time;
		private SeekBar sb_hole_time,sb_stop_time;
		private ImageView hole_time_minus,hole_time_add,stop_time_minus,stop_time_add;
		private Button btn_yes,btn_no;
		private int holeTime=0,stopTime=0;
		private int macroKeyNum=1;
		private Context mContext;
		final View mv;

		public setupMacroKey(Context context, View v)
		{
			super(context);
			// mv must be set before init(), which reads its id.
			this.mv=v;
			this.mContext = context;
			init();
		}

		private void init(){
			View view = LayoutInflater.from(mContext).inflate(R.layout.gppopup_macro_setup, null);
			setContentView(view);
			setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			setFocusable(false);
			tv_title =(TextView)view.findViewById(R.id.tv_title);
			tv_hole_time =(TextView)view.findViewById(R.id.tv_hole_time);
			tv_stop_time =(TextView)view.findViewById(R.id.tv_stop_time);
			sb_hole_time =(SeekBar)view.findViewById(R.id.sb_hole_time);
			sb_stop_time =(SeekBar)view.findViewById(R.id.sb_stop_time);
			hole_time_minus =(ImageView)view.findViewById(R.id.hole_time_minus);
			hole_time_add =(ImageView)view.findViewById(R.id.hole_time_add);
			stop_time_minus =(ImageView)view.findViewById(R.id.stop_time_minus);
			stop_time_add =(ImageView)view.findViewById(R.id.stop_time_add);
			btn_yes =(Button)view.findViewById(R.id.btn_yes);
			btn_no =(Button)view.findViewById(R.id.btn_no);

			// The view id picks both the cached record and the key's place in the macro. Ids 454
			// to 933 fall into 15 blocks of 32, so id 500 gives key 2. Any other id leaves
			// macroKeyNum at 1.
			int pos = mv.getId();//简写，便于代码书写
			//记录该按键位于宏程序第几个
			if(pos>453&&pos<486) {macroKeyNum=1;}
			if(pos>485&&pos<518) {macroKeyNum=2;}
			if(pos>517&&pos<550) {macroKeyNum=3;}
			if(pos>549&&pos<582) {macroKeyNum=4;}
			if(pos>581&&pos<614) {macroKeyNum=5;}
			if(pos>613&&pos<646) {macroKeyNum=6;}
			if(pos>645&&pos<678) {macroKeyNum=7;}
			if(pos>677&&pos<710) {macroKeyNum=8;}
			if(pos>709&&pos<742) {macroKeyNum=9;}
			if(pos>741&&pos<774) {macroKeyNum=10;}
			if(pos>773&&pos<806) {macroKeyNum=11;}
			if(pos>805&&pos<838) {macroKeyNum=12;}
			if(pos>837&&pos<870) {macroKeyNum=13;}
			if(pos>869&&pos<902) {macroKeyNum=14;}
			if(pos>901&&pos<934) {macroKeyNum=15;}

			// The id must index inside mdatasaver, or the lookup throws before the popup is shown.
			tv_title.setText(mdatasaver[pos].name+macroKeyNum+mContext.getString(R.string.op8));
			holeTime=mdatasaver[pos].radius;
			// Each step is 15 ms, so a stored radius of 4 shows as 60.
			tv_hole_time.setText(""+holeTime*15);
			sb_hole_time.setProgress(mdatasaver[pos].radius);
			stopTime=mdatasaver[pos].block;
			tv_stop_time.setText(""+stopTime*15);
			sb_stop_time.setProgress(mdatasaver[pos].block);
			//当前编辑按键为最后一个宏按键时，将其保留时间锁定
			if(macroKeyNum==macroNum){
				sb_stop_time.setEnabled(false);
				stop_time_minus.setEnabled(false);
				stop_time_add.setEnabled(false);
			}

			sb_hole_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
					// A step of 0 means a plain tap, which the minus buttons never reach. Sliding
					// to 0 keeps the value at 1, while the bar itself still sits at 0.
					if(i==0){
						holeTime=1;//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
					}else{
						holeTime = i;
					}
					tv_hole_time.setText(""+(holeTime*15));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			sb_stop_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
					if(i==0){
						stopTime=1;//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
					}else{
						stopTime = i;
					}
					tv_stop_time.setText(""+(stopTime*15));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			hole_time_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The buttons keep the value between 1 and 255, the same floor the seek bar
					// uses.
					if(holeTime==1){//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
						return;
					}
					holeTime-=1;
					sb_hole_time.setProgress(holeTime);
					tv_hole_time.setText(""+(holeTime*15));
				}
			});

			hole_time_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(holeTime==255){
						return;
					}
					holeTime+=1;
					sb_hole_time.setProgress(holeTime);
					tv_hole_time.setText(""+(holeTime*15));
				}
			});

			stop_time_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(stopTime==1){//0（0ms）代表按键点按效果，为保持于原页面加减键一致，滑动到此处在进入0时，跳出无法继续滑动
						return;
					}
					stopTime-=1;
					sb_stop_time.setProgress(stopTime);
					tv_stop_time.setText(""+(stopTime*15));
				}
			});

			stop_time_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(stopTime==255){
						return;
					}
					stopTime+=1;
					sb_stop_time.setProgress(stopTime);
					tv_stop_time.setText(""+(stopTime*15));
				}
			});

			btn_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only confirming writes the edited times back into the shared cache.
					// Cancelling leaves the cache unchanged.
					mdatasaver[pos].radius =holeTime;
					mdatasaver[pos].block =stopTime;
					dismiss();
				}
			});

			btn_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}
	}


	/**
	 * 普通按键设置的弹出框
	 */
	public class setupdialogwindowV4 extends PopupWindow {

		private TextView title;
		private TextView tv_speed, tv_hpspeed, tv_turo_time;
		private TextView radius, reverse;
		private TextView mtextview,radius1;
		private SeekBar spin1;
		private CheckBox cb_hp_type1, cb_hp_type2, cb_hp_type3;
		private SeekBar speed_progress, hpspeed_progress, turo_time_progress;
		private LinearLayout ll_hpspeed,ll_turo_time,ll_speed,ll_radius;
		private ListView listView;
		private ListAdapter listAdapter;
		private CheckBox mbox;
		private int timeBlck=-1;
		private Context mContext;
		private int propertyLR, propertyABXY, propertyURDL;

		final View mv;

		public setupdialogwindowV4(Context context, View v, int propertyLR, int propertyABXY, int propertyURDL) {
			super(context);
			this.mv = v;
			this.mContext = context;
			// The three properties are stored before init() runs, so init() sees them.
			this.propertyLR = propertyLR;
			this.propertyABXY = propertyABXY;
			this.propertyURDL = propertyURDL;
			init();
		}
	}
}
