package com.qx.qgbox.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.qx.qgbox.adapters.PopuwListViewAdapter;
import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 首页：连接手柄，打开各个界面(截图编辑、手柄映射编辑、已保存的配置、固件升级)
 */
public class FirstPageActivityT extends Activity {
	public static Handler mUiHandler;
	public static String projectName = "";// 手柄的项目名
	public static String macAddress = "";// 手柄的蓝牙地址

	private TextView tv_state;
	private ListView lv_presets;
	private ArrayList<ToppGamePreset> mPresetList = new ArrayList<ToppGamePreset>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);
		tv_state = (TextView) findViewById(R.id.tv_state);
		lv_presets = (ListView) findViewById(R.id.lv_presets);
		mUiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPresets();
	}

	/**
	 * 已保存的配置(SQLite)
	 */
	private void refreshPresets() {
		mPresetList = new DBManagerTopp(this).queryAll(DBManagerTopp.DEVICE_TYPE_GP);
		ArrayList<String> names = new ArrayList<String>();
		for (ToppGamePreset preset : mPresetList) {
			names.add(preset.getAppName());
		}
		lv_presets.setAdapter(new PopuwListViewAdapter(this, names));
	}
}
