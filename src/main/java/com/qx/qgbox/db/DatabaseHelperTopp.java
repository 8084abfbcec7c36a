/*
 * Owns the toppgamingdata.db file. getInstance hands out one shared helper, and onCreate builds
 * the single toppgamingdata table the first time the database is opened. getInstance is
 * synchronized so concurrent first calls still create only one helper, which keeps the Context
 * passed on the first call.
 */
package com.qx.qgbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperTopp extends SQLiteOpenHelper{
	// 创建一个单例对象
	private static DatabaseHelperTopp mInstance = null;
	 // string 类型的
	private static final String DATABASE_NAME = "toppgamingdata.db";
	 // int 类型的 版本号
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * The file name and version are fixed, so every instance opens the same database.
	 */
	public DatabaseHelperTopp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static	synchronized DatabaseHelperTopp getInstance(Context context){
		if(mInstance==null){
			mInstance = new DatabaseHelperTopp(context);
		}
		return mInstance;
	}

	// 删除数据库
	public boolean deleteDatebase(Context context){
		// Removes the file by name through the given context and returns whether it was deleted.
		return context.deleteDatabase(DATABASE_NAME);
	}
	/*
	 * 创建表,以及表中的字段
	 */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		// presetPath用于存储游戏攻略文件名 appPackageName游戏包名,AddTime 添加到本地表的时间，deviceType根据添加时所连接的设备区分。
		sqliteDatabase
				.execSQL("create table IF NOT EXISTS toppgamingdata("
						+ "_id integer primary key autoincrement,"
						+ "presetPath varchar(120),"
						+ "appPackageName varchar(120),"
						+ "appName varchar(120),"
						+ "iconPath varchar(120),"
						+ "gameScreenshotPath varchar(120),"
						+ "deviceType integer,"
						+ "addTime DATETIME" + ")");
	}

	/*
	 * 数据库更新用的
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE records ADD COLUMN other STRING");
	}

}
