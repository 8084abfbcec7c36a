/*
 * Home screen that connects the gamepad and opens the screenshot editor, the pad-map editor, saved
 * presets, official presets and the firmware update. onCreate builds a main-thread handler and
 * publishes it in the static mUiHandler. The bluetoothdevmanager service and OkHttpUtil callbacks
 * post to it, and the HTTP success messages carry a JSONObject in obj. Editors open through
 * openEditor, which sets static flags on bluetoothdevmanager and the shared preset fields on
 * MyApplication before starting EditPresetActivity. Every onResume reloads the saved presets from
 * the database and re-requests the official presets, so both lists follow changes made in other
 * screens.
 */
package com.qx.qgbox.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qx.qgbox.adapters.PopuwListViewAdapter;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.FWInfo;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.qx.qgbox.utils.HttpUrlConfig;
import com.qx.qgbox.utils.OkHttpUtil;
import com.qx.qgbox.utils.ProjectFilterConfig;
import com.qx.qgbox.views.ToastDialog;
import com.talralix.bykomsa.R;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：连接手柄，打开各个界面(截图编辑、手柄映射编辑、已保存的配置、固件升级)
 */
public class FirstPageActivityT extends Activity {
	public static final int MSG_ON_CONNECTION_STATE = 21;// bluetoothdevmanager: 连接状态变化，arg1 = BluetoothProfile 状态
	public static final int MSG_ON_RECONNECT = 22;// 固件升级完成后重新连接手柄
	private static final int REQUEST_BLUETOOTH_CONNECT = 9101;
	/**
	 * Private what codes passed to OkHttpUtil.get; the success codes carry the parsed response
	 * JSONObject in obj, which handleMessage casts and hands on.
	 */
	private static final int MSG_ON_REQUEST_FW_INFO_SUCCESS = 23;
	private static final int MSG_ON_REQUEST_FW_INFO_ERROR = 24;
	private static final int MSG_ON_REQUEST_GAME_PRESETS_SUCCESS = 25;
	private static final int MSG_ON_REQUEST_GAME_PRESETS_ERROR = 26;// 保留原来的列表

	/**
	 * Static so the service and other classes can post to this screen; each onCreate replaces it,
	 * so it targets the most recently created instance.
	 */
	public static Handler mUiHandler;
	/**
	 * Set only by findPad when a remembered pad is found, and shown in the connected label.
	 */
	public static String projectName = "";// 手柄的项目名
	/**
	 * Result of findPad, or "" when no pad was found; assigned just before the service is started.
	 */
	public static String macAddress = "";// 手柄的蓝牙地址

