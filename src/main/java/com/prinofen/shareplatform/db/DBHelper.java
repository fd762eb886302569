package com.prinofen.shareplatform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "prinofen_statistic.db";

	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table statistic (" + StatisticColumn.ID
				+ " integer primary key autoincrement, "
				+ StatisticColumn.SHAREURL + " text, "
				+ StatisticColumn.RESULT + " text, "
				+ StatisticColumn.APPNAME + " text, "
				+ StatisticColumn.PHONEMODEL + " text, "
				+ StatisticColumn.NETWORKTYPE + " text, "
				+ StatisticColumn.TARGETPLATFORM + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
