package com.elmerex.video.luatojava;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.host.BaiduIpServer;
import com.elmerex.video.host.Engine;
import com.elmerex.video.host.HostLocation;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsLocationTest {
	private final BaiduIpServer server = new BaiduIpServer();

	@Before
	public void start() throws Exception {
		Robolectric.setupActivity(VenusActivity.class);
		Field instance = Utils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null); // Utils keeps the activity it was made with
		Engine.clear();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String ipCity() {
		LuaManager.getInstance().callLua("Utils", "getIpAddressCity", "[]", "9");
		shadowOf(Looper.getMainLooper()).idle();
		return Engine.last("nativeAsyncRet 9 ");
	}

	@Test
	public void locationSdkSendsCityAndProvince() throws Exception {
		// The fix carries latitude, longitude, city and province. Only city and province are
		// reported, joined by a semicolon.
		HostLocation.getInstance().place("22.54", "114.06", "Shenzhen", "Guangdong");
		LuaManager.getInstance().callLua("Utils", "getLocFromBaiduLocSDK", "[]", "1");
		// The location arrives on another thread, so poll up to 250 × 20 ms = 5 s, idling so
		// posted results land.
		for (int i = 0; i < 250 && Engine.last("nativesendeventstring 11") == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("nativesendeventstring 11 Shenzhen;Guangdong", Engine.last("nativesendeventstring 11"));
	}

	@Test
	public void ipAddressCityComesFromTheServer() throws Exception {
		server.add("10.0.0.0/8", "北京市", "北京市");
		server.add("127.0.0.0/8", "广东省", "深圳市");
		server.start();
		assertEquals("nativeAsyncRet 9 {\"status\":0,\"message\":\"深圳市\"}", ipCity());
	}

	@Test
	public void ipAddressCityIsEmptyWhenTheServerIsDownOrCannotLocate() throws Exception {
		// With the server down, the answer is still status 0, with an empty city.
		assertEquals("nativeAsyncRet 9 {\"status\":0,\"message\":\"\"}", ipCity());
		server.add("10.0.0.0/8", "北京市", "北京市");
		// A running server with no matching range also gives an empty city.
		server.start();
		assertEquals("nativeAsyncRet 9 {\"status\":0,\"message\":\"\"}", ipCity());
	}
}
