package com.elmerex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.elmerex.video.host.Engine;
import com.elmerex.video.host.Host;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest {
	private VenusActivity activity;

	// the host's contacts provider, holding two contacts
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query gets the same two rows in projection order, so the projection must have two
		 * columns, name then number.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "Li Lei", "13800000001" });
			cursor.addRow(new Object[] { "Han Meimei", "13800000002" });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void start() {
		activity = Robolectric.setupActivity(VenusActivity.class);
		Engine.clear();
	}

	// the user answers the newest request, which must carry requestCode
	private void answer(int requestCode, boolean grant) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(requestCode, request.requestCode);
		if (grant) {
			// The grant is made on the host before the callback, so any permission check inside
			// the callback sees it.
			Host.grant(request.requestedPermissions);
		}
		int[] results = new int[request.requestedPermissions.length];
		// Every requested permission gets the same answer.
		java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, results);
	}

	@Test
	public void machineInfoIsReadOnceThePhoneStateIsGranted() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("860000000000001");
		// The permission is denied up front, so reading the IMSI asks for it and returns an empty
		// string meanwhile.
		Host.deny(PermissionManager.READ_PHONE_STATE);
		assertEquals("", activity.javaGetMachineInfo(VenusActivity.EMachineInfo_IMSI));
		answer(PermissionManager.RSPCODE_PERMISSION_IMSI, false);
		// The result is sent as the request code, then 1 or 0 for granted, then the value, which
		// is empty on denial.
		assertEquals("nativeSendPermissionResult 1 0 ", Engine.last("nativeSendPermissionResult"));
		activity.javaGetMachineInfo(VenusActivity.EMachineInfo_IMSI);
		// After the grant, the pending IMSI read completes and its value is sent with the result.
		answer(PermissionManager.RSPCODE_PERMISSION_IMSI, true);
		assertEquals("nativeSendPermissionResult 1 1 460001234567890", Engine.last("nativeSendPermissionResult"));
		// The permission is now held, so the IMEI is returned at once and also reported.
		assertEquals("860000000000001", activity.javaGetMachineInfo(VenusActivity.EMachineInfo_IMEI));
		assertEquals("nativeSendPermissionResult 2 1 860000000000001", Engine.last("nativeSendPermissionResult"));
		shadowOf(tm).setReadPhoneStatePermission(false); // a platform that keeps the device id from ordinary apps
		// Without the platform's phone-state access, the device id comes back empty.
		assertEquals("", activity.javaGetMachineInfo(VenusActivity.EMachineInfo_IMEI));
	}

	@Test
	public void smsIsSentSilentlyAfterTheGrantOrHandedToTheComposer() {
		Host.deny(PermissionManager.SMS);
		// true asks for a send without the composer, which needs the SMS permission. false hands
		// the text to the messaging app instead.
		activity.javaSendSMS("10086", "hello", true);
		answer(PermissionManager.RSPCODE_PERMISSION_SMS, false);
		assertEquals("nativeSendPermissionResult 7 0 ", Engine.last("nativeSendPermissionResult"));
		// A denial sends nothing.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		activity.javaSendSMS("10086", "hello", true);
		answer(PermissionManager.RSPCODE_PERMISSION_SMS, true);
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals("nativeSendPermissionResult 7 1 ", Engine.last("nativeSendPermissionResult"));

		activity.javaSendSMS("10010", "hi", false);
		Intent composer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, composer.getAction());
		assertEquals("smsto:10010", composer.getDataString());
		assertEquals("hi", composer.getStringExtra("sms_body"));
	}

	@Test
	public void contactsAreReadOffTheMainThreadAfterTheGrant() throws Exception {
		// The provider is registered under the contacts authority so the activity's query reaches
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Host.deny(PermissionManager.CONTACTS);
		activity.getContactsAsync();
		answer(PermissionManager.RSPCODE_PERMISSION_CONTACTS, false);
		assertEquals("nativeSendPermissionResult 10 0 ", Engine.last("nativeSendPermissionResult"));
		activity.getContactsAsync();
		answer(PermissionManager.RSPCODE_PERMISSION_CONTACTS, true);
		// The contacts are read on another thread, so poll up to 100 × 20 ms = 2 s for the answer.
		for (int i = 0; i < 100 && Engine.last("nativeSendPermissionResult 10 1") == null; i++) {
			Thread.sleep(20);
		}
		// 32 is the length of "nativeSendPermissionResult 10 1 ", so the rest is the JSON array.
		JSONArray contacts = new JSONArray(Engine.last("nativeSendPermissionResult 10 1").substring(32));
		assertEquals(2, contacts.length());
		assertEquals("Han Meimei", contacts.getJSONObject(1).getString("name"));
		assertEquals("13800000001", contacts.getJSONObject(0).getString("number"));
	}

	@Test
	public void pictureIsTakenAfterCameraAndStorageAreGranted() {
		// Camera and storage are both needed. Each is asked for in turn under the camera request
		// code, so a full grant takes two answers.
		Host.deny(PermissionManager.CAMEAR, PermissionManager.STORAGE);
		activity.cameraObserver.runCamera();
		// Denying the first of the two ends the request with result 0.
		answer(PermissionManager.RSPCODE_PERMISSION_CAMERA, false);
		assertEquals("nativeSendPermissionResult 3 0 ", Engine.last("nativeSendPermissionResult"));
		activity.cameraObserver.runCamera();
		answer(PermissionManager.RSPCODE_PERMISSION_CAMERA, true);
		answer(PermissionManager.RSPCODE_PERMISSION_CAMERA, true);
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The capture returns a bitmap in the "data" extra. It is written to pictureFile, whose
		// path is reported.
		Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals("nativeSendPermissionResult 3 1 " + activity.cameraObserver.pictureFile, Engine.last("nativeSendPermissionResult"));
		assertTrue(activity.cameraObserver.pictureFile.length() > 0);
	}

	@Test
	public void albumPickAnswersThePathOrTheCancel() {
		Host.deny(PermissionManager.STORAGE);
		activity.cameraObserver.runAlbum(1);
		// The storage request is recorded in preferences before the user answers.
		assertEquals(1, activity.mSharePrefs.getInt("paperExternStoragePermission", 0));
		answer(PermissionManager.RSPCODE_PERMISSION_STORAGE, false);
		assertEquals("nativeSendPermissionResult 6 0 ", Engine.last("nativeSendPermissionResult"));
		activity.cameraObserver.runAlbum(1);
		answer(PermissionManager.RSPCODE_PERMISSION_STORAGE, true);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A file URI is reported as its bare path, without the scheme.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
		assertEquals("nativeSendPermissionResult 6 1 /sdcard/DCIM/a.jpg", Engine.last("nativeSendPermissionResult"));

		activity.cameraObserver.runAlbum(1);
		// Cancelling the picker reports 0 with "cancel" in place of a path.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("nativeSendPermissionResult 6 0 cancel", Engine.last("nativeSendPermissionResult"));
	}

	@Test
	public void callIsDialledOrPlacedOnceCallPhoneIsGranted() {
		Host.deny(PermissionManager.CALL_PHONE);
		// The third argument picks the action: 0 opens the dialer and 1 places the call. Both wait
		// on CALL_PHONE.
		activity.callObserver.initCall("10086", 0, 0);
		answer(PermissionManager.RSPCODE_PERMISSION_CALL, false);
		assertEquals("nativeSendPermissionResult 4 0 ", Engine.last("nativeSendPermissionResult"));
		activity.callObserver.initCall("10086", 0, 0);
		answer(PermissionManager.RSPCODE_PERMISSION_CALL, true);
		assertEquals("nativeSendPermissionResult 4 1 ", Engine.last("nativeSendPermissionResult"));
		// Dialling is started for a result, so it is read from the for-result queue.
		Intent dial = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		activity.callObserver.initCall("10010", 0, 1);
		assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}
}
