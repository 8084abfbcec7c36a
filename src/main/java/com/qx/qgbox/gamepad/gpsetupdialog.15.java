package com.qx.qgbox.gamepad;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.qx.qgbox.activity.FirstPageActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.adapters.PopuwListViewAdapter4;
import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.entitys.CurrentKeys;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.AnalyseDataUtil;
import com.qx.qgbox.utils.AnalyseDataUtilS1;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.utils.MyLog;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;

public class gpsetupdialog extends AlertDialog implements
		View.OnTouchListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * This is the slot count. Slots 16 and 17 hold jl and jr, slots 22 to 26 hold JOYSTICK1 to
	 * JOYSTICK5, and slots from 294 onward hold combination keys.
	 */
	public static int length = 966;

	public static DataSaver[] mdatasaver = new DataSaver[length];

	public static boolean isSaveOfficialGamePresetNow = false;
	public static String locationPath = "";

	public static Handler myhandler = null;

	public static String officialGamePresetDownlocaPath="";
	public static String previewAndEditPresetDownlocaPath="";
	
	
	Context mcontext=null;
	public static String syncCurrentLocation="";
	
	public PopupWindow showTipPopupWindow4(final View v, Context context, ArrayList<CurrentKeys> mlist,
			final AdapterView.OnItemClickListener onItemClickListener,
			final View.OnClickListener onClickListener) {
		// 加载弹出框的布局
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.popuw_content_top_arrow_layout, null);


		// 测量弹出框内容布局的大小（用于确定窗口的大小）
		contentView.measure(0, 0);


		ListView lv = (ListView) contentView.findViewById(R.id.tip_lv);  
		PopuwListViewAdapter4 adapter= new PopuwListViewAdapter4(
	    		context,
	    		mlist
	    		);
		
	    lv.setAdapter(adapter); 

		// 创建PopupWindow
		final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(),
				contentView.getMeasuredHeight(),false);

		// 设置listview里面Item的点击监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置popuWindow消失
				popupWindow.dismiss();
				// The popup is dismissed before the caller's listener runs. Both listeners must be
				// non-null once the user clicks.
				onItemClickListener.onItemClick(parent, view, position, id);
			}
		});

		// 设置contentView里面控件的点击监听
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
			}
		});

		//窗口布局修改的监听
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 弹出窗口显示的时候调用这里
				// 修改完成以后，记得移除监听，不然会多次触发
				ViewTreeObserver obs = contentView.getViewTreeObserver();
				// This one-shot listener only removes itself on the first layout pass.
				obs.removeGlobalOnLayoutListener(this);
			}
		});

		// Outside-touch dismissal needs a background drawable to be set.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		
        
		// 设置PopupWindow的属性，有了这两个属性PopupWindow才会自动关闭
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Without focus, the popup leaves key and focus handling with the dialog beneath it.
		popupWindow.setFocusable(false);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch continue to the popup's normal handling.
				return false;
			}
		});

		// 显示PopupWindow
		popupWindow.showAsDropDown(v);	    
		
		return popupWindow;
	}
    
	private byte[] rearrangeData(byte[] bytearraydata){
		int byt3=ChangeDataUtil.getIntegerByBit(bytearraydata[3],(byte)0);

		// This swap makes screenwp the longer side. It writes back to the shared static fields in
		// bluetoothdevmanager, so the change outlasts this call.
		if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
			float tem=bluetoothdevmanager.screenwp;
			bluetoothdevmanager.screenwp=bluetoothdevmanager.screenhp;
			bluetoothdevmanager.screenhp=tem;
		}

		// Byte 4 equal to 1 or 3 with byt3 >= 7 selects the portrait path, and that path swaps the
		// sides back so screenhp is the longer one. The same test is repeated before encoding, so
		// the two places must stay in step.
		if ((bytearraydata[4]==1||bytearraydata[4]==3)&&byt3>=7) {
			//竖屏
			if ((int)bluetoothdevmanager.screenwp>=(int)bluetoothdevmanager.screenhp) {
				float tem=bluetoothdevmanager.screenhp;
				bluetoothdevmanager.screenhp=bluetoothdevmanager.screenwp;
				bluetoothdevmanager.screenwp=tem;
			}
			AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					byt3,
					bluetoothdevmanager.maxKey, 0);
			// Both parsers receive the same arguments except for the last one, which is 0 for
			// AnalyseDataUtil and 1 for AnalyseDataUtilS1.
			AnalyseDataUtilS1.initMdatasaverByByteArrayPortraitScreen(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					byt3,
					bluetoothdevmanager.maxKey, 1);
		}else {
			AnalyseDataUtil.initMdatasaverByByteArray(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					byt3,
					bluetoothdevmanager.maxKey, 0);
			AnalyseDataUtilS1.initMdatasaverByByteArray(bytearraydata,
					bluetoothdevmanager.screenwp,
					bluetoothdevmanager.screenhp,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint,
					byt3,
					bluetoothdevmanager.maxKey, 1);
		}


		// From here on, mdatasaver is the array held by MyApplication. The edits below are stored
		// back into it at the end of this method.
		mdatasaver=MyApplication.getMdatasaverScenes0();

		ComKey comKey=new ComKey();
		// Format byt3 >= 5 keeps the combination-key code in byte 9; older data keeps it in byte
		// 23.
		if (byt3>=5) {
			comKey=CommonUtils.checkComKey(bytearraydata[9]&0xFF);
		}else {
			comKey=CommonUtils.checkComKey(bytearraydata[23]&0xFF);
		}
		// An _id of -1 means no combination key was matched. A match fills slot 294+_id and places
		// it at two thirds of each side. For example, 2400x1080 gives x 1600 and y 720.
		if (comKey._id!=-1) {
			mdatasaver[294+comKey._id].property=7;
			mdatasaver[294+comKey._id].name=comKey.name;
			mdatasaver[294+comKey._id].x=(int)(bluetoothdevmanager.screenwp*2/3);
			mdatasaver[294+comKey._id].y=(int)(bluetoothdevmanager.screenhp*2/3);
			mdatasaver[294+comKey._id].radius=0;
			mdatasaver[294+comKey._id].block=bytearraydata[21];
		}
		// The upgrade branch runs unless the data is new format (byt3 >= 5) and the map version is
		// below 5. That second case is handled by the downgrade branch in the else.
		if (!(byt3>=5&&bluetoothdevmanager.mapVersion<5)) {
			//旧版数据且映射版本>=5时，把jl/jr摇杆升级为JOYSTICK1/JOYSTICK2
			if (byt3<5&&bluetoothdevmanager.mapVersion>=5&&!(mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")&&mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")&&mdatasaver[24].x!=-1&&mdatasaver[24].name.equals("JOYSTICK3")&&mdatasaver[25].x!=-1&&mdatasaver[25].name.equals("JOYSTICK4")&&mdatasaver[26].x!=-1&&mdatasaver[26].name.equals("JOYSTICK5"))) {
				if (mdatasaver[16].x!=-1&&mdatasaver[16].name.equals("jl")) {
					// A nonzero radius becomes property 12 with reverse 70. Otherwise the result
					// is property 11, and the old block value is carried over into radius.
					if (mdatasaver[16].radius!=0) {
						mdatasaver[22].property=12;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].radius;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=70;
					}else {
						mdatasaver[22].property=11;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].block;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=0;
					}
					// A vacated slot gets property -1, name "-1", x and y -1, and the other fields
					// 0. The .ini loader marks missing keys differently, with property 1 and all
					// fields -1.
					mdatasaver[16].property=-1;
					mdatasaver[16].name="-1";
					mdatasaver[16].x=-1;
					mdatasaver[16].y=-1;
					mdatasaver[16].radius=0;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				if (mdatasaver[17].x!=-1&&mdatasaver[17].name.equals("jr")) {
					if (mdatasaver[17].radius!=0) {
						mdatasaver[23].property=12;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].radius;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=70;
					}else {
						mdatasaver[23].property=11;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].block;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=0;
					}
					mdatasaver[17].property=-1;
					mdatasaver[17].name="-1";
					mdatasaver[17].x=-1;
					mdatasaver[17].y=-1;
					mdatasaver[17].radius=0;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
			}
		}else {//新版数据且映射版本<5时，把JOYSTICK1/JOYSTICK2降级为jl/jr摇杆
			// The downgrade always sets property 0 on jl/jr. It uses the same radius/block rule as
			// the upgrade.
			if (mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")) {
				if (mdatasaver[22].radius!=0) {
					mdatasaver[16].property=0;
					mdatasaver[16].name="jl";
					mdatasaver[16].x=mdatasaver[22].x;
					mdatasaver[16].y=mdatasaver[22].y;
					mdatasaver[16].radius=mdatasaver[22].radius;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=70;
				}else {
					mdatasaver[16].property=0;
					mdatasaver[16].name="jl";
					mdatasaver[16].x=mdatasaver[22].x;
					mdatasaver[16].y=mdatasaver[22].y;
					mdatasaver[16].radius=mdatasaver[22].block;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				mdatasaver[22].property=-1;
				mdatasaver[22].name="-1";
				mdatasaver[22].x=-1;
				mdatasaver[22].y=-1;
				mdatasaver[22].radius=0;
				mdatasaver[22].block=0;
				mdatasaver[22].reverse=0;
			}
			if (mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")) {
				if (mdatasaver[23].radius!=0) {
					mdatasaver[17].property=0;
					mdatasaver[17].name="jr";
					mdatasaver[17].x=mdatasaver[23].x;
					mdatasaver[17].y=mdatasaver[23].y;
					mdatasaver[17].radius=mdatasaver[23].radius;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=70;
				}else {
					mdatasaver[17].property=0;
					mdatasaver[17].name="jr";
					mdatasaver[17].x=mdatasaver[23].x;
					mdatasaver[17].y=mdatasaver[23].y;
					mdatasaver[17].radius=mdatasaver[23].block;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
				mdatasaver[23].property=-1;
				mdatasaver[23].name="-1";
				mdatasaver[23].x=-1;
				mdatasaver[23].y=-1;
				mdatasaver[23].radius=0;
				mdatasaver[23].block=0;
				mdatasaver[23].reverse=0;
			}
		}
        MyApplication.setMdatasaverScenes0(mdatasaver);

		byte[] sbuf = null;
		int modew;
		int modeh;
		//默认取较短边为宽，较长边为高
		if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
			modew=(int)bluetoothdevmanager.screenwp;
			modeh=(int)bluetoothdevmanager.screenhp;
		}else {
			modew=(int)bluetoothdevmanager.screenhp;
			modeh=(int)bluetoothdevmanager.screenwp;
		}

		if ((bytearraydata[4]==1||bytearraydata[4]==3)&&byt3>=7) {

			MyLog.i("my_tag", "---竖屏---");
			// On the portrait path, when the device is currently in portrait, the longer side is
			// sent as the width instead.
			if (bluetoothdevmanager.isScreenOriatationPortrait(mcontext)) {
				if ((int)bluetoothdevmanager.screenhp>=(int)bluetoothdevmanager.screenwp) {
					modew=(int)bluetoothdevmanager.screenhp;
					modeh=(int)bluetoothdevmanager.screenwp;
				}else {
					modew=(int)bluetoothdevmanager.screenwp;
					modeh=(int)bluetoothdevmanager.screenhp;
				}
			}
			sbuf = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(
					modew,
					modeh,
					bluetoothdevmanager.mapVersion,
					bluetoothdevmanager.maxKey,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint);
		}else {
			sbuf = AnalyseDataUtil.changeDataToByteArray(
					modew,
					modeh,
					bluetoothdevmanager.mapVersion,
					bluetoothdevmanager.maxKey,
					bluetoothdevmanager.maxMacro,
					bluetoothdevmanager.maxMacroPoint);
		}
		return sbuf;
	}
	
	private void sendOfficialPresetToDevice(String mfilename){
        // This flag is set here and never cleared in this method.
        isSaveOfficialGamePresetNow=true;
        locationPath=null;
        // The file name is projectName + mfilename. It matches the downloads only when mfilename
        // equals syncCurrentLocation.
        locationPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivity.projectName+mfilename+".txt";
        // A .txt preset takes precedence. The .ini file is read only when no .txt file of the same
        // name exists.
        if (new File(locationPath).exists()) {
        	byte[] bytearraydata=ChangeDataUtil.getBytes(locationPath);
			if (bytearraydata!=null) {
		        if (bluetoothdevmanager.servicehandle!=null) {
				   Message msg=new Message();
				   msg.what=20013;
					// rearrangeData is run once for the device message (what 20013) and again for
					// the saved copy. Each run repeats the screen swaps on the static fields.
					msg.obj=rearrangeData(bytearraydata);
				   bluetoothdevmanager.servicehandle.sendMessage(msg);
					MyApplication.setSaveData(rearrangeData(bytearraydata));
		   	   }
				// The file is deleted even when servicehandle is null and nothing was sent. If it
				// could not be read, it is kept and 201905 is posted instead.
				new File(locationPath).delete();
			}else {
				myhandler.sendEmptyMessage(201905);
			}
        }else {
        	locationPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivity.projectName+mfilename+".ini";
            IniFile iniFile = new IniFile(new File(locationPath));
            // Every index from 0 to length-1 is overwritten, so an .ini file with no entries
            // leaves all 966 slots marked empty. The slots must already be non-null objects, since
            // new DataSaver[length] only holds nulls.
            for (int i = 0; i < length; i++) {
                String value = (String)iniFile.get("setup", Integer.toString(i));
                if (value != null) {
                    // Each value holds seven space-separated fields: property, name, x, y, radius,
                    // block and reverse. For example, "12 JOYSTICK1 300 700 150 0 70" yields
                    // property 12, x 300, y 700, radius 150 and reverse 70.
                    String temp[] = value.split(" ");
                    String property = temp[0];
                    String keystr = temp[1];
                    String x = temp[2];
                    String y = temp[3];
                    String radius = temp[4];
                    String block = temp[5];
                    String reverse = temp[6];

                    mdatasaver[i].property = Integer.parseInt(property);
                    mdatasaver[i].name = keystr;
                    mdatasaver[i].x = Integer.parseInt(x);
                    mdatasaver[i].y = Integer.parseInt(y);
                    mdatasaver[i].radius = Integer.parseInt(radius);
                    mdatasaver[i].block = Integer.parseInt(block);
                    mdatasaver[i].reverse = Integer.parseInt(reverse);
                }else{
                    mdatasaver[i].property = 1;
                    mdatasaver[i].name = "-1";
                    mdatasaver[i].x = -1;
                    mdatasaver[i].y = -1;
                    mdatasaver[i].radius = -1;
                    mdatasaver[i].block = -1;
                    mdatasaver[i].reverse = -1;
                }
            }
            
            // Unlike the .txt path, this conversion depends only on the map version, because .ini
            // data carries no format byte.
            if (bluetoothdevmanager.mapVersion>=5&&!(mdatasaver[22].x!=-1&&mdatasaver[22].name.equals("JOYSTICK1")&&mdatasaver[23].x!=-1&&mdatasaver[23].name.equals("JOYSTICK2")&&mdatasaver[24].x!=-1&&mdatasaver[24].name.equals("JOYSTICK3")&&mdatasaver[25].x!=-1&&mdatasaver[25].name.equals("JOYSTICK4")&&mdatasaver[26].x!=-1&&mdatasaver[26].name.equals("JOYSTICK5"))) {
				if (mdatasaver[16].x!=-1&&mdatasaver[16].name.equals("jl")) {
					if (mdatasaver[16].radius!=0) {
						mdatasaver[22].property=12;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].radius;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=70;
					}else {
						mdatasaver[22].property=11;
						mdatasaver[22].name="JOYSTICK1";
						mdatasaver[22].x=mdatasaver[16].x;
						mdatasaver[22].y=mdatasaver[16].y;
						mdatasaver[22].radius=mdatasaver[16].block;
						mdatasaver[22].block=0;
						mdatasaver[22].reverse=0;
					}
					mdatasaver[16].property=-1;
					mdatasaver[16].name="-1";
					mdatasaver[16].x=-1;
					mdatasaver[16].y=-1;
					mdatasaver[16].radius=0;
					mdatasaver[16].block=0;
					mdatasaver[16].reverse=0;
				}
				if (mdatasaver[17].x!=-1&&mdatasaver[17].name.equals("jr")) {
					if (mdatasaver[17].radius!=0) {
						mdatasaver[23].property=12;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].radius;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=70;
					}else {
						mdatasaver[23].property=11;
						mdatasaver[23].name="JOYSTICK2";
						mdatasaver[23].x=mdatasaver[17].x;
						mdatasaver[23].y=mdatasaver[17].y;
						mdatasaver[23].radius=mdatasaver[17].block;
						mdatasaver[23].block=0;
						mdatasaver[23].reverse=0;
					}
					mdatasaver[17].property=-1;
					mdatasaver[17].name="-1";
					mdatasaver[17].x=-1;
					mdatasaver[17].y=-1;
					mdatasaver[17].radius=0;
					mdatasaver[17].block=0;
					mdatasaver[17].reverse=0;
				}
			}
            changeData();
			new File(locationPath).delete();
        }
    }
	
	private void downloadPresetTo(OfficialGamePreset official,String imgpath){
		officialGamePresetDownlocaPath=null;
		// When there is no .txt URL, the caller's imgpath is downloaded to a .ini file. Otherwise
		// the .txt URL replaces imgpath. Both files are named after syncCurrentLocation.
		if (!CommonUtils.isStringValid(official.getPresetTxtFileUrl())) {
			officialGamePresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivity.projectName+syncCurrentLocation+".ini";
		}else {
			imgpath=official.getPresetTxtFileUrl();
			officialGamePresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+FirstPageActivity.projectName+syncCurrentLocation+".txt";
		}
		//如果文件存在就删除
		File file=new File(officialGamePresetDownlocaPath);
		// Only the file with the chosen extension is removed first; a file with the other
		// extension is left in place.
		if (file.exists()) {
			file.delete();
		}
		// 201901 and 201902 are the message codes HttpUtil delivers to myhandler for this
		// download.
		HttpUtil.downloadFile(myhandler,201901,201902, imgpath, officialGamePresetDownlocaPath);
	}
	
	private void downloadEditPreset(OfficialGamePreset official){
		previewAndEditPresetDownlocaPath=null;
		String imgpath="";
		// Edit previews use fixed file names that do not include projectName, so each new download
		// replaces the previous preview.
		if (!CommonUtils.isStringValid(official.getPresetTxtFileUrl())) {
			imgpath=official.getPresetUrl();
			previewAndEditPresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+"temppreset"+".ini";
		}else {
			imgpath=official.getPresetTxtFileUrl();
			previewAndEditPresetDownlocaPath=mcontext.getApplicationContext().getFilesDir().getPath()+"/"+"temppresett"+".txt";
		}
		//如果文件存在就删除
		File file=new File(previewAndEditPresetDownlocaPath);
		if (file.exists()) {
			file.delete();
		}
		HttpUtil.downloadFile(myhandler, 201917,201918, imgpath, previewAndEditPresetDownlocaPath);
	}
   }
