package com.elmerex.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elmerex.video.call.CallObserver;
import com.elmerex.video.camera.CameraObserver;
import com.elmerex.video.share.QQConnect;
import com.elmerex.video.share.WeixinManager;
import com.elmerex.video.webbrowser.WebBrowserActivity;

/**
 * The launcher Activity: hosts the engine's view and answers the engine's calls.
 */
public class VenusActivity extends Activity {

	public static VenusActivity appActivity = null;
	public static Context appContext = null;
	public static VenusActivity sInstance = null;
	public static int fakeScreenHeight = 0;
	public static int fakeScreenStatusBarHeight = 0;
	public static int mKeyboardsize = 0;
	// 1 while the activity is paused, 0 while it is shown
	public static int sys_window_state = 0;
	public static final int EMachineInfo_IMSI = 0;
	public static final int EMachineInfo_IMEI = 1;
	// the SMS kept while SEND_SMS is asked for
	public static String mAddress = "";
	public static String mContent = "";
	public static boolean isSilent = false;

	public SharedPreferences mSharePrefs = null;
	public View venusView = null;
	public RootLayout rootLayout = null;
	public boolean mRealityHaveStatusBar = false;
	public PermissionManager permissionManager = null;
	public CallObserver callObserver = null;
	public CameraObserver cameraObserver = null;

	public static VenusActivity getInstance() {
		return sInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appActivity = this;
		sInstance = this;
		appContext = getApplicationContext();
		VenusApplication.bAppActivityIsRunning = true;
		mSharePrefs = getSharedPreferences("venus", MODE_PRIVATE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		fakeScreenStatusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
		fakeScreenHeight = dm.heightPixels - fakeScreenStatusBarHeight;

		rootLayout = new RootLayout(this);
		rootLayout.setOnResizeListener(new RootLayout.OnResizeListener() {
			public void OnResize(int w, int h) {
				mKeyboardsize = h;
				nativeKeyboardSize(h);
			}
		});
		venusView = new View(this);
		rootLayout.addView(venusView, new AbsoluteLayout.LayoutParams(javaGetRenderWidth(), javaGetRenderHeight(), 0, 0));
		setContentView(rootLayout);

		permissionManager = new PermissionManager(this, this);
		callObserver = CallObserver.getInstance(this, permissionManager);
		cameraObserver = new CameraObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sys_window_state = 0;
		QQConnect.sendActiveMessage();
		WeixinManager.sendActiveMessage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sys_window_state = 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VenusApplication.bAppActivityIsRunning = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CameraObserver.REQUEST_CAMERA || requestCode == CameraObserver.REQUEST_ALBUM) {
			cameraObserver.onResult(requestCode, resultCode, data);
		}
	}

	// the SIM's subscriber id (EMachineInfo_IMSI) or the device id (EMachineInfo_IMEI)
	public String javaGetMachineInfo(int type) {
		boolean imsi = type == EMachineInfo_IMSI;
		if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.READ_PHONE_STATE)) {
			PermissionManager.requestPermission(PermissionManager.READ_PHONE_STATE,
					imsi ? PermissionManager.RSPCODE_PERMISSION_IMSI : PermissionManager.RSPCODE_PERMISSION_IMEI);
			return "";
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String info = null;
		try {
			info = imsi ? tm.getSubscriberId() : tm.getDeviceId();
		} catch (SecurityException e) {
			Util.Trace("javaGetMachineInfo: " + e.getMessage());
		}
		if (info == null) {
			info = "";
		}
		short actionType = (short) (imsi ? PermissionManager.TYPE_ACTION_INFO_IMSI : PermissionManager.TYPE_ACTION_INFO_IMEI);
		PermissionManager.nativeSendPermissionResult(Util.buildInt8(actionType, (short) 1), info);
		return info;
	}

	public void javaSendSMS(String address, String content, boolean silent) {
		if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.SMS)) {
			mAddress = address;
			mContent = content;
			isSilent = silent;
			PermissionManager.requestPermission(PermissionManager.SMS, PermissionManager.RSPCODE_PERMISSION_SMS);
			return;
		}
		if (silent) {
			SmsManager.getDefault().sendTextMessage(address, null, content, null, null);
		} else {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address));
			intent.putExtra("sms_body", content);
			startActivity(intent);
		}
		PermissionManager.nativeSendPermissionResult(Util.buildInt8((short) PermissionManager.TYPE_ACTION_INFO_SMS, (short) 1), "");
	}

	// names and numbers from the contacts provider, as a JSON array, read off the main thread
	public void getContactsAsync() {
		if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.CONTACTS)) {
			PermissionManager.requestPermission(PermissionManager.CONTACTS, PermissionManager.RSPCODE_PERMISSION_CONTACTS);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				JSONArray contacts = new JSONArray();
				Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
						null, null, null);
				try {
					while (cursor != null && cursor.moveToNext()) {
						contacts.put(new JSONObject().put("name", cursor.getString(0)).put("number", cursor.getString(1)));
					}
				} catch (Exception e) {
					Util.Trace("getContactsAsync: " + e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				PermissionManager.nativeSendPermissionResult(
						Util.buildInt8((short) PermissionManager.TYPE_ACTION_INFO_CONTACTS, (short) 1), contacts.toString());
			}
		}).start();
	}

	public int javaGetRenderWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int javaGetRenderHeight() {
		return mRealityHaveStatusBar ? fakeScreenHeight : fakeScreenHeight + fakeScreenStatusBarHeight;
	}

	// the Utils action wrpWebviewFromJs: the page in the in-app browser
	public void javaWebviewFromJSLoadUrl(String url) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	// the system player's video surface, placed in rootLayout by JavaCreateElement
	public MediaView mediaView = null;
	// the player type the engine uses (SysPlayerObserver sets 9, the system player)
	public int mediaplayerType = 0;

	public SurfaceView getSurfaceView() {
		return mediaView;
	}

	// the video surface on the main thread: type 0 creates it, 7 first placement, 3 back to the half-screen window, 4 full screen
	public void JavaCreateElement(final int type, String name, final int width, final int height, final int left, final int top) {
		Util.Trace("JavaCreateElement " + type + " " + name + " " + width + "x" + height + " at " + left + "," + top);
		if (mediaView == null) {
			mediaView = new MediaView(this);
		}
		runOnUiThread(new Runnable() {
			public void run() {
				if (type == 4) {
					placeSurface(0, 0, javaGetRenderWidth(), javaGetRenderHeight());
				} else {
					placeSurface(left, top, width, height);
				}
			}
		});
	}

	public void sendMoveWindowMessage(final int left, final int top, final int width, final int height) {
		runOnUiThread(new Runnable() {
			public void run() {
				placeSurface(left, top, width, height);
			}
		});
	}

	private void placeSurface(int left, int top, int width, int height) {
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, left, top);
		if (mediaView.getParent() == null) {
			rootLayout.addView(mediaView, params);
		} else {
			mediaView.setLayoutParams(params);
		}
	}

	public void javaSetMediaplayerType(int type) {
		Util.Trace("javaSetMediaplayerType " + type);
		mediaplayerType = type;
	}

	public native void nativeKeyboardSize(int size);

	public native void nativesendevent(int type, int param1, int param2);

	public native void nativesendeventstring(int type, String str);
}
