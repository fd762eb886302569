package com.elmerex.video.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	@Test
	public void theAlarmBroadcastShowsTheToastAndVibrates() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		// The receiver runs on the main looper, and idling delivers the broadcast before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Alarm", ShadowToast.getTextOfLatestToast());
		ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		// The vibration lasts 60000 ms, which is one minute.
		assertEquals(60000, vibrator.getMilliseconds());
	}
}
