/*
 * Thread that deletes every row of the statistic table through the DAO's writable database.
 */
package com.prinofen.shareplatform.db;

final class DeleteTask extends Thread {
	private StatisticDao dao;

	DeleteTask(StatisticDao dao) {
		this.dao = dao;
	}

	@Override
	public final void run() {
		dao.writableDb.delete("statistic", null, null);
	}
}
