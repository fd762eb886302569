package com.elmerex.video.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.host.Engine;
import com.elmerex.video.luatojava.LuaManager;
import com.fenmevik.zjsjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
	// the engine asks for the page; the browser that it starts is returned
	private WebBrowserActivity open(String night, String url) {
		// Night mode is set before the page is asked for, and the browser's background follows it.
		VenusActivity venus = Robolectric.setupActivity(VenusActivity.class);
		LuaManager.getInstance().callLua("Utils", "setNightModeToEngine", "[" + night + "]", "n");
		LuaManager.getInstance().callLua("Utils", "wrpWebviewFromJs", "[\"" + url + "\"]", "w");
		shadowOf(Looper.getMainLooper()).idle();
		// The browser is built from the intent the engine started, so it sees the URL passed
		// there.
		Intent intent = shadowOf(venus).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
	}

	private String loaded(WebBrowserActivity browser) {
		return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void opensThePageInNightModeAndTheBackButtonClosesIt() {
		WebBrowserActivity browser = open("1", "http://127.0.0.1/news.html");
		assertEquals("http://127.0.0.1/news.html", loaded(browser));
		// Night mode "1" gives shadownight, while "0" gives shadow below.
		assertEquals(R.drawable.shadownight, shadowOf(browser.webLayout.getBackground()).getCreatedFromResId());
		browser.backButton.performClick();
		// The back button blanks the page before finishing.
		assertEquals("about:blank", loaded(browser));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void browserActionsAnswerOkAndAnUnknownOneIsRefused() {
		Robolectric.setupActivity(VenusActivity.class);
		Engine.clear();
		// A known action answers status 0 and an unknown one status 1. The separate handles "c"
		// and "u" keep the replies apart.
		LuaManager.getInstance().callLua("WebBrowserObserver", "webBrowserCreate", "[]", "c");
		LuaManager.getInstance().callLua("WebBrowserObserver", "noSuchAction", "[]", "u");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nativeAsyncRet c {\"status\":0,\"message\":\"\"}", Engine.last("nativeAsyncRet c"));
		assertEquals("nativeAsyncRet u {\"status\":1,\"message\":\"\"}", Engine.last("nativeAsyncRet u"));
	}

	@Test
	public void emptyUrlFallsBackInDayModeAndTheBackKeyClosesIt() {
		WebBrowserActivity browser = open("0", "");
		// An empty URL loads the fixed default page.
		assertEquals("http://www.youku.com/", loaded(browser));
		assertEquals(R.drawable.shadow, shadowOf(browser.webLayout.getBackground()).getCreatedFromResId());
		// True means the back key was handled here, closing the browser.
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(browser.isFinishing());
	}
}
