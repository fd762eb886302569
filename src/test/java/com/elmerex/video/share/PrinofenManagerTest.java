package com.elmerex.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elmerex.video.host.Engine;
import com.elmerex.video.host.PrinofenServer;
import com.elmerex.video.host.PrinofenUser;
import com.prinofen.shareplatform.db.StatisticDao;
import com.prinofen.shareplatform.model.StatisticInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrinofenManagerTest extends ShareTestBase {
	private PrinofenServer server;
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// Both singletons are cleared so a signed-in user or statistics from an earlier test don't
		// carry over.
		for (Class<?> c : new Class<?>[] { PrinofenManager.class, StatisticDao.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// The first account is the one signed in below. The two phone numbers come back as the
		// "to=" list of a friends share.
		server = new PrinofenServer(0, "mary@example.com:abc123", "13800138000:pw", "13900139000:pw");
		// The property holds this test's server address. It is cleared after each test so it
		// doesn't reach other test classes.
		System.setProperty("prinofen.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("prinofen.server");
	}

	/**
	 * Polls for up to 500 × 20 ms = 10 s, idling the main looper each round. The answer comes from
	 * another thread, so it can arrive later than heard() waits.
	 */
	private String outcome() throws Exception {
		for (int i = 0; i < 500 && Engine.last("nativeAsyncRet L ") == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 17 is the length of "nativeAsyncRet L ", so the rest is the JSON payload.
		return new JSONObject(Engine.last("nativeAsyncRet L ").substring(17)).getString("message");
	}

	@Test
	public void sharesAFeedSigningInFirstWhenNotSignedIn() throws Exception {
		String image = image();
		// Not signed in yet, so nothing is heard until the sign-in below lets the pending share
		// finish.
		assertNull(call("shareByPrinofen", "hello", image));
		PrinofenUser.getInstance().signIn("mary@example.com", "abc123");
		assertEquals("Prinofen;shareByPrinofen;onComplete", outcome());

		call("shareByPrinofen", "again", "");
		// While signed in, a share must not start the sign-in activity again.
		assertNull(shadowOf(context).getNextStartedActivity());
		assertEquals("Prinofen;shareByPrinofen;onComplete", outcome());
		// image=4 matches the four bytes image() writes. The empty path posts image=0.
		assertEquals(Arrays.asList("feed mary@example.com hello image=4", "feed mary@example.com again image=0"), server.posts());

		// With the server gone, the third share must end in onError.
		server.stop();
		call("shareByPrinofen", "lost", "");
		assertEquals("Prinofen;shareByPrinofen;onError", outcome());
		StatisticDao dao = StatisticDao.getInstance(context);
		// Statistics rows are written asynchronously, so this waits up to 10 s for all three.
		for (int i = 0; i < 500 && dao.query().size() < 3; i++) {
			Thread.sleep(20);
		}
		List<String> stats = new ArrayList<String>();
		for (StatisticInfo info : dao.query()) {
			stats.add(info.getResult() + " " + info.getTargetPlatform() + " " + info.getShareUrl());
		}
		// Sorted so the query order doesn't matter. Only the image share records a share URL, and
		// it is the image path.
		Collections.sort(stats);
		assertEquals(Arrays.asList("onComplete Prinofen ", "onComplete Prinofen " + image, "onError Prinofen "), stats);
	}

	@Test
	public void sharesToTheFriendsOfTheSignedInUser() throws Exception {
		String image = image();
		assertNull(call("shareByPrinofenFriends", "look", image, image, "http://v.example/1.mp4", image));
		PrinofenUser.getInstance().signIn("mary@example.com", "abc123");
		assertEquals("Prinofen;shareByPrinofenFriends;onComplete", outcome());
		assertEquals(Arrays.asList("share mary@example.com to=13800138000,13900139000 type=3 look image=4 video=http://v.example/1.mp4"),
				server.posts());
	}
}
