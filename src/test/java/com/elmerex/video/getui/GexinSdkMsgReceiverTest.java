package com.elmerex.video.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.VenusApplication;
import com.elmerex.video.host.Engine;
import com.elmerex.video.host.PushServer;
import com.elmerex.video.luatojava.LuaManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GexinSdkMsgReceiverTest {
	private ActivityController<VenusActivity> controller;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		// The receiver keeps its notification manager in a static field. Clearing it lets this
		// test's application supply a fresh one.
		Field manager = GexinSdkMsgReceiver.class.getDeclaredField("m_NotificationManager");
		manager.setAccessible(true);
		manager.set(null, null); // kept from an earlier test's application
		controller = Robolectric.buildActivity(VenusActivity.class).setup();
		// Push is turned on through the engine call before any payload arrives.
		LuaManager.getInstance().callLua("GuituiObserver", "turnOnPush", "[]", "1");
		idle();
		// Drop the calls made during setup so last() sees only this test's calls.
		Engine.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Notification push(String payload, int id) {
		// The server must accept the payload. The notification is then posted on the main looper.
		assertTrue(PushServer.getInstance().send(payload));
		idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void payloadNotifiesAndItsClickReachesTheRunningEngine() throws Exception {
		// A JSON payload's MsgId, 7, becomes the notification id, and Title and Summary become its
		// title and text.
		String payload = "{\"MsgId\":\"7\",\"Title\":\"News\",\"Summary\":\"Tonight at 8\"}";
		Notification notification = push(payload, 7);
		assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Tonight at 8", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		notification.contentIntent.send();
		idle();
		// With the activity running, the click reaches the engine as event 12, followed by "0;"
		// and the raw payload.
		assertEquals("nativesendeventstring 12 0;" + payload, Engine.last("nativesendeventstring 12"));
	}

	@Test
	public void nonJsonPayloadNotifiesAndItsClickStartsTheClosedApp() throws Exception {
		// Payloads that are not JSON all use id 818, so the second push replaces the first.
		push("earlier", 818);
		Notification notification = push("hello", 818); // no id either: the click carries the newer payload
		// With the activity destroyed, the click saves the payload to getuipush.txt and starts the
		// activity instead of calling the engine.
		controller.pause().stop().destroy();
		notification.contentIntent.send();
		idle();
		assertNull(Engine.last("nativesendeventstring 12"));
		assertEquals("hello", new String(Files.readAllBytes(new File(VenusApplication.appAbsPath, "getuipush.txt").toPath())));
		assertEquals(VenusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
