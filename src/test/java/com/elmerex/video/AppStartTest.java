package com.elmerex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.webkit.WebView;

import com.elmerex.video.host.Engine;
import com.fenmevik.zjsjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startsTheActivityInsideTheApplication() {
		VenusActivity activity = Robolectric.setupActivity(VenusActivity.class);
		// Setting up the activity marks the application's activity as running, and destroy clears
		// the flag.
		assertTrue(VenusApplication.bAppActivityIsRunning);
		assertEquals(activity, VenusActivity.getInstance());
		assertEquals(activity.rootLayout, activity.venusView.getParent());
		assertEquals("zjsjt", VenusApplication.getInstance().getResString("app_name"));
	}

	@Test
	public void windowStateAndKeyboardSizeReachTheEngine() {
		ActivityController<VenusActivity> controller = Robolectric.buildActivity(VenusActivity.class).setup();
		VenusActivity activity = controller.get();
		Engine.clear();
		// The height drops from 470 to 300. The keyboard size is the render height minus 300, so a
		// render height of 470 gives 170.
		activity.rootLayout.onSizeChanged(320, 300, 320, 470);
		assertEquals("nativeKeyboardSize " + (activity.javaGetRenderHeight() - 300), Engine.last("nativeKeyboardSize"));
		assertEquals(activity.javaGetRenderHeight() - 300, VenusActivity.mKeyboardsize);
		controller.pause();
		// sys_window_state is 1 while paused and 0 once resumed.
		assertEquals(1, VenusActivity.sys_window_state);
		controller.resume();
		assertEquals(0, VenusActivity.sys_window_state);
		controller.pause().stop().destroy();
		assertFalse(VenusApplication.bAppActivityIsRunning);
	}

	@Test
	public void webviewLayoutGivesItsViewsByTheirIds() {
		// The layout is inflated with no parent, so only its own views are searched.
		View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.webview, null);
		assertTrue(root.findViewById(R.id.webLayout) instanceof LinearLayout);
		assertTrue(root.findViewById(R.id.imageButton1) instanceof ImageButton);
		assertTrue(root.findViewById(R.id.imageView1) instanceof ImageView);
		assertTrue(root.findViewById(R.id.webview) instanceof WebView);
	}
}
