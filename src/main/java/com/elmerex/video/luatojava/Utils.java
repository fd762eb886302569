/*
 * Bridges named actions sent from the Lua side to Android features such as date and time pickers,
 * storage queries, status bar control, notifications, location lookup, permission requests and a
 * delayed native event. `execute` compares the action string against the constants and either
 * returns a result at once in a `LuaResult`, returns null, or starts work whose answer arrives
 * later. Picker results travel through the static `m_Handler` to `LuaManager.nativeAsyncRet` under
 * the callback id saved by `setDateOrTimeListen`, so that action must run before `getDate` or
 * `getTime` for their answers to be delivered. Location and timer results are instead pushed to
 * `VenusActivity` as native events.
 */
package com.elmerex.video.luatojava;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elmerex.lib.luatojava.base.LuaContent;
import com.elmerex.lib.luatojava.base.LuaResult;
import com.elmerex.lib.luatojava.base.LuaResult.Status;
import com.elmerex.video.PermissionManager;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.appupdate.AppUpdateObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin whose `isSynch` reports false for every action; callers normally reach it through
 * `getInstance`, which shares one instance and its timer and location state.
 */
public class Utils extends LuaContent{
	
	//Cmd
	private static final String ACTION_SetDateOrTimeListen = "setDateOrTimeListen";
	/**
	 * Action names matched with `equals` in `execute`; it is the string value, not the constant
	 * name, that the Lua side must send.
	 */
	private static final String ACTION_GetDate = "getDate";
	private static final String ACTION_GetTime = "getTime";
	private static final String ACTION_GetStorageSize = "getStorageSize";
	private static final String ACTION_AppRecommend = "appRecommend";
	private static final String ACTION_EXISTS = "exists";
	private static final String ACTION_AddStatusBar = "addStatusBar";
	private static final String ACTION_ClearStatusBar = "clearStatusBar";
	private static final String ACTION_AppUpdate = "appUpdate";
	private static final String ACTION_GetIpAddressCity = "getIpAddressCity";
	private static final String ACTION_GETLOCFROMBAIDULOCSDK="getLocFromBaiduLocSDK";
	private static final String ACTION_ClearNotificationById = "clearNotificationById";
	private static final String ACTION_ClearAllNotification = "clearAllNotification";
	private static final String ACTION_GetRealUserAgent = "getRealUserAgent";
	private static final String ACTION_SetNightModeToEngine="setNightModeToEngine";
	private static final String ACTION_StartSystemTimer="startSystemTimer";
	private static final String ACTION_GetRealScreenWidth = "getRealScreenWidth";
	private static final String ACTION_GetRealScreenHeight = "getRealScreenHeight";
	private static final String ACTION_wrpWebviewFromJs = "wrpWebviewFromJs";
	private static final String ACTION_REQUESTANDROIDPERMISSION = "requsetAndroidPermission";
	private static final String ACTION_RefreshMediaStoreImage="refreshMedaiStoreImage";
	
	/**
	 * Callback method name from the most recent permission request, overwritten on each request
	 * and passed along when the result is reported at once.
	 */
	public static String mRequestAndroidPermissionMethod ="";
	/**
	 * Captured once at construction; used as the owner of the picker dialogs and to reach the
	 * notification and location services.
	 */
	public Context mContext = null;
	
	/**
	 * Created on the first `getInstance` call and reused afterwards.
	 */
	private static Utils instance = null;
	/**
	 * Callback id stored by `setDateOrTimeListen`. Picker results reach Lua only while it is
	 * non-null, and every later pick goes to the same id until another listen call replaces it.
	 */
	public static String Utils_Loading = null;
	/**
	 * Message codes read by `m_Handler` in `msg.what`.
	 */
	public static final int Imessage_id = 0x0101;
	public static final int Imessage_BDLoc = 0x0102;
	public static final int Imessage_SystemTimer = 0x0103;
	/**
	 * Built with the no-argument `Handler` constructor, so it binds to the looper of the thread
	 * that initializes this class. The picker callbacks post here instead of calling Lua directly.
	 */
	public static Handler m_Handler = new Handler() {
		public void handleMessage(Message msg)
		{
			Util.Trace("[Utils]...msg.what ==" + msg.what);
			if (msg.what == Imessage_id)
			{
				if ( Utils_Loading != null)
				{
					Util.Trace("[Utils]...Utils_Loading ==" + Utils_Loading);
					// Wraps the picked string from `msg.obj` as an OK result and delivers its JSON
					// to the saved callback id.
					LuaManager.getInstance().nativeAsyncRet(Utils_Loading, new LuaResult(LuaResult.Status.OK, String.valueOf(msg.obj)).getJSONString());
				}
			}
			else if(msg.what==Imessage_SystemTimer)
			{
				Util.Trace("[Utils]...Imessage_SystemTimer =msg.arg1="+msg.arg1);
				if(VenusActivity.getInstance() != null)
				{
					Util.Trace("[Utils]...Imessage_SystemTimer =VenusActivity.getInstance() != null="  );
					// Forwards `arg1` unchanged as the event payload, and only while the activity
					// instance exists.
					VenusActivity.getInstance().nativesendevent(280, 8, msg.arg1);
				}
			}
		}
	};
	
