package com.elmerex.video.getui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.host.Engine;
import com.elmerex.video.luatojava.LuaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuituiObserverTest {
	@Before
	public void start() {
		Robolectric.setupActivity(VenusActivity.class);
		// The client id is static. Blanking it means turnOnPush must assign a new one.
		GexinSdkMsgReceiver.clientId = "";
		Engine.clear();
	}

	private static String call(String action, String args, String cb) {
		LuaManager.getInstance().callLua("GuituiObserver", action, args, cb);
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the engine's last answer for this callback id, or null if none came.
		return Engine.last("nativeAsyncRet " + cb + " ");
	}

	private static String ok(String cb, String message) {
		return "nativeAsyncRet " + cb + " {\"status\":0,\"message\":\"" + message + "\"}";
	}

	@Test
	public void turnsPushOnAnswersAndTurnsItOff() {
		assertEquals(ok("1", ""), call("turnOnPush", "[]", "1"));
		String cid = GexinSdkMsgReceiver.clientId;
		// The assigned client id is 32 characters long.
		assertEquals(32, cid.length());
		assertEquals(ok("2", cid), call("getClientID", "[]", "2"));
		assertEquals(ok("3", "settagSuccess"), call("setTags", "[\"vip,sports\"]", "3"));
		assertEquals(ok("4", "1.0-stand-in"), call("getVersion", "[]", "4"));
		// After turnOffPush, setting tags fails.
		assertEquals(ok("5", ""), call("turnOffPush", "[]", "5"));
		assertEquals(ok("6", "settagFail"), call("setTags", "[\"vip\"]", "6"));
	}

	@Test
	public void setTagsFailsOnAnEmptyTagOrNoArgument() {
		call("turnOnPush", "[]", "1");
		// An empty tag between two commas fails the whole call.
		assertEquals(ok("2", "settagFail"), call("setTags", "[\"vip,,sports\"]", "2"));
		// Status 2 marks a missing argument, whereas a failed setTags still answers with status 0.
		assertEquals("nativeAsyncRet 3 {\"status\":2,\"message\":\"\"}", call("setTags", "[]", "3"));
	}
}
