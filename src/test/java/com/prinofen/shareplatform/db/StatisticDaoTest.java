package com.prinofen.shareplatform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinofen.shareplatform.model.StatisticInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticDaoTest {
	@Test
	public void storesReadsBackAndDeletesStatistics() throws Exception {
		// Clears the cached singleton so getInstance builds one for this test's application.
		// Robolectric gives each test a new application, and an instance left from an earlier test
		// would hold the old one.
		Field instance = StatisticDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		StatisticDao dao = StatisticDao.getInstance(RuntimeEnvironment.getApplication());
		StatisticInfo info = new StatisticInfo();
		info.setShareUrl("http://v.example/1.mp4");
		info.setResult("onComplete");
		info.setAppName("com.fenmevik.zjsjt");
		info.setPhoneModel("robolectric");
		info.setNetworkType("WIFI");
		info.setTargetPlatform("PrinofenFriends");
		dao.insertAsync(info);
		// insertAsync returns before the row is written; this polls up to 500 times, 20 ms apart
		// (about 10 s), until it shows.
		for (int i = 0; i < 500 && dao.query().isEmpty(); i++) {
			Thread.sleep(20);
		}
		List<StatisticInfo> stats = dao.query();
		assertEquals(1, stats.size());
		StatisticInfo back = stats.get(0);
		// Joining all six fields into one string checks every column in one assertion and shows
		// them all on failure.
		assertEquals("http://v.example/1.mp4 onComplete com.fenmevik.zjsjt robolectric WIFI PrinofenFriends",
				back.getShareUrl() + " " + back.getResult() + " " + back.getAppName() + " " + back.getPhoneModel()
						+ " " + back.getNetworkType() + " " + back.getTargetPlatform());
		dao.deleteAsync();
		// The delete is asynchronous too, so this waits the same way for the table to empty.
		for (int i = 0; i < 500 && !dao.query().isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(dao.query().isEmpty());
	}
}