	/**
	 * Takes its context from `VenusActivity.appActivity`, so that activity must be set before the
	 * first instance is built.
	 */
	public Utils()
	{
		super();
		mContext = VenusActivity.appActivity;
	}
	
	public static Utils getInstance() 
	{
		if (instance == null)
		{
			instance = new Utils();
		}
		
		return instance;
	}
		
	/**
	 * Returns OK with `result` (empty when the action yields nothing or answers later), null for
	 * the UI-style actions that return early, INVALID_ACTION for unknown names, and JSON_EXCEPTION
	 * when an argument is missing or has the wrong type. `Integer.parseInt` failures are not
	 * caught here.
	 */
	@Override
	public LuaResult execute(String action, JSONArray args, String callbackId) 
	{
		Status status = Status.OK;
		String result = "";
		Util.Trace("[Utils]...action =" + action+"...callbackId=="+callbackId);
		
		try
		{
			if (action.equals(ACTION_SetDateOrTimeListen))
			{
				// Only records the id; the immediate reply is OK with an empty result.
				Utils_Loading = callbackId;
			}
			else if (action.equals(ACTION_GetDate))
			{
				// The chosen date comes back later through `m_Handler`, not in this call's result.
				getDate();
			}
			else if (action.equals(ACTION_GetTime))
			{
				getTime();
			} 
			else if(action.equals(ACTION_GetStorageSize))
			{
				// `args[0]` is a path and `args[1]` selects available (0) or total (any other
				// value) space; the size in MiB is returned as text.
				result = String.valueOf(getStorageSize(args.getString(0), args.getInt(1)));
			}
			else if(action.equals(ACTION_AppRecommend))
			{
				appRecommend( args.getString(0));
			}

			else if(action.equals(ACTION_EXISTS))
			{
				// Yields the string "true" or "false" rather than a boolean.
				result=isWXAppInstalledAndSupported();
				Util.Trace("result ==ACTION_EXISTS="+ result);
			}
			else if(action.equals(ACTION_AddStatusBar))
			{
				Util.Trace("action ==ACTION_AddStatusBar=");
				addStatusBar();
				return null;
			}
			else if(action.equals(ACTION_ClearStatusBar))
			{
				Util.Trace("action ==ACTION_ClearStatusBar=");
				clearStatusBar();
				return null;
			}
			else if(action.equals(ACTION_GetRealScreenWidth))
			{
				Util.Trace("action ==ACTION_GetRealScreenWidth=");
				result = String.valueOf(getRealScreenWidth());
				Util.Trace("action ==ACTION_GetRealScreenWidth=result="+ result);
			}
			else if(action.equals(ACTION_GetRealScreenHeight))
			{
				Util.Trace("action ==ACTION_GetRealScreenHeight=");
				result = String.valueOf(getRealScreenHeight());
				Util.Trace("action ==ACTION_GetRealScreenHeight=result="+ result);
			}
			else if(action.equals(ACTION_AppUpdate))
			{
				Util.Trace("action ==ACTION_AppUpdate=");
				appUpdate( args.getString(0));
				return null;
			}
			else if(action.equals(ACTION_GetIpAddressCity))
			{
				Util.Trace("action ==ACTION_GetIpAddressCity=");
				result=getIpAddressCity();
				Util.Trace("action ==ACTION_GetIpAddressCity=result="+result);
			}
			else if(action.equals(ACTION_GETLOCFROMBAIDULOCSDK))
			{

			    // Always requests a location without GPS; the answer comes back as a native string
			    // event, not in this result.
			    getLocFromBaiduLocSDK(UNUSE_GPS);

			}
			else if(action.equals(ACTION_ClearNotificationById))
			{
			    Util.Trace("action ==ACTION_ClearNotificationById=");
				// The id arrives as a string and is parsed, so "7" works but a JSON number stored
				// as 7.5 would fail parsing.
				int msgId = Integer.parseInt(args.getString(0));
				clearNotificationById(msgId);

			}
			else if(action.equals(ACTION_ClearAllNotification))
			{
			    Util.Trace("action ==ACTION_ClearAllNotification=");
				clearAllNotification();

			}
			else if(action.equals(ACTION_GetRealUserAgent))
			{
				Util.Trace("action ==ACTION_GetRealUserAgent=");
				result=getRealUserAgent();
				Util.Trace("action ==ACTION_GetRealUserAgent==ua=result="+result);
			}
			else if(action.equals(ACTION_SetNightModeToEngine))
			{
				Util.Trace("action ==ACTION_SetNightModeToEngine=");
				int mode=args.getInt(0);
				setNightModeToEngine(mode);
				return null;
			}
			else if(action.equals(ACTION_StartSystemTimer))
			{
				Util.Trace("action ==ACTION_StartSystemTimer=");
				// Both the event value and the delay in seconds arrive as strings.
				int msg = Integer.parseInt(args.getString(0));
				int time = Integer.parseInt(args.getString(1));
				startSystemTimer(msg,time);
				return null;
			}
			else if(action.equals(ACTION_wrpWebviewFromJs))
			{
				Util.Trace("action ==ACTION_wrpWebviewFromJs="+ args.getString(0));
				VenusActivity.getInstance().javaWebviewFromJSLoadUrl(args.getString(0));
				return null;
			}
			else if(action.equals(ACTION_REQUESTANDROIDPERMISSION))
			{
					// `args[0]` is the permission type and `args[1]` is the method name used when
					// reporting back.
					Util.Trace("action ==ACTION_REQUESTANDROIDPERMISSION===param1===" + args.getInt(0)+ "===param2===="+args.getString(1));
					int permission = args.getInt(0);
					mRequestAndroidPermissionMethod = args.getString(1);
					switch (permission) 
					{
						case PermissionManager.TYPE_ACTION_INFO_STORAGE:
							// Asks the system only on SDK 21 or later when storage is not yet
							// granted, and stores a marker in shared preferences before asking.
							// Any other permission type does nothing and still returns OK.
							if (Util.GetSDK()>= 21 &&  !PermissionManager.isGranted(PermissionManager.STORAGE)) 
							{
								SharedPreferences.Editor editor = VenusActivity.getInstance().mSharePrefs.edit();
								editor.putInt("paperExternStoragePermission", PermissionManager.RSPCODE_PERMISSION_FILECOPY_STORAGE);
								editor.commit();
								PermissionManager.requestPermission(PermissionManager.STORAGE, PermissionManager.RSPCODE_PERMISSION_STORAGE); 
							}
							else
							{
								// Already granted or older SDK: reports at once, with `buildInt8`
								// packing the type together with the value 1.
								PermissionManager.nativeSendPermissionResult(Util.buildInt8((short) PermissionManager.TYPE_ACTION_INFO_STORAGE, (short) 1), mRequestAndroidPermissionMethod);
							}
						default:
							break;
					}
			}
			else if(action.equals(ACTION_RefreshMediaStoreImage))
			{
				Util.Trace("action ==ACTION_RefreshMediaStoreImage=");
				// Asks the media scanner to index the single file at `args[0]`.
				VenusActivity.appActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(args.getString(0)))));
				return null;
			}
			else{
				return new LuaResult(Status.INVALID_ACTION);
			}
		}
		catch (JSONException e)
		{
			return new LuaResult(Status.JSON_EXCEPTION);
		}
		
		return new LuaResult(status, result);
	}
	
	@Override
	public boolean isSynch(String action) 
	{
		return false;
	}
	
	private TimerTask task;
    /**
     * Value the pending runnable sends; each `startSystemTimer` call overwrites it.
     */
    private int mSystemTimerMsg;
	private final Timer timer = new Timer();
	/**
	 * Bound to the looper of the thread that constructs this object; `runnable` runs there after
	 * the delay.
	 */
	Handler handler=new Handler();
	Runnable runnable = new Runnable() {  
	        public void run() {    
	        	Util.Trace("[Utils]...Imessage_SystemTimer ==" + Imessage_SystemTimer);
				if(VenusActivity.getInstance() != null)
				{
					Util.Trace("[Utils]...Imessage_SystemTimer =VenusActivity.getInstance() != null="  );
					VenusActivity.getInstance().nativesendevent(280, 8, mSystemTimerMsg);
				}
	        }     
	 }; 
	/**
	 * Removing earlier callbacks first keeps at most one pending event, so calling again restarts
	 * the countdown with the new value. The time is in seconds; for example, time 5 posts after
	 * 5000 ms.
	 */
	private void startSystemTimer(int msg,int time)
	{
		Util.Trace("msg==startSystemTimer="+ msg);
		Util.Trace("time==startSystemTimer="+ time);
		
		   mSystemTimerMsg=msg;  
		    handler.removeCallbacks(runnable);   
	        handler.postDelayed(runnable, time*1000);  
	}
	
	/**
	 * Saves the mode into a private preferences file; `commit` writes synchronously before
	 * returning.
	 */
	private void setNightModeToEngine(int mode)
	{
		SharedPreferences sharedPrefs = VenusActivity.appActivity.getSharedPreferences("henewsMode", VenusActivity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putInt("henesNightMode", mode);
		edit.commit();
	}
	
	/**
	 * Creates a throwaway `WebView` only to read its default user agent string, then destroys it.
	 */
	private String getRealUserAgent()
	{
		String userAgent="";
		WebView webview=new WebView(VenusActivity.appActivity);
		webview.layout(0, 0, 0, 0);
		WebSettings settings = webview.getSettings();
		userAgent = settings.getUserAgentString();
		Util.Trace("userAgent==@@@="+userAgent);
		webview.destroy();
		return userAgent;
	}
	
	/**
	 * Opens a date dialog preset to the current date of a calendar created for `Locale.CHINA`.
	 * `Calendar` months start at 0, so picking the third month gives `monthOfYear` 2 and the text
	 * shows 3. Parts are not zero-padded, so day 5 appears as "5".
	 */
	private void getDate() 
	{    
		Util.Trace("[Utils]...getDate");
		final Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
		
		DatePickerDialog.OnDateSetListener d=new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth)
			{
				dateAndTime.set(Calendar.YEAR, year);
				dateAndTime.set(Calendar.MONTH, monthOfYear);
				dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String deliverValue = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
				
				Message msg = m_Handler.obtainMessage();
				msg.what = Imessage_id;
				msg.obj = deliverValue;
				m_Handler.sendMessage(msg);
			}
		};
		DatePickerDialog dialog=new DatePickerDialog(mContext, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
	    dialog.show();
	}

	/**
	 * Opens a 24-hour dialog preset to the current time. The minute is not padded, so 9 hours and
	 * 5 minutes gives "9:5".
	 */
	private void getTime()
	{    
		Util.Trace("[Utils]...getTime");
		final Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
		
		TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener()
		{
			public void onTimeSet(TimePicker view, int hourOfDay,int minute )
			{
				dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				dateAndTime.set(Calendar.MINUTE, minute);
				String deliverValue = hourOfDay+":" + minute;
				
				Message msg = m_Handler.obtainMessage();
				msg.what = Imessage_id;
				msg.obj = deliverValue;
				m_Handler.sendMessage(msg);
			}
		};
		TimePickerDialog dialog = new TimePickerDialog(mContext,t,dateAndTime.get(Calendar.HOUR_OF_DAY),dateAndTime.get(Calendar.MINUTE),true);
		dialog.show(); 
	}
		
	/**
	 * Returns 0 when the path does not exist. Otherwise it multiplies the block count by the block
	 * size in long arithmetic and divides down to MiB before casting to int; for example, 262144
	 * blocks of 4096 bytes give 1073741824 bytes, which is 1024.
	 */
	public static int getStorageSize(String strPath, int nNeedType)
	{
		File pPath = new File(strPath);
		int nSize;
		if (!pPath.exists())
		{
			nSize = 0;
		}
		else
		{
			StatFs statfs = new StatFs(pPath.getPath());
			long blockSize = statfs.getBlockSize();
			
			if (nNeedType == 0)
			{
				long availableBlocks = statfs.getAvailableBlocks();
				nSize = (int)(availableBlocks*(blockSize)/1024/1024);
				Util.Trace("getStorageSize path: " + strPath + ", availablesize: " + nSize);
			}
			else
			{
				long allBlocks = statfs.getBlockCount();
				nSize = (int)(allBlocks*(blockSize)/1024/1024);
				Util.Trace("getStorageSize path: " + strPath + ", allsize: " + nSize);
			}
		}
		return nSize;
	}
	
	/**
	 * Location modes for `getLocFromBaiduLocSDK`; `execute` only ever passes UNUSE_GPS.
	 */
	private static final int UNUSE_GPS = 0;
	private static final int NETWORK_FIRST = 1;
	private static final int GPS_FIRST = 2;
	
	/**
	 * Leaving fullscreen changes the usable area, so the view's layout params are rebuilt from the
	 * current render size at origin 0,0 after the flag is updated.
	 */
	private void addStatusBar()
	{
		Util.Trace("[Utils]......addStatusBar==");
		VenusActivity.appActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		VenusActivity.getInstance().mRealityHaveStatusBar = true;
        VenusActivity.getInstance().venusView.setLayoutParams(new AbsoluteLayout.LayoutParams(VenusActivity.getInstance().javaGetRenderWidth(), VenusActivity.getInstance().javaGetRenderHeight(), 0, 0));  		
	}
	
	/**
	 * Mirror of `addStatusBar`: it sets fullscreen, clears the flag and reapplies the render-sized
	 * layout at 0,0.
	 */
	private void clearStatusBar()
	{
		Util.Trace("[Utils]......clearStatusBar==");
		VenusActivity.appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		VenusActivity.getInstance().mRealityHaveStatusBar = false;
		VenusActivity.getInstance().venusView.setLayoutParams(new AbsoluteLayout.LayoutParams(VenusActivity.getInstance().javaGetRenderWidth(), VenusActivity.getInstance().javaGetRenderHeight(), 0, 0));  	
	}
	
	/**
	 * Reports the render width from the activity, not a value read from the display here.
	 */
	private int getRealScreenWidth()
	{
		int width=VenusActivity.getInstance().javaGetRenderWidth();
		Util.Trace("[Utils]......getRealScreenWidth=width="+width);
		return width;
	}
	
	private int getRealScreenHeight()
	{
		int height=VenusActivity.getInstance().javaGetRenderHeight();
		Util.Trace("[Utils]......getRealScreenHeight=height="+height);
		return height;
	}
	
	/**
	 * Scans every installed package for an exact match with the hard-coded id. The loop does not
	 * stop early, but the answer depends only on whether any entry matched.
	 */
	private String isWXAppInstalledAndSupported()
	{
		Util.Trace("isWXAppInstalledAndSupported===");
		String strresult="";
		String id="com.tencent.mm";
		String appInfo = "";
		List<PackageInfo> packages = VenusActivity.appActivity.getPackageManager().getInstalledPackages(0);
		Util.Trace("[getInstalledAppInfoById] id ="+id);		
		for (int i = 0; i < packages.size(); i++)
		{
		    PackageInfo packageInfo = packages.get(i);	    
		    if(packageInfo.packageName.equals(id))
		    {
		    	appInfo = packageInfo.packageName;
		    }
		}
		Util.Trace("[getInstalledAppInfoById] appInfo"+appInfo  );
		if(appInfo.equals(""))
		{	
		    strresult="false";
		    return strresult;
		}
		else
		{
			strresult="true";
			Util.Trace("appInfo==not=equals=kong=="  );
			return strresult;
		}

	}
		
	/**
	 * Opens the given URL with a VIEW intent. Android throws if no activity can handle the URI,
	 * and that exception is not caught here.
	 */
	private void appRecommend(String url)
	{
		Util.Trace("[Utils]...appRecommend...url=="+url );
		Uri content_url = Uri.parse(url);
		Intent intent = new Intent();  
		intent.setAction("android.intent.action.VIEW");  
		intent.setData(content_url);  
		VenusActivity.appActivity.startActivity(intent);  
	}
	
	/**
	 * Hands the URL straight to the update observer; no result goes back to Lua.
	 */
	private void appUpdate(String url)
	{
		Util.Trace("[Utils]......appUpdate=url="+url);
		AppUpdateObserver.getInstance().startAppUpdate(url);
	}
	
	/**
	 * Performs a blocking HTTP GET and joins the body lines. The code then expects a JSON reply
	 * with `status` 0, a `content` field and an `address_detail` field inside it. Each nested
	 * object is read with `optString` and parsed again. Any exception, or a status other than 0,
	 * leaves the empty string as the result. The connection manager is shut down in `finally`
	 * whether or not the request succeeds.
	 */
	private String getIpAddressCity()
	{
		String returnvalue="";
		String urlString="http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK";
		Util.Trace("urlString=getIpAddress=="+urlString);
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(urlString);
		try
		{
			HttpResponse response =client.execute(get);
			HttpEntity entity = response.getEntity();
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer strBuff=new StringBuffer();

			String result=null;
			while((result=buffReader.readLine())!=null)
			{
				strBuff.append(result);
				}
			String resultString=strBuff.toString();
			Util.Trace("resultString==getIpAddress="+resultString);
			if(resultString!=null&&resultString.length()>0)
			{
					JSONObject jsonobject=new JSONObject(resultString);
					int isstatusnone=	jsonobject.optInt("status");
					if(isstatusnone==0)
					{
						String address=jsonobject.optString("content");
						JSONObject js=new JSONObject(address);
						String add=js.optString("address_detail");
						Util.Trace("add==getIpAddress="+add);
						if(add!=null&&add.length()>0)
						{
							JSONObject jsonobject_add=new JSONObject(add);
							String address_add=jsonobject_add.optString("city");
							returnvalue=address_add;
							Util.Trace("returnvalue=222=getIpAddress="+returnvalue);
						}
					}
					Util.Trace("returnvalue==getIpAddress="+returnvalue);
			}
		}catch (Exception e)
		{
			Util.Trace("error:"+ e.getMessage());
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
		return returnvalue;
	}	
	
	
	
	
	/**
	 * Shared between calls; a new client is built only when none exists or the previous one has
	 * stopped.
	 */
	private BDLocationListener listener=null;
	private LocationClient mLocClient = null;
	/**
	 * Configures a single request with coordinate type "bd09ll", no cache and full address detail,
	 * then chooses the GPS setting and priority from `type`. While a client is still running,
	 * further calls do nothing.
	 */
	private void getLocFromBaiduLocSDK(int type) {
		 if (mLocClient == null || !mLocClient.isStarted()) { 		
				LocationClientOption option = new LocationClientOption();
				option.setCoorType("bd09ll");
				option.disableCache(true);
				option.setAddrType("all");
				switch(type)
				{
				case UNUSE_GPS:
					option.setOpenGps(false); 
					option.setPriority(2);
					break;
				case NETWORK_FIRST:
					option.setOpenGps(true);
					option.setPriority(2);
					break;
				case GPS_FIRST:
					option.setOpenGps(true);
					option.setPriority(1);
					break;
				}
				listener=new BDLocationListener() {	
					@Override
					public void onReceivePoi(BDLocation location) {
					}
					@Override
					public void onReceiveLocation(BDLocation location) {
						Util.Trace("BaiduLoc==onReceiveLocation");
						if(location != null)
						{
							StringBuffer data = new StringBuffer();
							// Sent as "city;province"; a null city or province appears as the text
							// "null" because `StringBuffer.append` writes it that way.
							data.append(location.getCity()).append(";").append(location.getProvince());
							Util.Trace("BaiduLoc=getCity="+location.getCity()+"==getProvince="+location.getProvince());
							VenusActivity.getInstance().nativesendeventstring(11, data.toString());
							
							StringBuffer data2 = new StringBuffer();
							data2.append(location.getLatitude()).append(",").append(location.getLongitude());
							
							// One-shot request: release the listener and stop the client
							mLocClient.unRegisterLocationListener(listener);
							mLocClient.stop();
							
						}
					}
				};
				
				// The application context is used so the client does not hold the activity passed
				// in as `mContext`.
				mLocClient = new LocationClient(mContext.getApplicationContext());
				mLocClient.registerLocationListener(listener);
				mLocClient.setLocOption(option);
				mLocClient.start();	
				mLocClient.requestLocation();
		 }
	}
	
	/**
	 * Cancels only the notification posted with this id; other notifications stay.
	 */
	private void  clearNotificationById(int id)
	{
		Util.Trace("[Utils]......clearNotificationById=id="+id);
		NotificationManager notificationManager=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(id);
	}
	
	/**
	 * Cancels every notification this app has posted.
	 */
	private void  clearAllNotification()
	{
		Util.Trace("[Utils]......clearAllNotification=id=");
		NotificationManager notificationManager=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancelAll();
	}
}
