package com.alnonia.mobiledissector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerJobsTest extends TrackerCase {
	@Test
	public void recordedCommandsReachTheCollectorAsOneRecordAndTheCacheClears() throws Exception {
		// Two commands in one session go out as a single record, and the commands array keeps
		// their order, so index 1 is "pause".
		record("s1", "play", "pause");
		flush();
		assertEquals(1, collector.bodies().size());
		Record record = received(collector.bodies().get(0));
		assertEquals("s1", record.getSessionId());
		assertEquals("com.fenmevik.zjsjt", record.getJSONObject("header").getString("app"));
		assertEquals("pause", record.getJSONArray("commands").getJSONObject(1).getString("cmd"));
		// A successful send empties both the command cache and the pending list, and both then
		// read back as null rather than empty.
		assertNull(cache.readCommandInfo());
		assertNull(cache.readAllRecords());
	}

	@Test
	public void failedSendsAreKeptOnceApartAndALaterFlushDeliversThemInTurn() throws Exception {
		collector.fail(true);
		record("s1", "play");
		flush();
		record("s2", "pause");
		flush();
		assertNull(cache.readCommandInfo());
		List<String> kept = cache.readAllRecords();
		// Pending records share one preference key, joined by the |*| separator in the order they
		// failed.
		assertEquals(kept.get(0) + "|*|" + kept.get(1),
				context.getSharedPreferences("mobiledissector", 0).getString("allrecord", ""));
		flush(); // the first pending record fails again: still kept once
		assertEquals(2, pending());

		collector.fail(false);
		// Once the collector accepts again, the kept records go out oldest first.
		flush();
		assertEquals(2, collector.bodies().size());
		assertEquals("s1", received(collector.bodies().get(0)).getSessionId());
		assertEquals("s2", received(collector.bodies().get(1)).getSessionId());
		assertNull(cache.readAllRecords());
	}

	@Test
	public void sendErrorIsReportedKeptWhileTheReportFailsAndNotSentTwice() throws Exception {
		collector.fail(true);
		debug.fail(true);
		record("s1", "play");
		flush();
		// With both the collector and the report endpoint failing, the send error is kept as one
		// JSON report.
		List<String> kept = cache.readTrackerException();
		assertEquals(1, kept.size());
		JSONObject data = new JSONObject(kept.get(0));
		assertEquals("ERROR", data.getString("level"));
		assertTrue(data.getString("stacktrace").startsWith(data.getString("type")));

		collector.fail(false);
		debug.fail(false);
		flush(); // the kept record goes through, then the kept report
		assertEquals(kept, debug.bodies());
		assertTrue(cache.readTrackerException().isEmpty());
		// The same report is not sent again, so the endpoint still holds one body.
		new ExceptionSender(context).send(kept);
		assertEquals(1, debug.bodies().size());
	}
}
