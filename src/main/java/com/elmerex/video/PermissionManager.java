/*
 * Requests Android runtime permissions and routes each answer either to the action that was
 * waiting for it or to a native callback. The constructor fills shared static state (context,
 * activity, package manager and package name), so it must run before the static methods that read
 * that state. On API 23 and above it also looks up the permission methods by reflection.
 * requestPermission either shows a tip toast, below API 23, or invokes requestPermissions with a
 * request code. onRequestPermissionsResult switches on that code: on a grant most cases resume the
 * pending action, and on a denial it calls nativeSendPermissionResult with a zero flag and shows
 * the tip.
 */
package com.elmerex.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.elmerex.video.luatojava.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PermissionManager
{
	// Request code used for permission getting
	public final static int RSPCODE_PERMISSION_IMSI                   = 0x01;
	/**
	 * These request codes are matched in onRequestPermissionsResult, and each shares its number
	 * with the TYPE_ACTION_INFO constant of the same kind further down.
	 */
	public final static int RSPCODE_PERMISSION_IMEI                   = 0x02;
	public final static int RSPCODE_PERMISSION_CAMERA                 = 0x03;
	public final static int RSPCODE_PERMISSION_CALL                   = 0x04;
	public final static int RSPCODE_PERMISSION_AUDIO                  = 0x05;
	public final static int RSPCODE_PERMISSION_STORAGE                = 0x06;
	public final static int RSPCODE_PERMISSION_SMS                    = 0x07;
	public final static int RSPCODE_PERMISSION_QRC                    = 0x08;
	public final static int RSPCODE_PERMISSION_LOCATION               = 0x09;
	public final static int RSPCODE_PERMISSION_CONTACTS               = 0x0a;

	/**
	 * Permission names handed to requestPermission and isGranted; the camera case also uses CAMEAR
	 * and STORAGE as map keys to match the names returned in the permissions array.
	 */
	public static String    READ_PHONE_STATE                          = "android.permission.READ_PHONE_STATE";
	public static String    CALL_PHONE                                = "android.permission.CALL_PHONE";
	public static String    CAMEAR                                    = "android.permission.CAMERA";
	public static String    AUDIO                                     = "android.permission.RECORD_AUDIO";
	public static String    STORAGE                                    = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static String    SMS                                       = "android.permission.SEND_SMS";
	public static String    LOCATION                                  = "android.permission.ACCESS_COARSE_LOCATION";
	public static String    CONTACTS                                  = "android.permission.READ_CONTACTS";

	/**
	 * Static state written by the constructor; mContext is also the object that the reflected
	 * Activity methods are invoked on, so it must be an Activity.
	 */
	private static Context mContext;
	private static VenusActivity mVa;
	private static PackageManager mPM;
	private static String mPackageName;
	//the response code for permission response message
	public static final int RSPCODE_PERMISSION_ALBUM_STORAGE          = 0x01;
	/**
	 * These storage codes are not request codes: they are compared with the value stored under the
	 * preference key paperExternStoragePermission to tell which storage flow asked. Their numbers
	 * overlap the request codes without clashing because they are used in a separate inner switch.
	 */
	public static final int RSPCODE_PERMISSION_CAMERA_STORAGE         = 0x02;
	public static final int RSPCODE_PERMISSION_APPUPDATE_STORAGE      = 0x03;
	public static final int RSPCODE_PERMISSION_FILECOPY_STORAGE       = 0x04;
	//define the permission item type in action info
	public static final int TYPE_ACTION_INFO_IMSI                     = 0x01;
	/**
	 * Action-info types passed to nativeSendPermissionResult, each combined with a 0 or 1 flag
	 * through Util.buildInt8.
	 */
	public static final int TYPE_ACTION_INFO_IMEI                     = 0x02;
	public static final int TYPE_ACTION_INFO_CAMERA                   = 0x03;
	public static final int TYPE_ACTION_INFO_CALL                     = 0x04;
	public static final int TYPE_ACTION_INFO_AUDIO                    = 0x05;
	public static final int TYPE_ACTION_INFO_STORAGE                  = 0x06;
	public static final int TYPE_ACTION_INFO_SMS                      = 0x07;
	public static final int TYPE_ACTION_INFO_QRC                      = 0x08;
	public static final int TYPE_ACTION_INFO_LOCATION                 = 0x09;
	public static final int TYPE_ACTION_INFO_CONTACTS                 = 0x0a;
	/**
	 * Set only when the SDK is 23 or higher and the lookup succeeds; otherwise they stay null,
	 * invoking them throws, and the methods that invoke them catch the exception.
	 */
	public static Method mRequestPermissions;
	public static Method mShouldShowRequestPermissionRationale;
	public static Method mCheckSelfPermission;
	/**
	 * The package manager and package name come from VenusActivity's static appActivity and
	 * appContext, not from the arguments.
	 */
	public PermissionManager(Context con, VenusActivity activity)
	{
		Util.Trace("context===: " + con);
		mPM = VenusActivity.appActivity.getPackageManager();
		mPackageName = VenusActivity.appContext.getPackageName();
		mContext = con;
		mVa = activity;
		if (Util.GetSDK() >= 23)
		{
			try
			{
				mRequestPermissions = Activity.class.getDeclaredMethod("requestPermissions", String[].class, int.class);
				mShouldShowRequestPermissionRationale = Activity.class.getDeclaredMethod("shouldShowRequestPermissionRationale", String.class);
				mCheckSelfPermission = Context.class.getDeclaredMethod("checkSelfPermission", String.class);
			}
			catch (NoSuchMethodException e)
			{
				Util.Trace("error message: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Below API 23 no request is made and only the tip toast appears; otherwise the system request
	 * is started, and onRequestPermissionsResult expects the answer under the same requestCode.
	 */
	public static void requestPermission(String permission, int requestCode)
	{
		if (Util.GetSDK() < 23)
		{
			showReason();
		}
		else
		{
			requestDetailPermission(permission, requestCode);
		}
	}

	private static void requestDetailPermission(String permission, int requestCode)
	{
		try
		{
			// Wraps the single permission in a one-element array; any failure, including a null
			// handle, is only traced.
			mRequestPermissions.invoke(mContext, new String[] { permission },requestCode);
		}
		catch (Exception e)
		{
			Util.Trace("exception: " + e.getMessage());
		}
	}
	
	private static void showReason()
	{
		// Shows the permission_granted_tips resource string for a long duration; it runs both
		// below API 23 and after each denial.
		Toast.makeText(mContext, VenusApplication.getInstance().getResString("permission_granted_tips"), Toast.LENGTH_LONG).show();
	}
	/**
	 * Falls back to false when the reflected call throws, for example when the handle is null
	 * below API 23.
	 */
	private static boolean shouldShowDialog(String permission)
	{
		boolean shouldShow = false;
		try
		{
			Util.Trace("shouldShowDialog permission: " + permission);
			shouldShow = (Boolean) mShouldShowRequestPermissionRationale.invoke(mContext, permission);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return shouldShow;
	}
	
	public static boolean isGranted(String permission)
	{
		
		Util.Trace("mPM==isGranted=: " + mPM);
		// Queries the PackageManager with the stored package name instead of the reflected
		// checkSelfPermission, so it works on any API level; any status other than
		// PERMISSION_GRANTED counts as not granted.
		int permissionStatus = mPM.checkPermission(permission, mPackageName);
		boolean isGranted = true;
		if(permissionStatus != PackageManager.PERMISSION_GRANTED)
		{
			isGranted = false;
		}
		Util.Trace(permission + " is granted?" + isGranted);
		return isGranted;
	}
	
	/**
	 * Every single-permission case reads only grantResults[0], so the array must hold at least one
	 * entry; an unknown request code falls to the default and does nothing.
	 */
	public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		 Util.Trace("onRequestPermissionsResul====requestCode===: " + requestCode);
	    switch (requestCode)
	    {
	        case RSPCODE_PERMISSION_IMSI:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("READ_PHONE_STATE permssion is granted.");
	                    // On a grant the machine-info query is run again; on a denial the native
	                    // side gets the IMSI type with flag 0 and an empty info string. The IMEI
	                    // case below follows the same pattern.
	                    mVa.javaGetMachineInfo(VenusActivity.EMachineInfo_IMSI);
	                }
	                else
	                {
	                    Util.Trace("READ_PHONE_STATE permssion isn't granted.");
	                    PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_IMSI, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_IMEI:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("READ_PHONE_STATE permssion is granted.");
	                    mVa.javaGetMachineInfo(VenusActivity.EMachineInfo_IMEI);
	                }
	                else
	                {
	                    Util.Trace("READ_PHONE_STATE permssion isn't granted.");
	                    PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_IMEI, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_CAMERA:
	            {
	            	Util.Trace("onRequestPermissionsResul====RSPCODE_PERMISSION_CAMERA===: ");
	                // Both keys start as granted, so a permission missing from the result arrays
	                // counts as granted and only reported entries override it. Example:
	                // permissions [CAMERA] with results [DENIED] leaves STORAGE granted but CAMEAR
	                // denied, so the denial branch runs.
	                Map<String,Integer> perms = new HashMap<String, Integer>();
	                // Initial
	                perms.put(CAMEAR, PackageManager.PERMISSION_GRANTED);
	                perms.put(STORAGE, PackageManager.PERMISSION_GRANTED);
	                for (int i = 0; i < permissions.length; i++)
	                {
	                    perms.put(permissions[i], grantResults[i]);
	                }
	                // Both keys were preset, so get never returns null here and unboxing cannot
	                // fail.
	                if (perms.get(CAMEAR) == PackageManager.PERMISSION_GRANTED && perms.get(STORAGE) == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("CAMERA And Storage permssion is granted.");
	                    mVa.cameraObserver.runCamera();
	                }
	                else
	                {
	                    PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_CAMERA, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_CALL:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("CALL permssion is granted.");
	                    // Replays the call with the number, type and call values read back from
	                    // callObserver.
	                    mVa.callObserver.initCall(mVa.callObserver.getPhoneNumber(), mVa.callObserver.getType(), mVa.callObserver.getCall());
	                }
	                else
	                {
	                    Util.Trace("CALL permssion isn't granted.");
	                    PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_CALL, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_AUDIO:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    // Granting audio, QR camera or location only logs; these codes resume no
	                    // pending action.
	                    Util.Trace("AUDIO permssion is granted.");
	                }
	                else
	                {
	                	Util.Trace("AUDIO permssion isn't granted.");
	                	PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_AUDIO, (short)0), "");
	                	showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_STORAGE:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("STORAGE permssion is granted.");
	                    // The stored preference says which storage flow asked; the default value 0
	                    // matches no case, so nothing follows.
	                    int paperStoragePermission = VenusActivity.getInstance().mSharePrefs.getInt("paperExternStoragePermission", 0);
	                    Util.Trace("paperStoragePermission = " + paperStoragePermission);
	                    switch (paperStoragePermission)
	                    {
		                    // Album resumes directly, and file copy reports flag 1 with
		                    // Utils.mRequestAndroidPermissionMethod as info; camera and app-update
		                    // storage do nothing on a grant.
		                    case RSPCODE_PERMISSION_ALBUM_STORAGE:
		                    	mVa.cameraObserver.runAlbum(1);
		                    	break;
				            case RSPCODE_PERMISSION_FILECOPY_STORAGE:
				                Util.Trace("paperStoragePermission default==== ");
				                nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_STORAGE, (short)1), Utils.mRequestAndroidPermissionMethod);
				                break;
		                    default:break;
	                    }
	                }
	                else
	                {
	                    Util.Trace("STORAGE permssion isn't granted.");
	                    int paperStoragePermission = VenusActivity.getInstance().mSharePrefs.getInt("paperExternStoragePermission", 0);
	                    Util.Trace("paperStoragePermission =======isn't granted=== " + paperStoragePermission);
	                    // Each known flow reports the storage type with flag 0, and file copy adds
	                    // the method name as info; the tip toast follows even when no case
	                    // matches.
	                    switch (paperStoragePermission)
	                    {
	                        case RSPCODE_PERMISSION_ALBUM_STORAGE:
	                            nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_STORAGE, (short)0), "");
	                            break;
	                        case RSPCODE_PERMISSION_CAMERA_STORAGE:
	                            nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_STORAGE, (short)0), "");
	                            break;
	                        case RSPCODE_PERMISSION_APPUPDATE_STORAGE:
	                            nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_STORAGE, (short)0), "");
	                            break;
	                        case RSPCODE_PERMISSION_FILECOPY_STORAGE:
	                            Util.Trace("paperStoragePermission default==== ");
	                            nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_STORAGE, (short)0), Utils.mRequestAndroidPermissionMethod);
	                            break;
	                        default:
	                            break;
	                    }
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_SMS:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("SMS permssion is granted.");
	                    // Resends the SMS with the address, content and silent flag held in
	                    // VenusActivity's static fields.
	                    mVa.javaSendSMS(VenusActivity.mAddress, VenusActivity.mContent, VenusActivity.isSilent);
	                }
	                else
	                {
	                    Util.Trace("SMS permssion isn't granted.");
	                    PermissionManager.nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_SMS, (short)0), "");
	                    showReason();
	                } 
	            }
	            break;
	        case RSPCODE_PERMISSION_QRC:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("CAMERA permssion is granted.");
	                } 
	                else
	                {
	                    Util.Trace("CAMERA permssion isn't granted.");
	                    nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_QRC, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        case RSPCODE_PERMISSION_LOCATION:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("LOCATION permssion is granted.");
	                }
	                else
	                {
	                    Util.Trace("LOCATION permssion isn't granted.");
	                    nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_LOCATION, (short)0), "");
	                    showReason();
	                } 
	            }
	            break;
	        case RSPCODE_PERMISSION_CONTACTS:
	            {
	                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                {
	                    Util.Trace("CONTACTS permssion is granted.");
	                    // Loads contacts asynchronously once access is granted.
	                    mVa.getContactsAsync();
	                } 
	                else
	                {
	                    Util.Trace("CONTACTS permssion isn't granted.");
	                    nativeSendPermissionResult(Util.buildInt8((short)TYPE_ACTION_INFO_CONTACTS, (short)0), "");
	                    showReason();
	                }
	            }
	            break;
	        default:
	        	break;
	    }
	}
	
	//method to send extra actionInfo
	public static native void nativeSendPermissionResult(int type, String info);
}
