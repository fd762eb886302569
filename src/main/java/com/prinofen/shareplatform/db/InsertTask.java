/*
 * A background thread that copies one StatisticInfo's six fields into a row and inserts it into
 * the statistic table through the owning StatisticDao's writable database, inside a transaction.
 */
package com.prinofen.shareplatform.db;

import android.content.ContentValues;
import android.database.SQLException;

import com.prinofen.shareplatform.model.StatisticInfo;

final class InsertTask extends Thread {
	private StatisticDao dao;

	private final StatisticInfo info;

	InsertTask(StatisticDao dao, StatisticInfo info) {
		this.dao = dao;
		this.info = info;
	}

	@Override
	public final void run() {
		ContentValues cValue = new ContentValues();
		cValue.put(StatisticColumn.SHAREURL, info.getShareUrl());
		cValue.put(StatisticColumn.RESULT, info.getResult());
		cValue.put(StatisticColumn.APPNAME, info.getAppName());
		cValue.put(StatisticColumn.PHONEMODEL, info.getPhoneModel());
		cValue.put(StatisticColumn.NETWORKTYPE, info.getNetworkType());
		cValue.put(StatisticColumn.TARGETPLATFORM, info.getTargetPlatform());
		dao.writableDb.beginTransaction();
		try {
			dao.writableDb.insert("statistic", null, cValue);
			dao.writableDb.setTransactionSuccessful();
		} catch (SQLException e) {
			// On SQLException the transaction is never marked successful, and the finally block
			// still ends it, so nothing is committed and the row is dropped silently.
			return;
		} finally {
			dao.writableDb.endTransaction();
		}
	}
}
