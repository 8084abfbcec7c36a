/*
 * Stores, looks up, updates and deletes game preset rows in the toppgamingdata table through one
 * writable handle taken from the shared DatabaseHelperTopp at construction, so closeDB must come
 * last. Rows are split by a deviceType number. The name lookups and both updates match appName
 * together with deviceType, and only delete uses the _id key. Queries map each row into a
 * ToppGamePreset by reading columns by name.
 */
package com.qx.qgbox.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qx.qgbox.entitys.ToppGamePreset;
import com.qx.qgbox.utils.MyLog;

import java.util.ArrayList;

public class DBManagerTopp {
	private DatabaseHelperTopp helper;
	private SQLiteDatabase db ;

	/**
	 * The deviceType values stored with each row and used as query filters.
	 */
	public static final int DEVICE_TYPE_SP = 0;
	public static final int DEVICE_TYPE_GP = 1;

	public DBManagerTopp(Context context) {
		helper = DatabaseHelperTopp.getInstance(context);
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 保存一个ToppGamePreset实体类
	 * 
	 */

	public void addToppGamePreset(ToppGamePreset gamePreset) {
		db.beginTransaction(); // 开始事务
		// Null for _id lets SQLite assign the next key; the other values are positional and must
		// follow the table's column order presetPath, appPackageName, appName, iconPath,
		// gameScreenshotPath, deviceType, addTime.
		try {
			// 带参数的插入
			db.execSQL("INSERT INTO toppgamingdata VALUES(null, ?,?,?,?,?,?,?)", new Object[] { gamePreset.getPresetPath(),  gamePreset.getAppPackageName(),gamePreset.getAppName(), gamePreset.getIconPath(), gamePreset.getGameScreenshotPath(),gamePreset.getDeviceType(),gamePreset.getAddTime() });
			// Without this mark endTransaction rolls the insert back, as it also does when execSQL
			// throws and this line is skipped.
			db.setTransactionSuccessful(); // 设置事务完成标志
		} finally {
			db.endTransaction(); // 结束事务
		}
	}
	
	/**
	 * 删除一个指定id的信息
	 * 
	 * @param a_id
	 *            主键ID值
	 */

	public void delete(int a_id) {
		// Deletes by primary key; an id with no row deletes nothing.
		db.delete("toppgamingdata", " _id = ?", new String[] { a_id + "" });
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * 按游戏名和设备类型 获取第一条匹配的记录
	 * 
	 * @param gameName
	 * @param deviceType
	 * @return
	 */
	public ToppGamePreset queryByGame(String gameName, int deviceType) {

		Cursor cursor = queryTheCursorCursorByGameName(gameName, deviceType);
		long rowid;
		// Assumes a match exists: the result of moveToNext is not checked, and only the first
		// matching row is read.
		cursor.moveToNext();

		rowid = cursor.getInt(cursor.getColumnIndex("_id"));

		ToppGamePreset gamePreset = new ToppGamePreset();
		gamePreset.sqlId = (int) rowid;

		gamePreset.presetPath = cursor.getString(cursor
				.getColumnIndex("presetPath"));
		gamePreset.appPackageName = cursor.getString(cursor
				.getColumnIndex("appPackageName"));
		gamePreset.iconPath = cursor.getString(cursor
				.getColumnIndex("iconPath"));
		gamePreset.addTime = cursor.getString(cursor
				.getColumnIndex("addTime"));
		gamePreset.appName = cursor.getString(cursor
				.getColumnIndex("appName"));
		gamePreset.deviceType = cursor.getInt(cursor
				.getColumnIndex("deviceType"));
		gamePreset.gameScreenshotPath = cursor.getString(cursor
				.getColumnIndex("gameScreenshotPath"));
		cursor.close();
		return gamePreset;
	}

	/**
	 * query all presets of a device type, return list
	 * 
	 * @return ArrayList<ToppGamePreset>
	 */
	public ArrayList<ToppGamePreset> queryAll(int deviceType) {
		ArrayList<ToppGamePreset> gamePresets = new ArrayList<ToppGamePreset>();
		Cursor cursor = queryTheCursorCursor(deviceType);
		long rowid;
		// Rows come in addTime order; with none for the device type the returned list is empty.
		while (cursor.moveToNext()) {
			rowid = cursor.getInt(cursor.getColumnIndex("_id"));
			ToppGamePreset gamePreset = new ToppGamePreset();
			gamePreset.sqlId = (int) rowid;

			gamePreset.presetPath = cursor.getString(cursor
					.getColumnIndex("presetPath"));
			gamePreset.appPackageName = cursor.getString(cursor
					.getColumnIndex("appPackageName"));
			gamePreset.iconPath = cursor.getString(cursor
					.getColumnIndex("iconPath"));
			gamePreset.addTime = cursor.getString(cursor
					.getColumnIndex("addTime"));
			gamePreset.deviceType = cursor.getInt(cursor
					.getColumnIndex("deviceType"));
			gamePreset.appName = cursor.getString(cursor
					.getColumnIndex("appName"));
			gamePreset.gameScreenshotPath = cursor.getString(cursor
					.getColumnIndex("gameScreenshotPath"));
			gamePresets.add(gamePreset);
		}
		cursor.close();
		return gamePresets;
	}

	/**
	 * 更改指定游戏的内容，通过游戏名
	 * 
	 * @param gameName
	 * @param content
	 */
	public void updateByGameName(String gameName, String content, int deviceType) {
		// Changes only presetPath, on every row with this appName and deviceType; the int
		// deviceType is written into the SQL text while the strings are bound.
		String sql = "update toppgamingdata set presetPath=?"
				+ " where appName=? AND deviceType="
				+ deviceType + ";";
		// String.valueOf turns a null argument into the text null, which is stored instead of SQL
		// NULL.
		db.execSQL(sql, new Object[] { String.valueOf(content), String.valueOf(gameName) });
	}

	public void updateByGameName(ToppGamePreset gamePreset) {
		String sql = "update toppgamingdata set presetPath=?"
				+ ", appPackageName=?"
				+ ", iconPath=?"
				+ ", addTime=?"
				+ ", gameScreenshotPath=?"
				+ " where appName=? AND deviceType="
				+ gamePreset.getDeviceType() + ";";
		MyLog.i("my_tag", "sql = " + sql);
		// Bound in placeholder order: the five new values first, then appName for the where
		// clause.
		db.execSQL(sql, new Object[] {
				String.valueOf(gamePreset.getPresetPath()),
				String.valueOf(gamePreset.getAppPackageName()),
				String.valueOf(gamePreset.getIconPath()),
				String.valueOf(gamePreset.getAddTime()),
				String.valueOf(gamePreset.getGameScreenshotPath()),
				String.valueOf(gamePreset.getAppName()) });
	}

	/**
	 * query all presets of a device type, return cursor
	 * 
	 * @return Cursor
	 */
	public Cursor queryTheCursorCursor(int deviceType) {
		// The caller must close the returned cursor, as queryAll does.
		return db.rawQuery("SELECT * FROM toppgamingdata where deviceType="
				+ deviceType + " ORDER BY addTime ASC", 
		null);
	}

	/**
	 * 按游戏名和设备类型 查询记录
	 * 
	 * @param gameName
	 * @param deviceType
	 * @return
	 */
	public Cursor queryTheCursorCursorByGameName(String gameName, int deviceType) {
		// Same matching as the updates; callers close the returned cursor.
		return db.rawQuery("SELECT * FROM toppgamingdata where appName=?"
				+ " and deviceType=" + deviceType + ";",
				new String[] { String.valueOf(gameName) });
	}

}
