/*
 * Places a phone call or opens the dialer for a number, checking the call permission first. On SDK
 * 21 and above, when CALL_PHONE is not granted, the number, type and call flag are stored and the
 * permission is requested. The getters expose those stored values. Otherwise a granted result is
 * sent through PermissionManager and CallAction starts the intent from VenusActivity.appActivity.
 */
package com.elmerex.video.call;

import android.content.Intent;
import android.net.Uri;

import com.elmerex.video.PermissionManager;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

public class CallObserver {
	public static final String TAG = "call";
	private String phoneNumber = "";
	private int nType ;
	private int nCall;
	private static CallObserver instance = null;

	private CallObserver( VenusActivity activity) {

	}

	/**
	 * The same instance is kept for the process. Both arguments are ignored after the first call.
	 */
	public static CallObserver getInstance( VenusActivity activity,PermissionManager permissionManager ) {
		if (instance == null) {
			instance = new CallObserver(activity);
		}
		return instance;
	}

	public void initCall(String callphoneNumber, int type , int ncall) {
		if ((Util.GetSDK() >= 21) && !PermissionManager.isGranted(PermissionManager.CALL_PHONE)) {
			phoneNumber = callphoneNumber;
			nType = type;
			nCall = ncall;
			PermissionManager.requestPermission(PermissionManager.CALL_PHONE, PermissionManager.RSPCODE_PERMISSION_CALL);
		} else {
			PermissionManager.nativeSendPermissionResult(Util.buildInt8((short) PermissionManager.TYPE_ACTION_INFO_CALL, (short) 1),"");
			CallAction(callphoneNumber,type,ncall );
		}
	}

	private void CallAction(String callphoneNumber, int type , int ncall) {

		Util.Trace("callphoneNumber: " + callphoneNumber+"nType: " + type+" ncall: " + ncall);
		if (callphoneNumber != null) {
			String strPhoneNumber = "tel:" + callphoneNumber;
			// An ncall value of 1 places the call directly. Any other value only opens the dialer
			// with the number filled in.
			Intent intent = new Intent(ncall == 1 ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(strPhoneNumber));
			Util.Trace("callintent: " + intent);
			// The intent is started from the static activity with request code 101. A null number
			// starts nothing.
			VenusActivity.appActivity.startActivityForResult(intent,101);
		}
	}

	public void callback() {

	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getType() {
		return nType;
	}

	public int getCall() {
		return nCall;
	}
}
