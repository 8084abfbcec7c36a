/*
 * Lists launchable apps and makes the tapped one the game being edited. It stores the app in
 * MyApplication and sets the running-game flags on bluetoothdevmanager. It then launches the app,
 * sends message 20040 to the service handler if there is one, and closes itself.
 */
package com.qx.qgbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qx.qgbox.adapters.InstalledAppListAdapter2;
import com.qx.qgbox.entitys.InstalledApp;
import com.qx.qgbox.service.bluetoothdevmanager;
import com.talralix.bykomsa.R;

import java.util.ArrayList;

/**
 * 正在运行的游戏：列出手机上可启动的应用，选中的应用作为当前编辑的游戏
 */
public class InstalledAppListActivity extends Activity {
	private ArrayList<InstalledApp> mInstalledAppList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed_app_list);
		// Built once here from the package manager; item clicks index into this same list.
		mInstalledAppList = MyApplication.getmInstalledAppList();
		ListView lv_installed_app = findViewById(R.id.lv_installed_app);
		lv_installed_app.setAdapter(new InstalledAppListAdapter2(this, mInstalledAppList));
		lv_installed_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InstalledApp app = mInstalledAppList.get(position);
				MyApplication.setmInstalledApp(app);
				bluetoothdevmanager.isEditByRunningGame = true;
				bluetoothdevmanager.currentGameName = app.getAppName();
				// 打开游戏，编辑界面显示在游戏上面
				Intent launch = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
				// getLaunchIntentForPackage returns null if the package no longer has a launcher
				// entry; the selection is still stored and the service still notified.
				if (launch != null) {
					startActivity(launch);
				}
				if (bluetoothdevmanager.servicehandle != null) {
					bluetoothdevmanager.servicehandle.sendEmptyMessage(20040);
				}
				finish();
			}
		});
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
