package com.qx.qgbox.gamepad;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.qx.qgbox.activity.FirstPageActivity;
import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.ChangeDataUtil;
import com.qx.qgbox.utils.CommonUtils;
import com.qx.qgbox.utils.HttpUtil;
import com.qx.qgbox.utils.MyLog;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Setup dialog
 */

public class gpsetupdialog extends AlertDialog implements
		android.view.View.OnTouchListener, AbstractSpinerAdapter.IOnItemSelectListener {

	public static boolean isSyncPresetNow = false;//是否同步当前预设

	public static Handler myhandler;

	public static String syncCurrentLocation = "";
	public static String syncToastStr = "";

	/**
	 * Slot i of mdatasaver mirrors key i of the ini "setup" section, so this length is also how
	 * many keys every load loop reads.
	 */
	public static int length = 966;
	public static DataSaver[] mdatasaver = new DataSaver[length];
	public static String locationPath = "";

	private static int reSendNum = 0;

	private ImageView immenu;
	RelativeLayout main = null;
	Context mcontext = null;
	private static syncdingDialog mSyncdingDialog;

	private LinearLayout ll_macro_setup;
	private ImageView tp_iv_menu;

	private int dragstart = 0;
	private int currentposition = -1;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> nameList = new ArrayList<String>();

	private void setupViews(){
		mSpinerPopWindow = new SpinerPopWindow(mcontext);
		nameList.clear();
		// With mapVersion >= 6 two scene items come first, which shifts every later menu index by
		// two; the selection handler has to match this order.
		if(bluetoothdevmanager.mapVersion >= 6) {//一键切换到场景0或1
			nameList.add(mcontext.getResources().getString(R.string.change_to_scenes0));
			nameList.add(mcontext.getResources().getString(R.string.change_to_scenes1));
		}
		nameList.add(mcontext.getResources().getString(R.string.new_setup_dialog_tip18));//选择设备
		nameList.add(mcontext.getResources().getString(R.string.new_setup_dialog_tip25));//导入map--本地导入
		// The four cloud items appear only when mapMaxNum >= 4; a value of 2 or 3 passes the outer
		// check but adds nothing.
		if (bluetoothdevmanager.mapMaxNum != 1) {
			if(bluetoothdevmanager.mapMaxNum >= 4) {
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip2));//导入map--云端下载
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip3));//导出map--本地导出
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip9));//导出map--导出配置文件到云
				nameList.add(mcontext.getResources().getString(R.string.gp_setup_dialog_tip10));//同步到云
			}
		}
		mSpinerPopWindow.refreshData(nameList, 0);
		mSpinerPopWindow.setItemListener(this);
	}

	/**
	 * Any view other than the four named ones gives dragstart 1 and stores its id in
	 * currentposition; the named views give codes 2 to 5.
	 */
	private void startDrag(View view) {
		if (!view.equals(immenu) && !view.equals(ll_macro_setup)
				&& !view.equals(main) && !view.equals(tp_iv_menu)) {
			currentposition = view.getId();
			dragstart = 1;
		}
		if (view.equals(immenu)) {
			dragstart = 2;
		}
		if (view.equals(ll_macro_setup)) {
			dragstart = 3;
		}
		if (view.equals(main)) {
			dragstart = 4;
		}
		if (view.equals(tp_iv_menu)) {
			dragstart = 5;
		}
	}

	/**
	 * 列出预设列表
	 */
	private void listprofile() {
		String str;
		String path = mcontext.getApplicationContext().getFilesDir().getPath()
				+ "/qx.ini";
		File file = new File(path);
		IniFile qxini = new IniFile(file);
		// Key 56 is checked before anything else; when it is missing, or its second token is
		// "mouse", no preset is loaded and 201821 is posted.
		str = (String) qxini.get("setup", Integer.toString(56));
		if (!CommonUtils.isStringValid(str)) {
			myhandler.sendEmptyMessage(201821);//没有预设
		}else{
			String string[] = str.split(" ");
			if (string.length >= 0) {
				if (string[1].equalsIgnoreCase("mouse")) {
					myhandler.sendEmptyMessage(201821);//鼠标没有预设
					return;
				}
			}

			// Unlike the sync path, keys missing here leave the earlier values in place.
			for (int i = 0; i < length; i++) {
				String str1;
				str1 = (String) qxini.get("setup", Integer.toString(i));
				if (str1 != null) {
					// Each entry holds seven space-separated fields: property, name, x, y, radius,
					// block, reverse. A name can therefore hold no space, and a non-numeric field
					// makes parseInt throw NumberFormatException.
					String string2[] = str1.split(" ");
					String property = string2[0];
					String name = string2[1];
					String x = string2[2];
					String y = string2[3];
					String radius = string2[4];
					String block = string2[5];
					String reverse = string2[6];
					mdatasaver[i].property = Integer.parseInt(property);
					mdatasaver[i].name = name;
					mdatasaver[i].x = Integer.parseInt(x);
					mdatasaver[i].y = Integer.parseInt(y);
					mdatasaver[i].radius = Integer.parseInt(radius);
					mdatasaver[i].block = Integer.parseInt(block);
					mdatasaver[i].reverse = Integer.parseInt(reverse);
				}
			}
			cleanallview();
			displaycircle();
			new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip23)).show();//预设已加载
			saveNowDialoggwindow mSaveNowDialoggwindow = new saveNowDialoggwindow(mcontext);
			mSaveNowDialoggwindow.showAtLocation(main, Gravity.CENTER, 0,
					0);
		}
	}

	/**
	 * Only the first existing preset is sent, in the order up, right, down, left. The location is
	 * set before the delayed 201845 so that the handler reads it 200 ms later.
	 */
	private void syncCloudFinish(Context context, boolean mapUp, boolean mapRight, boolean mapDown, boolean mapLeft){
		reSendNum = 0;
		if(!mapUp && !mapRight && !mapDown && !mapLeft){//如果预设都没有，就无法进行同步到云的操作
			new ToastDialog(mcontext, mcontext.getResources().getString(R.string.new_setup_dialog_tip38)).show();
			if(mSyncdingDialog != null && mSyncdingDialog.isShowing()){
				mSyncdingDialog.dismiss();
			}
		}else {
			if (mapUp && mapRight && mapDown && mapLeft){
				syncToastStr = context.getResources().getString(R.string.new_setup_dialog_tip39);
				myhandler.sendEmptyMessage(201811);
				syncCurrentLocation = "up";
				myhandler.sendEmptyMessageDelayed(201845, 200);
			}else if(mapUp){
				myhandler.sendEmptyMessage(201811);
				syncCurrentLocation = "up";
				myhandler.sendEmptyMessageDelayed(201845, 200);
			}else if(mapRight){
				myhandler.sendEmptyMessage(201812);
				syncCurrentLocation = "right";
				myhandler.sendEmptyMessageDelayed(201845, 200);
			}else if(mapDown){
				myhandler.sendEmptyMessage(201813);
				syncCurrentLocation = "down";
				myhandler.sendEmptyMessageDelayed(201845, 200);
			}else if(mapLeft){
				myhandler.sendEmptyMessage(201814);
				syncCurrentLocation = "left";
				myhandler.sendEmptyMessageDelayed(201845, 200);
			}
		}
	}

	/**
	 * 发送同步数据到设备
	 */
	private void sendSyncDataToDevice(String currentLocation){
		byte[] file_data = null;
		isSyncPresetNow = true;//现在正在同步当前预设到设备
		if(locationPath != null){
			locationPath = null;
		}
		locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
				+ "/" + FirstPageActivity.projectName + currentLocation + ".txt";
		// A .txt file wins over an .ini file. It is deleted after use, so a later sync falls back
		// to the .ini file or a new download.
		if(new File(locationPath).exists()){//本地有中间文件，直接从中间文件中获取通讯数据
			file_data = ChangeDataUtil.getBytes(locationPath);
			// When getBytes returns null, the file is kept and 201845 is posted again to retry.
			if(file_data != null) {
				// A value of 1 or 3 in byte 4 needs mapVersion >= 7. Older devices get 201916, and
				// the pending 201845 is cancelled so no retry follows.
				if ((file_data[4] == 1 || file_data[4] == 3)
						&& bluetoothdevmanager.mapVersion < 7) {
					myhandler.removeMessages(201845);
					myhandler.sendEmptyMessage(201916);
				} else {
					// 发送到服务
					if (bluetoothdevmanager.servicehandle != null) {
						Message msg = new Message();
						msg.what = 20013;
						msg.obj = rearrangeData(file_data);
						bluetoothdevmanager.servicehandle.sendMessage(msg);
						MyApplication.setSaveData(rearrangeData(file_data));
					}
				}
				new File(locationPath).delete();
			}else{
				myhandler.sendEmptyMessage(201845);
			}
		}else {
			locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
					+ "/" + FirstPageActivity.projectName + currentLocation + ".ini";
			File file = new File(locationPath);
			IniFile qxini = new IniFile(file);
			String str1;
			for (int i = 0; i < length; i++) {
				str1 = (String) qxini.get("setup", Integer.toString(i));
				if (str1 != null) {
					String string2[] = str1.split(" ");
					String property = string2[0];
					String name = string2[1];
					String x = string2[2];
					String y = string2[3];
					String radius = string2[4];
					String block = string2[5];
					String reverse = string2[6];
					mdatasaver[i].property = Integer.parseInt(property);
					mdatasaver[i].name = name;
					mdatasaver[i].x = Integer.parseInt(x);
					mdatasaver[i].y = Integer.parseInt(y);
					mdatasaver[i].radius = Integer.parseInt(radius);
					mdatasaver[i].block = Integer.parseInt(block);
					mdatasaver[i].reverse = Integer.parseInt(reverse);
				} else {
					// Missing keys get placeholders. x == -1 is what the migration check below
					// treats as an empty slot.
					mdatasaver[i].property = 1;
					mdatasaver[i].name = "-1";
					mdatasaver[i].x = -1;
					mdatasaver[i].y = -1;
					mdatasaver[i].radius = -1;
					mdatasaver[i].block = -1;
					mdatasaver[i].reverse = -1;
				}
			}
			// 旧的jl/jr摇杆数据迁移到JOYSTICK1/JOYSTICK2
			if((bluetoothdevmanager.mapVersion >= 5)
					&& ((mdatasaver[22].x == -1 || !mdatasaver[22].name.equals("JOYSTICK1")
						 || mdatasaver[23].x == -1 || !mdatasaver[23].name.equals("JOYSTICK2")
						 || mdatasaver[24].x == -1 || !mdatasaver[24].name.equals("JOYSTICK3")
						 || mdatasaver[25].x == -1 || !mdatasaver[25].name.equals("JOYSTICK4")
						 || mdatasaver[26].x == -1 || !mdatasaver[26].name.equals("JOYSTICK5")))) {

				if (mdatasaver[16].x != -1&&mdatasaver[16].name.equals("jl")) {
					// With a nonzero radius, slot 22 gets property 12 and reverse 70. Otherwise it
					// gets property 11 and takes its radius from block. Slot 23 below uses the
					// opposite property values.
					if(mdatasaver[16].radius != 0) {
						mdatasaver[22].property = 12;
						mdatasaver[22].name = "JOYSTICK1";
						mdatasaver[22].x = mdatasaver[16].x;
						mdatasaver[22].y = mdatasaver[16].y;
						mdatasaver[22].radius = mdatasaver[16].radius;
						mdatasaver[22].block = 0;
						mdatasaver[22].reverse = 70;
					}else{
						mdatasaver[22].property = 11;
						mdatasaver[22].name = "JOYSTICK1";
						mdatasaver[22].x = mdatasaver[16].x;
						mdatasaver[22].y = mdatasaver[16].y;
						mdatasaver[22].radius = mdatasaver[16].block;
						mdatasaver[22].block = 0;
						mdatasaver[22].reverse = 0;
					}

					// The source slot is cleared with property -1 and zeros, which is not the -1
					// placeholder set for missing keys.
					mdatasaver[16].property = -1;
					mdatasaver[16].name = "-1";
					mdatasaver[16].x = -1;
					mdatasaver[16].y = -1;
					mdatasaver[16].radius = 0;
					mdatasaver[16].block = 0;
					mdatasaver[16].reverse = 0;

				}
				if (mdatasaver[17].x != -1&&mdatasaver[17].name.equals("jr")) {
					if(mdatasaver[17].radius != 0) {
						mdatasaver[23].property = 11;
						mdatasaver[23].name = "JOYSTICK2";
						mdatasaver[23].x = mdatasaver[17].x;
						mdatasaver[23].y = mdatasaver[17].y;
						mdatasaver[23].radius = mdatasaver[17].radius;
						mdatasaver[23].block = 0;
						mdatasaver[23].reverse = 70;
					}else{
						mdatasaver[23].property = 12;
						mdatasaver[23].name = "JOYSTICK2";
						mdatasaver[23].x = mdatasaver[17].x;
						mdatasaver[23].y = mdatasaver[17].y;
						mdatasaver[23].radius = mdatasaver[17].block;
						mdatasaver[23].block = 0;
						mdatasaver[23].reverse = 0;
					}

					mdatasaver[17].property = -1;
					mdatasaver[17].name = "-1";
					mdatasaver[17].x = -1;
					mdatasaver[17].y = -1;
					mdatasaver[17].radius = 0;
					mdatasaver[17].block = 0;
					mdatasaver[17].reverse = 0;

				}
			}

			// changeData runs after the migration, so the moved joystick slots are included in
			// what it sends.
			changeData();
			new File(locationPath).delete();
		}
	}

	/**
	 * 下载官方预设文件
	 */
	private void downloadOfficialFile(JSONObject jsonObject, int failWhat, int successWhat, int errorWhat, String currentLocation){
		try {
			if(jsonObject.getInt("code") == 1000
					&& jsonObject.getString("message").equalsIgnoreCase("success")
					&& CommonUtils.isStringValid(jsonObject.getString("url"))){
				if(locationPath != null){
					locationPath = null;
				}
				String downUrl = "";
				// getString throws JSONException when "eurl" is absent, so such a response ends in
				// failWhat. The .ini branch is taken only when eurl is present but rejected by
				// isStringValid.
				if(CommonUtils.isStringValid(jsonObject.getString("eurl"))){//存在eurl时下载为.txt文件
					downUrl = jsonObject.getString("eurl");
					locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
							+ "/" + FirstPageActivity.projectName + currentLocation + ".txt";
				}else{//否则下载为.ini文件
					downUrl = jsonObject.getString("url");
					locationPath = mcontext.getApplicationContext().getFilesDir().getPath()
							+ "/" + FirstPageActivity.projectName + currentLocation + ".ini";
				}
				MyLog.i("my_tag", "---下载文件的保存路径 = " + locationPath);
				File file = new File(locationPath);
				// An older file is removed first so that sendSyncDataToDevice never reads stale
				// content under this name.
				if(file.exists()){
					file.delete();
				}
				HttpUtil.downloadFile(myhandler, successWhat, errorWhat, downUrl, locationPath);
			}else{
				myhandler.sendEmptyMessage(failWhat);
			}
		} catch (Exception e) {
			e.printStackTrace();
			myhandler.sendEmptyMessage(failWhat);
		}
	}

}
