package com.alnonia.mobiledissector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alnonia.mobiledissector.host.Collector;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.BasicHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerRulesTest extends TrackerCase {
	@Test
	public void anExpiredRecordIsDroppedUnsentAndTheNextOneGoes() throws Exception {
		// createtime is in epoch milliseconds. Eight days old is past the expiry and six days is
		// within it, so the limit lies between them.
		cache.addToRecords("{\"header\":{\"sessionid\":\"old\"},\"createtime\":"
				+ (System.currentTimeMillis() - 8 * 24 * 3600 * 1000L) + "}");
		cache.addToRecords("{\"header\":{\"sessionid\":\"new\"},\"createtime\":"
				+ (System.currentTimeMillis() - 6 * 24 * 3600 * 1000L) + "}");
		// The expired record is dropped without being sent, and the next one still goes out in the
		// same flush.
		flush();
		assertEquals(1, collector.bodies().size());
		assertEquals("new", received(collector.bodies().get(0)).getSessionId());
		assertNull(cache.readAllRecords());
	}

	@Test
	public void removingTheOnlyPendingRecordLeavesNone() {
		cache.addToRecords("{\"header\":{\"sessionid\":\"s1\"}}");
		// Removing the only record leaves null, not an empty list.
		cache.removeLastRecord();
		assertNull(cache.readAllRecords());
	}

	@Test
	public void theMemoryOfSentExceptionsLastsADay() throws Exception {
		long now = System.currentTimeMillis();
		Map<String, Date> memory = new HashMap<String, Date>();
		// Sent reports are remembered by the MD5 of their text with the time they went out. An
		// entry 25 h old no longer blocks a resend, but one 23 h old does.
		memory.put(BasicHelper.generateMD5("dayOld"), new Date(now - 25 * 3600 * 1000L));
		memory.put(BasicHelper.generateMD5("fresh"), new Date(now - 23 * 3600 * 1000L));
		cache.writeAllSendSuccessfulException(memory);
		new ExceptionSender(context).send(Arrays.asList("dayOld", "fresh"));
		assertEquals(Arrays.asList("dayOld"), debug.bodies());
	}

	@Test
	public void atMostTenUnsentExceptionsAreKept() throws Exception {
		debug.fail(true);
		ExceptionSender sender = new ExceptionSender(context);
		for (int i = 0; i < 11; i++) {
			// Eleven reports fail to send. The tenth kept is "error 9", so the newest is the one
			// not stored.
			sender.handleError("error " + i, "ERROR", new IllegalStateException(), context);
		}
		List<String> kept = cache.readTrackerException();
		assertEquals(10, kept.size());
		assertEquals("error 9", new JSONObject(kept.get(9)).getString("message"));
	}

	@Test
	public void withoutAServerUrlTheRecordWaitsAndEachServerUrlGetsEveryRecordOnce() throws Exception {
		// With no server URL the record stays pending instead of being dropped.
		System.clearProperty(URLS);
		record("first", "play");
		flush();
		assertEquals(1, pending());

		Collector second = new Collector("127.0.0.1", 0);
		// URLS holds a comma-separated list, and every server on it receives every record.
		System.setProperty(URLS, collector.url() + "," + second.url());
		record("second", "pause");
		flush(); // the current record goes to both; its success sends the pending one, once
		second.stop();
		for (Collector server : Arrays.asList(collector, second)) {
			List<String> sessions = new ArrayList<String>();
			for (String body : server.bodies()) {
				sessions.add(received(body).getSessionId());
			}
			// Arrival order across the two sends is not fixed, so the sessions are compared
			// sorted.
			Collections.sort(sessions);
			assertEquals(Arrays.asList("first", "second"), sessions);
		}
		assertNull(cache.readCommandInfo());
		assertNull(cache.readAllRecords());
	}
}
