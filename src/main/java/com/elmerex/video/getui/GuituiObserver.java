package com.elmerex.video.getui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elmerex.lib.luatojava.base.LuaContent;
import com.elmerex.lib.luatojava.base.LuaResult;
import com.elmerex.lib.luatojava.base.LuaResult.Status;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.luatojava.LuaManager;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import org.json.JSONArray;
import org.json.JSONException;

public class GuituiObserver extends LuaContent {

    private static final String TAG = GuituiObserver.class.getSimpleName();

    private static final String ACTION_GetVersion = "getVersion";
    private static final String ACTION_GetclientID = "getClientID";
    private static final String ACTION_SetListen = "setListen";
    private static final String ACTION_SetTags = "setTags";
    private static final String ACTION_TurnOnPush = "turnOnPush";
    private static final String ACTION_TurnOffPush = "turnOffPush";


    public static final int getCidMessage_id = 257;
    public static final int getVerMessage_id = 258;
    public static final int setTagsMessage_id = 259;
    private static GuituiObserver instance = null;
    public static String CBID_Loading = null;
    
    public static String getCid_callback = null;
    public static String getVer_callback = null;
    public static String setTags_callback = null;
    
	static public Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("abc", "$$$ Getui msg.what ==" + msg.what);
			switch (msg.what) {
			case getCidMessage_id:
				if (getCid_callback != null) {
					LuaManager.getInstance().nativeAsyncRet(getCid_callback,
							new LuaResult(Status.OK, String.valueOf(msg.obj))
									.getJSONString());
				}
				
				break;

			case getVerMessage_id:
				if (getVer_callback != null) {
					LuaManager.getInstance().nativeAsyncRet(getVer_callback,
							new LuaResult(Status.OK, String.valueOf(msg.obj))
									.getJSONString());
				}
				break;

			case setTagsMessage_id:
				if (setTags_callback != null) {
					LuaManager.getInstance().nativeAsyncRet(setTags_callback,
							new LuaResult(Status.OK, String.valueOf(msg.obj))
									.getJSONString());
				}
				break;
			default:
				break;
			}

		}
	};

	private Context mContext = VenusActivity.appActivity;

	@Override
	public LuaResult execute(String action, JSONArray args, String callbackId) {
		Status status = Status.OK;
		String result = "";
		Log.d("abc", "GuituiObserver===action =" + action);
		try {
			if (action.equals(ACTION_GetclientID)) {
				getCid_callback = callbackId;
				String cid = PushManager.getInstance().getClientid(mContext);
				Log.d("abc", "$$$cid = " + cid);
				sendMsg(cid, getCidMessage_id);
				// 结果通过 m_Handler 异步回调
				return null;

			} else if (action.equals(ACTION_SetTags)) {
				Log.d("abc", "$$$ACTION_SetTags ");
				setTags_callback = callbackId;
				String[] tagStr = args.getString(0).split(",");


				Tag[] tagParam = new Tag[tagStr.length];
				for (int i = 0; i < tagStr.length; i++) {

					Tag t = new Tag();
					t.setName(tagStr[i]);
					tagParam[i] = t;

				}

				int rs = 1;
				try {

					rs = PushManager.getInstance().setTag(mContext, tagParam);
				} catch (Exception e) {
					Log.d("abc", "$$$SetTags exception");
					e.printStackTrace();
				}

				// 0 表示设置成功
				if (rs == 0) {
					sendMsg("settagSuccess", setTagsMessage_id);
				} else {
					sendMsg("settagFail", setTagsMessage_id);
				}
				return null;
			
			} else if (action.equals(ACTION_GetVersion)) {
				getVer_callback = callbackId;
				String version = PushManager.getInstance().getVersion(mContext);
				Log.d("abc", "$$$ACTION_GetVersion = " + version);
				sendMsg(version, getVerMessage_id);
				return null;
			
			} else if (action.equals(ACTION_TurnOnPush)) {				
				Log.d("abc", "$$$ACTION_TurnOnPush = ");
				Log.d("abc", "$$$getui sdk init ");
				PushManager.getInstance().initialize(VenusActivity.appContext);
			} else if (action.equals(ACTION_TurnOffPush)) {
				Log.d("abc", "$$$ACTION_TurnOffPush = ");
				PushManager.getInstance().stopService(mContext);
			}

		} catch (JSONException e) {
			return new LuaResult(Status.JSON_EXCEPTION);
		}

		return new LuaResult(status, result);
	}

	@Override
	public boolean isSynch(String action) {
		return false;
	}

	// 发送消息到 m_Handler，由其回调 Lua
	private static void sendMsg(String obj, int mesId) {

		Message msg = m_Handler.obtainMessage();
		msg.what = mesId;
		msg.obj = obj;
		m_Handler.sendMessage(msg);
	}

}
