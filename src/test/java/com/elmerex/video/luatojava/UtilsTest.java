package com.elmerex.video.luatojava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elmerex.video.PermissionManager;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.host.Engine;
import com.elmerex.video.host.Host;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private VenusActivity activity;

	@Before
	public void start() throws Exception {
		Field instance = Utils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Utils keeps a static instance. It is reset before the activity is made so that it binds
		// to this test's activity.
		instance.set(null, null);
		activity = Robolectric.setupActivity(VenusActivity.class);
		Engine.clear();
	}

	// the engine's Lua call; the asynchronous answer's message, or null when none came
	private String lua(String action, String args) {
		String prefix = "nativeAsyncRet cb-" + action + " ";
		LuaManager.getInstance().callLua("Utils", action, args, "cb-" + action);
		shadowOf(Looper.getMainLooper()).idle();
		String answer = Engine.last(prefix);
		return answer == null ? null : answer.substring(prefix.length());
	}

	private static String ok(String message) {
		return "{\"status\":0,\"message\":\"" + message + "\"}";
	}

	@Test
	public void pickedDateAndTimeReachTheListeningCallback() {
		// The listener registered first receives both the date and the time picks under its own
		// callback id.
		lua("setDateOrTimeListen", "[]");
		lua("getDate", "[]");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Picker months start at 0, so 11 is December and the date is reported as 2026-12-10.
		date.updateDate(2026, 11, 10);
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nativeAsyncRet cb-setDateOrTimeListen " + ok("2026-12-10"), Engine.last("nativeAsyncRet cb-setDateOrTimeListen"));

		lua("getTime", "[]");
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hour and minute are not zero-padded, so 9 and 5 give "9:5".
		time.updateTime(9, 5);
		time.onClick(time, DialogInterface.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nativeAsyncRet cb-setDateOrTimeListen " + ok("9:5"), Engine.last("nativeAsyncRet cb-setDateOrTimeListen"));
	}

	@Test
	public void storageSizeIsAvailableOrTotalMegabytesAndZeroForAMissingPath() {
		File dir = activity.getFilesDir();
		// The shadow uses 4096-byte blocks: 1024 blocks in total is 4 MB and 256 available is 1
		// MB. Flag 0 asks for available space and 1 for total.
		ShadowStatFs.registerStats(dir, 1024, 512, 256);
		assertEquals(ok("1"), lua("getStorageSize", "[\"" + dir + "\",0]"));
		assertEquals(ok("4"), lua("getStorageSize", "[\"" + dir + "\",1]"));
		// A path with no registered stats reports 0.
		assertEquals(ok("0"), lua("getStorageSize", "[\"" + dir + "/none\",1]"));
	}

	@Test
	public void appRecommendOpensTheUrl() {
		lua("appRecommend", "[\"http://127.0.0.1/app\"]");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/app", intent.getDataString());
	}

	@Test
	public void existsTellsWhetherWeChatIsInstalled() {
		// The answer is false until a package with the checked name is installed.
		assertEquals(ok("false"), lua("exists", "[]"));
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		assertEquals(ok("true"), lua("exists", "[]"));
	}

	@Test
	public void statusBarIsShownAndHiddenWithoutAnswer() {
		// These calls send no answer, so lua() returns null.
		assertNull(lua("addStatusBar", "[]"));
		assertTrue(activity.mRealityHaveStatusBar);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With the status bar shown, the render view is exactly the render height tall.
		assertEquals(activity.javaGetRenderHeight(), activity.venusView.getLayoutParams().height);
		assertNull(lua("clearStatusBar", "[]"));
		assertTrue(!activity.mRealityHaveStatusBar);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void screenSizeIsTheRenderSize() {
		assertEquals(ok(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels)), lua("getRealScreenWidth", "[]"));
		assertEquals(ok(String.valueOf(activity.javaGetRenderHeight())), lua("getRealScreenHeight", "[]"));
	}

	@Test
	public void nightModeIsStoredForTheBrowser() {
		assertNull(lua("setNightModeToEngine", "[1]"));
		// The mode is stored in the henewsMode preferences for the browser page to read.
		assertEquals(1, activity.getSharedPreferences("henewsMode", Context.MODE_PRIVATE).getInt("henesNightMode", 0));
	}

	@Test
	public void systemTimerSendsItsMessageAfterTheDelay() {
		// The arguments are the timer id and then seconds. At 2 s, nothing has arrived by 1.9 s
		// and the event is there by 2.1 s.
		lua("startSystemTimer", "[\"7\",\"2\"]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(Engine.last("nativesendevent"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("nativesendevent 280 8 7", Engine.last("nativesendevent"));
	}

	@Test
	public void notificationsAreClearedOneOrAll() {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(activity).setSmallIcon(android.R.drawable.ic_dialog_info).build();
		manager.notify(5, notification);
		manager.notify(6, notification);
		// Notification ids arrive as strings.
		lua("clearNotificationById", "[\"5\"]");
		assertEquals(1, shadowOf(manager).size());
		assertTrue(shadowOf(manager).getNotification(6) != null);
		lua("clearAllNotification", "[]");
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void userAgentIsTheWebViewOne() throws Exception {
		// The answer is parsed rather than compared as a string, so JSON escaping in it does not
		// matter.
		assertEquals(new WebView(activity).getSettings().getUserAgentString(),
				new JSONObject(lua("getRealUserAgent", "[]")).getString("message"));
	}

	@Test
	public void mediaStoreIsAskedToScanTheImage() {
		assertNull(lua("refreshMedaiStoreImage", "[\"/sdcard/a.jpg\"]"));
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// The scan request is the most recent broadcast.
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file:///sdcard/a.jpg", scan.getDataString());
	}

	@Test
	public void storagePermissionIsAnsweredAtOnceWhenGrantedElseAfterTheUser() {
		// Storage is held by default, so the answer comes at once with 1 and echoes the callback
		// name.
		lua("requsetAndroidPermission", "[6,\"onStorage\"]");
		assertEquals("nativeSendPermissionResult 6 1 onStorage", Engine.last("nativeSendPermissionResult"));

		Host.deny(PermissionManager.STORAGE);
		Engine.clear();
		lua("requsetAndroidPermission", "[6,\"onStorage\"]");
		assertNull(Engine.last("nativeSendPermissionResult"));
		assertEquals(PermissionManager.RSPCODE_PERMISSION_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
		// A denial reports 0 and shows a tip toast.
		activity.onRequestPermissionsResult(6, new String[] { PermissionManager.STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("nativeSendPermissionResult 6 0 onStorage", Engine.last("nativeSendPermissionResult"));
		assertEquals(activity.getString(com.fenmevik.zjsjt.R.string.permission_granted_tips), ShadowToast.getTextOfLatestToast());
		// A later grant for the same request still reports 1.
		activity.onRequestPermissionsResult(6, new String[] { PermissionManager.STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("nativeSendPermissionResult 6 1 onStorage", Engine.last("nativeSendPermissionResult"));
	}

	@Test
	public void unknownActionsPluginsAndMalformedArgumentsAreRefused() {
		// Status 1 means an unknown action or plugin, and status 2 means missing or unparseable
		// arguments.
		assertEquals("{\"status\":1,\"message\":\"\"}", lua("noSuchAction", "[]"));
		assertEquals("{\"status\":2,\"message\":\"\"}", lua("getStorageSize", "[]"));
		// For refusals, callLua also returns the answer directly.
		assertEquals("{\"status\":2,\"message\":\"\"}", LuaManager.getInstance().callLua("Utils", "getStorageSize", "[oops", "x"));
		assertEquals("{\"status\":1,\"message\":\"\"}", LuaManager.getInstance().callLua("Nobody", "getStorageSize", "[]", "x"));
	}
}
