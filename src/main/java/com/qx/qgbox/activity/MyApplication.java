/*
 * Process-wide holder for state passed between screens through static fields, plus startup setup.
 * onCreate stores the application context, initializes MMKV, creates the shared
 * GpSetupImageSRCUtils and starts Fresco. getmInstalledAppList uses the stored context, so it
 * works only after onCreate. Setters store references, not copies, so changing an array after
 * setting it changes the shared value too.
 */
package com.qx.qgbox.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.qx.qgbox.entitys.FWInfo;
import com.qx.qgbox.entitys.InstalledApp;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.gamepad.DataSaver;
import com.qx.qgbox.utils.GpSetupImageSRCUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存各界面之间共享的状态(两个场景的按键表、手柄映射数据、正在编辑的配置等)
 */
public class MyApplication extends Application {
	private static Context mContext;
	/**
	 * Slot tables of scene 0 and scene 1; null until a screen sets them.
	 */
	private static DataSaver[] mdatasaverScenes0;
	private static DataSaver[] mdatasaverScenes1;
	private static byte[] gpDatapro;// 最近从手柄读取或保存到手柄的映射数据
	private static byte[] saveData;// 最近发送给手柄的映射数据
	private static String lastPicPath = "";
	private static OfficialGamePreset editOfficialGamePreset;
	private static ToppGamePreset mToppGamePreset;
	private static InstalledApp mInstalledApp;
	/**
	 * Never replaced: FirstPageActivityT clears and refills this same instance, and the getter
	 * hands it out directly.
	 */
	private static final ArrayList<FWInfo> mFWInfoList = new ArrayList<FWInfo>();
	private static GpSetupImageSRCUtils mGpSetupImageSRCUtils1;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// MMKV must be initialized before any mmkvWithID call, such as the one in
		// FirstPageActivityT.findPad.
		MMKV.initialize(this);
		mGpSetupImageSRCUtils1 = new GpSetupImageSRCUtils();
		// Fresco without its native code (Java transcoder, byte-array memory)
		ImagePipelineConfig.Builder fresco = ImagePipelineConfig.newBuilder(this)
				.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
		fresco.experiment().setNativeCodeDisabled(true);
		Fresco.initialize(this, fresco.build());
	}

	public static DataSaver[] getMdatasaverScenes0() {
		return mdatasaverScenes0;
	}

	public static void setMdatasaverScenes0(DataSaver[] mdatasaver) {
		mdatasaverScenes0 = mdatasaver;
	}

	public static DataSaver[] getMdatasaverScenes1() {
		return mdatasaverScenes1;
	}

	public static void setMdatasaverScenes1(DataSaver[] mdatasaver) {
		mdatasaverScenes1 = mdatasaver;
	}

	public static byte[] getGpDatapro() {
		return gpDatapro;
	}

	public static void setGpDatapro(byte[] data) {
		gpDatapro = data;
	}

	public static void setSaveData(byte[] data) {
		saveData = data;
	}

	public static String getLastPicPath() {
		return lastPicPath;
	}

	public static void setLastPicPath(String path) {
		lastPicPath = path;
	}

	public static OfficialGamePreset getEditOfficialGamePreset() {
		return editOfficialGamePreset;
	}

	public static void setEditOfficialGamePreset(OfficialGamePreset preset) {
		editOfficialGamePreset = preset;
	}

	public static ToppGamePreset getmToppGamePreset() {
		return mToppGamePreset;
	}

	public static void setmToppGamePreset(ToppGamePreset preset) {
		mToppGamePreset = preset;
	}

	public static InstalledApp getmInstalledApp() {
		return mInstalledApp;
	}

	public static void setmInstalledApp(InstalledApp app) {
		mInstalledApp = app;
	}

	public static ArrayList<FWInfo> getmFWInfoList() {
		return mFWInfoList;
	}

	public static GpSetupImageSRCUtils getmGpSetupImageSRCUtils1() {
		return mGpSetupImageSRCUtils1;
	}

	/**
	 * 手机上可启动的应用
	 */
	public static ArrayList<InstalledApp> getmInstalledAppList() {
		// Queried fresh from the package manager on each call, returning a new list every time.
		ArrayList<InstalledApp> apps = new ArrayList<InstalledApp>();
		PackageManager pm = mContext.getPackageManager();
		// MAIN plus LAUNCHER matches the activities shown in the home launcher; an app with
		// several such activities appears once per activity.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo info : infos) {
			if (info.activityInfo.packageName.equals(mContext.getPackageName())) {
				continue;// 本应用不是游戏
			}
			apps.add(new InstalledApp(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.loadIcon(pm)));
		}
		return apps;
	}
}
