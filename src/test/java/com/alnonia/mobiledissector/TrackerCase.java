package com.alnonia.mobiledissector;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnonia.mobiledissector.host.Collector;
import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.RealTimePolicy;
import com.alnonia.mobiledissector.sender.sendmethod.Sender;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

// The tracker's cache on the test app, a collecting server and the debug report server
public abstract class TrackerCase {
	static final String URLS = "mobiledissector.serverurl";
	Context context;
	WrapCache cache;
	Collector collector;
	Collector debug;

	@Before
	public void startServers() throws Exception {
		context = RuntimeEnvironment.getApplication();
		cache = new WrapCache(context);
		collector = new Collector("127.0.0.1", 0);
		debug = new Collector("127.0.0.3", 80);
		System.setProperty(URLS, collector.url());
	}

	@After
	public void stopServers() {
		System.clearProperty(URLS);
		collector.stop();
		debug.stop();
	}

	void record(String session, String... commands) throws JSONException {
		cache.writeSessionID(session);
		for (String command : commands) {
			cache.addCommandInfo(new JSONObject().put("cmd", command));
		}
	}

	// flushes through the policy and waits for every send it set off, chained ones too
	void flush() throws InterruptedException {
		new RealTimePolicy().flush(context);
		for (boolean busy = true; busy;) {
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getClass().getName().startsWith(Sender.class.getName() + "$")) {
					thread.join();
					busy = true;
				}
			}
		}
	}

	int pending() {
		List<String> records = cache.readAllRecords();
		return records == null ? 0 : records.size();
	}

	static Record received(String body) throws JSONException {
		assertTrue(body.startsWith("v=1.3.0.0&json="));
		return new Record(body.substring(15));
	}
}
