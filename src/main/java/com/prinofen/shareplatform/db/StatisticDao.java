/*
 * Holds one shared handle to the statistics database from DBHelper and offers fire-and-forget
 * insert and delete on new threads, plus a synchronous read of every row. Background tasks reach
 * the writable database through a package-private field, while query uses the readable one; each
 * StatisticInfo maps to one row through the six StatisticColumn names.
 */
package com.prinofen.shareplatform.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinofen.shareplatform.model.StatisticInfo;

import java.util.ArrayList;
import java.util.List;

public class StatisticDao {

	private static StatisticDao instance = null;

	private DBHelper dbHelper = null;

	/**
	 * Package-private so tasks in this package, such as InsertTask, can write through it directly.
	 */
	SQLiteDatabase writableDb;

	private SQLiteDatabase readableDb;

	public StatisticDao(Context context) {
		dbHelper = new DBHelper(context);
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}

	/**
	 * Synchronized so concurrent first calls create just one instance; once it exists, later calls
	 * ignore their context argument.
	 */
	public synchronized static StatisticDao getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticDao(context);
		}
		return instance;
	}

	public void deleteAsync() {
		new DeleteTask(this).start();
	}

	public void insertAsync(StatisticInfo stat) {
		new InsertTask(this, stat).start();
	}

	public List<StatisticInfo> query()
	{
		List<StatisticInfo> statList = new ArrayList<StatisticInfo>();
		StringBuilder sql = new StringBuilder("select * from statistic");
		Cursor cursor = readableDb.rawQuery(sql.toString(), null);
		// moveToFirst returns false on an empty table, so the caller gets an empty list rather
		// than null.
		if (cursor != null && cursor.moveToFirst()) 
		{
			do 
			{
				StatisticInfo info = new StatisticInfo();
				info.setShareUrl(cursor.getString(cursor.getColumnIndex(StatisticColumn.SHAREURL)));
				info.setResult(cursor.getString(cursor.getColumnIndex(StatisticColumn.RESULT)));
				info.setAppName(cursor.getString(cursor.getColumnIndex(StatisticColumn.APPNAME)));
				info.setPhoneModel(cursor.getString(cursor.getColumnIndex(StatisticColumn.PHONEMODEL)));
				info.setNetworkType(cursor.getString(cursor.getColumnIndex(StatisticColumn.NETWORKTYPE)));
				info.setTargetPlatform(cursor.getString(cursor.getColumnIndex(StatisticColumn.TARGETPLATFORM)));
				statList.add(info);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
		{
			cursor.close();
		}
		return statList;
	}
}