	private TextView tv_state;
	private ListView lv_presets;
	private ListView lv_official_presets;
	/**
	 * Rows of lv_presets in the same order; item clicks index into it, so refreshPresets replaces
	 * it together with the adapter.
	 */
	private ArrayList<ToppGamePreset> mPresetList = new ArrayList<ToppGamePreset>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);
		tv_state = findViewById(R.id.tv_state);
		// Shows the service's last known state right away, because later changes arrive only as
		// messages to the handler created below.
		showState(bluetoothdevmanager.mConnectionState);
		lv_presets = findViewById(R.id.lv_presets);
		lv_official_presets = findViewById(R.id.lv_official_presets);
		mUiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The firmware response opens the update screen and the preset response refills
				// the official list; the preset error code has no branch, so the list shown before
				// stays.
				if (msg.what == MSG_ON_CONNECTION_STATE) {
					showState(msg.arg1);
				} else if (msg.what == MSG_ON_RECONNECT) {
					connectPad();
				} else if (msg.what == MSG_ON_REQUEST_FW_INFO_SUCCESS) {
					showFirmwareList((JSONObject) msg.obj);
				} else if (msg.what == MSG_ON_REQUEST_FW_INFO_ERROR) {
					new ToastDialog(FirstPageActivityT.this, getString(R.string.first_page_fw_list_error)).show();
				} else if (msg.what == MSG_ON_REQUEST_GAME_PRESETS_SUCCESS) {
					showOfficialPresets((JSONObject) msg.obj);
				}
			}
		};
		findViewById(R.id.btn_edit_screenshot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditor(EditPresetActivity.ADD_MY_SETTINGS_TAG, null, null);
			}
		});
		findViewById(R.id.btn_edit_pad_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEditor(EditPresetActivity.START_AND_SELECT_TAG, null, null);
			}
		});
		lv_presets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mPresetList directly, which matches because refreshPresets
				// builds the adapter names from that same list.
				openEditor(EditPresetActivity.START_AND_SELECT_TAG, mPresetList.get(position), null);
			}
		});
		lv_official_presets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Official rows index the shared service list in the order showOfficialPresets
				// filled it.
				openEditor(EditPresetActivity.START_AND_SELECT_TAG, null,
						bluetoothdevmanager.mOfficialGamePresetList.get(position));
			}
		});
		findViewById(R.id.btn_update_firmware).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 固件列表：设备模式 0 为 "0"，其他为 "1"
				String type = bluetoothdevmanager.devicemode == 0 ? "0" : "1";
				OkHttpUtil.get(mUiHandler, HttpUrlConfig.getUrlByPname(type, projectName, bluetoothdevmanager.devicePID,
						bluetoothdevmanager.deviceVID, ProjectFilterConfig.device759Param),
						MSG_ON_REQUEST_FW_INFO_SUCCESS, MSG_ON_REQUEST_FW_INFO_ERROR);
			}
		});
		// On Android 12 and later without the permission, this first asks for it, and
		// onRequestPermissionsResult retries.
		connectPad();
	}

	/**
	 * 打开编辑界面："addMySettings" 先选游戏截图；"StartAndSelect" 编辑手柄当前的映射，或给出的已保存配置，
	 * 或预览并编辑给出的官方游戏预设(从服务器下载)
	 */
	private void openEditor(String mode, ToppGamePreset preset, OfficialGamePreset official) {
		// Every flag is written on each call, so nothing from the previous editor session carries
		// over. A saved preset sets isFormPresetList and isNotCheckPic true and isPreviewAndEdit
		// false. An official preset sets isPreviewAndEdit true and the other two false.
		bluetoothdevmanager.isFromLoadPic = false;
		bluetoothdevmanager.isEditMode = true;// 编辑器关闭时恢复的值：选截图后按手柄上的键放置按键
		bluetoothdevmanager.isPreviewAndEdit = official != null;
		bluetoothdevmanager.isEditByRunningGame = false;
		bluetoothdevmanager.isStartAndSelect = EditPresetActivity.START_AND_SELECT_TAG.equals(mode);
		bluetoothdevmanager.isFormPresetList = preset != null;
		bluetoothdevmanager.isNotCheckPic = preset != null;
		// The saved preset's app name comes first, then the official game name, otherwise an empty
		// string.
		bluetoothdevmanager.currentGameName = preset != null ? preset.getAppName()
				: official != null ? official.getGameName() : "";
		// Both are always set, and one of them is null, which clears whatever the previous call
		// stored.
		MyApplication.setmToppGamePreset(preset);
		MyApplication.setEditOfficialGamePreset(official);
		startActivity(new Intent(this, EditPresetActivity.class).putExtra("NAME", mode));
		// Message 20040 goes to the service only in StartAndSelect mode and only once the service
		// has published its handler; otherwise it is skipped.
		if (bluetoothdevmanager.isStartAndSelect && bluetoothdevmanager.servicehandle != null) {
			bluetoothdevmanager.servicehandle.sendEmptyMessage(20040);
		}
	}

	/**
	 * 服务器上的固件版本放进 MyApplication 的列表，然后打开固件升级界面
	 */
	private void showFirmwareList(JSONObject json) {
		// The MyApplication list is cleared and refilled in place. A response without a data array
		// leaves it empty, and the update screen still opens.
		ArrayList<FWInfo> list = MyApplication.getmFWInfoList();
		list.clear();
		JSONArray data = json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			list.add(new FWInfo(data.optJSONObject(i)));
		}
		startActivity(new Intent(this, UpdateTestFirmwareActivity.class));
	}

	/**
	 * 官方游戏预设放进 bluetoothdevmanager.mOfficialGamePresetList(默认游戏同步也用它)并列出
	 */
	private void showOfficialPresets(JSONObject json) {
		// The shared list is cleared in place, and names is built in the same order, so row
		// position equals list index for the click handler.
		List<OfficialGamePreset> list = bluetoothdevmanager.mOfficialGamePresetList;
		list.clear();
		ArrayList<String> names = new ArrayList<String>();
		JSONArray data = json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject o = data.optJSONObject(i);
			// Missing fields become 0 or an empty string through optInt and optString.
			list.add(new OfficialGamePreset(o.optInt("gameId"), o.optString("gameName"), o.optString("appPackageName"),
					o.optString("germany_pic"), o.optString("presetUrl"), o.optString("presetTxtFileUrl")));
			names.add(o.optString("gameName"));
		}
		lv_official_presets.setAdapter(new PopuwListViewAdapter(this, names));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPresets();
		// Re-requested on every resume; the result reaches showOfficialPresets through
		// MSG_ON_REQUEST_GAME_PRESETS_SUCCESS.
		OkHttpUtil.get(mUiHandler, HttpUrlConfig.getOfficialGamePresetListUrl(1),
				MSG_ON_REQUEST_GAME_PRESETS_SUCCESS, MSG_ON_REQUEST_GAME_PRESETS_ERROR);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked, since only BLUETOOTH_CONNECT is requested; a denial
		// leaves the pad unconnected with no further retry.
		if (requestCode == REQUEST_BLUETOOTH_CONNECT && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			connectPad();
		}
	}

	/**
	 * 找到手柄并启动 bluetoothdevmanager 服务连接它(没有手柄时服务也运行；Android 12 起先要 BLUETOOTH_CONNECT 权限)
	 */
	private void connectPad() {
		// From Android 12 (S), reading bonded devices needs BLUETOOTH_CONNECT. Without it the
		// method asks and returns, and the service is not started until the permission is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
				&& checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_CONNECT);
			return;
		}
		macAddress = findPad();
		// Started even when findPad returned "".
		startService(new Intent(this, bluetoothdevmanager.class));
	}

	/**
	 * 记住的手柄(固件升级界面保存：MMKV "ProjectName" → 项目名，项目名 → 蓝牙地址)，
	 * 否则第一个提供手柄 GATT 服务的已配对设备；都没有时返回 ""
	 */
	private String findPad() {
		// The remembered pad is tried first: "ProjectName" maps to a project name, and that name
		// is itself the key for the address. Both must be non-empty. For example, ProjectName → X
		// and X → an address returns that address and sets projectName to X.
		MMKV kv = MMKV.mmkvWithID("MyID", MMKV.MULTI_PROCESS_MODE);
		String name = kv.decodeString("ProjectName");
		if (name != null && name.length() > 0) {
			String mac = kv.decodeString(name);
			if (mac != null && mac.length() > 0) {
				projectName = name;
				return mac;
			}
		}
		// The adapter is null on devices without Bluetooth.
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (adapter == null) {
			return "";
		}
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			ParcelUuid[] uuids = device.getUuids();
			// getUuids returns cached UUIDs and can be null for a device whose services were never
			// fetched. The first bonded device listing SERVICE_UUID wins, and projectName is left
			// unchanged on this path.
			if (uuids != null && Arrays.asList(uuids).contains(new ParcelUuid(bluetoothdevmanager.SERVICE_UUID))) {
				return device.getAddress();
			}
		}
		return "";
	}

	private void showState(int state) {
		// Any state other than connected or connecting, such as disconnecting, shows the
		// disconnected label.
		if (state == BluetoothProfile.STATE_CONNECTED) {
			tv_state.setText(getString(R.string.first_page_connected, projectName));
		} else if (state == BluetoothProfile.STATE_CONNECTING) {
			tv_state.setText(R.string.first_page_connecting);
		} else {
			tv_state.setText(R.string.first_page_disconnected);
		}
	}

	/**
	 * 已保存的配置(SQLite)
	 */
	private void refreshPresets() {
		// A new list is read each time and the adapter is rebuilt, keeping row indexes aligned
		// with mPresetList.
		mPresetList = new DBManagerTopp(this).queryAll(DBManagerTopp.DEVICE_TYPE_GP);
		ArrayList<String> names = new ArrayList<String>();
		for (ToppGamePreset preset : mPresetList) {
			names.add(preset.getAppName());
		}
		lv_presets.setAdapter(new PopuwListViewAdapter(this, names));
	}
}
