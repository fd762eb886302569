/*
 * Drives two ShareSDK WeChat platforms from one lazily created singleton. authByWechat requests
 * user info through wechat, shareByWeixin posts through wechat, and shareByWeixinFriends posts
 * through wechatMoments. Each platform has its own listener, but both tag messages 'wechat' and
 * post ';'-separated strings to ShareObserver.m_Handler. The static noBack flag is raised when an
 * operation starts and cleared by any callback. sendActiveMessage reports a cancelled
 * authorization if it is called while the flag is still raised. User-info results, errors and
 * cancels are reported as ACTION_AUTHORIZING, so the login flow sees a single action.
 */
package com.elmerex.video.share;

import android.content.Context;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinManager {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their context.
	 */
	private static WeixinManager instance = null;
	private Context mContext;
	private Platform wechat = null;
	private Platform wechatMoments = null;

	private WeixinManager(Context cxt) {
		mContext = cxt;
		// wechat is looked up with VenusActivity.appContext, and wechatMoments by name alone.
		wechat = ShareSDK.getPlatform(VenusActivity.appContext, Wechat.NAME);
		wechatMoments = ShareSDK.getPlatform("WechatMoments");
		Util.Trace("[sharesdk]wechat===" + wechat);
		Util.Trace("[sharesdk]wechatMoments===" + wechatMoments);
		// Both listeners are instance-field initializers, so they are already assigned here
		// although declared below.
		wechat.setPlatformActionListener(wechatListener);
		wechatMoments.setPlatformActionListener(wechatMomentsListener);
	}
	
	/**
	 * Sends 'wechat;<ACTION_AUTHORIZING>;onCancel' only while noBack is set, meaning neither
	 * listener has called back since authByWechat or a share began. Clearing the flag first makes
	 * a second call send nothing.
	 */
	public static void sendActiveMessage(){
		if (noBack) {
			Util.Trace("sendActiveMessage=weixin=@@@==onCancel");
			noBack = false;
			int action = Platform.ACTION_AUTHORIZING;
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler, ShareObserver.Imessage_id, "wechat"
							+ HAS_DIVIDE + action + HAS_DIVIDE + "onCancel"));
		}
	}

	public static WeixinManager getInstance(Context cxt) {
		if (instance == null) {
			instance = new WeixinManager(cxt);
		}
		return instance;
	}

	public void authByWechat() {
		// Drops the stored account before showUser(null); the login data then reaches the
		// listeners as an ACTION_USER_INFOR result.
		wechat.removeAccount();
		wechat.showUser(null);
		// Marks the login as awaiting a callback, which sendActiveMessage checks.
		noBack = true;
	}
	/** 将HashMap转化成json字符串格式 */
	public static String hashMapToJson(HashMap map)
    {
        // Builds a flat JSON object by hand. Every key and value goes through String.valueOf and
        // JSONObject.quote, so values are always JSON strings and a nested map becomes its
        // toString text. For {unionid=abc, sex=1} it yields {"unionid":"abc","sex":"1"}, in the
        // map's iteration order. A null map throws NullPointerException.
        String string = "{";  
          
        for (Iterator it = map.entrySet().iterator(); it.hasNext();)  
        {  
            Map.Entry e = (Map.Entry) it.next();  
            string += JSONObject.quote(String.valueOf(e.getKey())) + ":";  
            string += JSONObject.quote(String.valueOf(e.getValue())) + ",";  
        }  
        
        // The last comma is always the one appended after the final value, so only it is trimmed.
        // An empty map has no comma and yields {}.
        int lastComma = string.lastIndexOf(",");
        if (lastComma >= 0) {
            string = string.substring(0, lastComma); 
        }
        string += "}";  
        return string;  
    } 

	private static final int SHARE_TEXT = 1;
	private static final int SHARE_IMAGE = 2;
	// 回调消息中各字段的分隔符
	private static final String HAS_DIVIDE = ";";
	/**
	 * This is the same ';' as HAS_DIVIDE, so the header and the credential fields form one flat
	 * list.
	 */
	private static final String CALLBACK_KEY = ";";

	public void shareByWeixin(int shareType, String title, String description,
			String imagePath, String titleUrl) {
		// noBack is raised before validation. An early return for a missing local file sends no
		// message and leaves it raised until sendActiveMessage or a later callback clears it.
		noBack = true;
		Platform.ShareParams sp = new Platform.ShareParams();
		switch (shareType) {
		case SHARE_TEXT:
			sp.setTitle(title);
			sp.setText(description);
			sp.setShareType(Platform.SHARE_TEXT);
			break;
		case SHARE_IMAGE:
			sp.setTitle(title);
			sp.setText(description);
			// Only these three capitalizations mark a network image; anything else is read as a
			// local path, and a null imagePath throws NullPointerException.
			if (imagePath.startsWith("http") || 
					imagePath.startsWith("HTTP") || 
					imagePath.startsWith("Http")){
				Util.Trace("[shareSdk...wechat]...imagePath=startsWith=http=");
				sp.setShareType(Platform.SHARE_IMAGE);
				sp.setImageUrl(imagePath);
			}else {
				Util.Trace("[shareSdk...wechat]...imagePath===not====startsWith=http=");
				File file = new File(imagePath);
				if (file.exists()) {
					// A local image goes out as SHARE_WEBPAGE, with titleUrl as the link and the
					// file attached as its image. titleUrl is used only on this branch.
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(titleUrl);
					sp.setImagePath(imagePath);
				} else {
					Util.Trace("[shareSdk...wechat]...image=not=exist=");
					return;
				}
			}
			break;
		default:
			Util.Trace("[shareSdk...wechat]...=not=support=");
			// Unsupported types reach the handler as 'wechat;<ACTION_SHARE>;onError', and the
			// onError call also clears noBack.
			wechatListener.onError(wechat, Platform.ACTION_SHARE, new Throwable("this sharetype is not support!"));
			return;
		}
		wechat.share(sp);
	}
	
	public void shareByWeixinFriends(int shareType, String title, String description,
			String imagePath, String titleUrl) {
		// Follows the same rules as shareByWeixin, but the params go to wechatMoments and errors
		// to wechatMomentsListener.
		noBack = true;
		Platform.ShareParams sp = new Platform.ShareParams();
		switch (shareType) {
		case SHARE_TEXT:
			sp.setTitle(title);
			sp.setText(description);
			sp.setShareType(Platform.SHARE_TEXT);
			break;
		case SHARE_IMAGE:
			sp.setTitle(title);
			sp.setText(description);
			if (imagePath.startsWith("http") || 
					imagePath.startsWith("HTTP") || 
					imagePath.startsWith("Http")){
				Util.Trace("[shareSdk...wechatMoments]...imagePath=startsWith=http=");
				sp.setShareType(Platform.SHARE_IMAGE);
				sp.setImageUrl(imagePath);
			}else {
				Util.Trace("[shareSdk...wechatMoments]...imagePath===not====startsWith=http=");
				File file = new File(imagePath);
				if (file.exists()) {
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(titleUrl);
					sp.setImagePath(imagePath);
				} else {
					Util.Trace("[shareSdk...wechatMoments]...image=not=exist=");
					return;
				}
			}
			break;
		default:
			Util.Trace("[shareSdk...wechatMoments]...=not=support=");
			wechatMomentsListener.onError(wechatMoments, Platform.ACTION_SHARE, new Throwable("this sharetype is not support!"));
			return;
		}
		wechatMoments.share(sp);
	}

	/**
	 * Shared by both listeners and the static sendActiveMessage; true means an operation started
	 * here has had no callback yet.
	 */
	private static boolean noBack = false;
	private PlatformActionListener wechatListener = new PlatformActionListener() {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Util.Trace("[shareSdk...wechat]...onComplete...arg1==" + action
					+ "...arg2==" + res);
			// Cleared before the action check, so even actions not handled below count as an
			// answer.
			noBack = false;
			if (action == Platform.ACTION_AUTHORIZING) {
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...wechat]...token=ACTION_AUTHORIZING="
						+ token + "...tokenSecret==" + tokenSecret
						+ "...userIcon==" + userIcon + "...userId==" + userId
						+ "...userName==" + userName + "...expiresIn=="
						+ expiresIn + "...expiresTime==" + expiresTime);
				// The trailing CALLBACK_KEY leaves an empty eighth field. This matches the
				// user-info layout:
				// token;userIcon;userId;userName;expiresIn;expiresTime;tokenSecret;<unionid or
				// empty>.
				String info = token + CALLBACK_KEY + userIcon + CALLBACK_KEY
						+ userId + CALLBACK_KEY + userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY + expiresTime + CALLBACK_KEY
						+ tokenSecret + CALLBACK_KEY;
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ action + HAS_DIVIDE + "onComplete"
										+ HAS_DIVIDE + info));
			} else if (action == Platform.ACTION_USER_INFOR) {
				// 用户信息结果按授权动作上报
				int reportedAction = Platform.ACTION_AUTHORIZING;
				// unionid comes from the callback's result map, not from PlatformDb. optString
				// returns an empty string when the key is absent, and unionid also stays empty if
				// parsing fails.
				String userInfoJson = hashMapToJson(res);
				Util.Trace("GetInforPage=aaa=222=@@@="+userInfoJson);
				String unionid = "";
				try {
					JSONObject jsonObject = new JSONObject(userInfoJson);
					unionid = jsonObject.optString("unionid");
					Util.Trace("onComplete=unionid==@@@=="+unionid);
				} catch (JSONException e) {
					Util.Trace("onComplete=JSONException==@@@=e="+e.getMessage());
				}
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...wechat]...token=ACTION_USER_INFOR="
						+ token + "...tokenSecret==" + tokenSecret
						+ "...userIcon==" + userIcon + "...userId==" + userId
						+ "...userName==" + userName + "...expiresIn=="
						+ expiresIn + "...expiresTime==" + expiresTime);
				String info = token + CALLBACK_KEY + userIcon + CALLBACK_KEY
						+ userId + CALLBACK_KEY + userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY + expiresTime + CALLBACK_KEY
						+ tokenSecret + CALLBACK_KEY + unionid;
				// Sent as ACTION_AUTHORIZING, so a showUser login completes in the same form as an
				// authorize call, with unionid filled in.
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ reportedAction + HAS_DIVIDE + "onComplete"
										+ HAS_DIVIDE + info));
			} else if (action == Platform.ACTION_SHARE) {
				// Share completions carry only the three header fields.
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ action + HAS_DIVIDE + "onComplete"));
			}
		}

		public void onError(Platform platform, int action, Throwable throwable) {
			Util.Trace("[shareSdk...wechat]...onError...arg1==" + action);
			noBack = false;
			// User-info errors are renamed to authorization so authByWechat failures match its
			// success messages; the Throwable is only logged.
			if (action == Platform.ACTION_USER_INFOR) {
				action = Platform.ACTION_AUTHORIZING;
			}

			throwable.printStackTrace();
			Util.Trace("[shareSdk...wechat]...Throwable...getClass=="
					+ throwable.getClass());
			Util.Trace("[shareSdk...wechat]...Throwable...getMessage=="
					+ throwable.getMessage());
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler,
					ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE + action
							+ HAS_DIVIDE + "onError"));
		}

		public void onCancel(Platform platform, int action) {
			Util.Trace("[shareSdk...wechat]...onCancel...arg1==" + action);
			noBack = false;
			// Cancels get the same renaming, so an abandoned login reads as an authorization
			// cancel.
			if (action == Platform.ACTION_USER_INFOR) {
				action = Platform.ACTION_AUTHORIZING;
			}
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler,
					ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE + action
							+ HAS_DIVIDE + "onCancel"));
		}
	};
	/**
	 * Mirrors wechatListener line for line, including the 'wechat' tag, so the handler cannot tell
	 * which platform a message came from.
	 */
	private PlatformActionListener wechatMomentsListener = new PlatformActionListener() {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Util.Trace("[shareSdk...wechatMoments]...onComplete...arg1=="
					+ action + "...arg2==" + res);
			// Clears the flag shared with wechatListener, so a callback on either platform ends
			// the wait for both.
			noBack = false;
			if (action == Platform.ACTION_AUTHORIZING) {
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...wechat]...token=ACTION_AUTHORIZING="
						+ token + "...tokenSecret==" + tokenSecret
						+ "...userIcon==" + userIcon + "...userId==" + userId
						+ "...userName==" + userName + "...expiresIn=="
						+ expiresIn + "...expiresTime==" + expiresTime);
				String info = token + CALLBACK_KEY + userIcon + CALLBACK_KEY
						+ userId + CALLBACK_KEY + userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY + expiresTime + CALLBACK_KEY
						+ tokenSecret + CALLBACK_KEY;
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ action + HAS_DIVIDE + "onComplete"
										+ HAS_DIVIDE + info));
			} else if (action == Platform.ACTION_USER_INFOR) {
				// 用户信息结果按授权动作上报
				int reportedAction = Platform.ACTION_AUTHORIZING;
				// unionid is again read from the result map, and stays empty when the key is
				// missing or parsing fails.
				String userInfoJson = hashMapToJson(res);
				Util.Trace("GetInforPage=aaa=222=@@@="+userInfoJson);
				String unionid = "";
				try {
					JSONObject jsonObject = new JSONObject(userInfoJson);
					unionid = jsonObject.optString("unionid");
					Util.Trace("onComplete=unionid==@@@=="+unionid);
				} catch (JSONException e) {
					Util.Trace("onComplete=JSONException==@@@=e="+e.getMessage());
				}
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...wechat]...token=ACTION_USER_INFOR="
						+ token + "...tokenSecret==" + tokenSecret
						+ "...userIcon==" + userIcon + "...userId==" + userId
						+ "...userName==" + userName + "...expiresIn=="
						+ expiresIn + "...expiresTime==" + expiresTime);
				String info = token + CALLBACK_KEY + userIcon + CALLBACK_KEY
						+ userId + CALLBACK_KEY + userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY + expiresTime + CALLBACK_KEY
						+ tokenSecret + CALLBACK_KEY + unionid;
				// Renamed to ACTION_AUTHORIZING exactly as in wechatListener.
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ reportedAction + HAS_DIVIDE + "onComplete"
										+ HAS_DIVIDE + info));
			} else if (action == Platform.ACTION_SHARE) {
				ShareObserver.m_Handler
						.sendMessage(Message.obtain(
								ShareObserver.m_Handler,
								ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE
										+ action + HAS_DIVIDE + "onComplete"));
			}
		}

		public void onError(Platform platform, int action, Throwable throwable) {
			Util.Trace("[shareSdk...wechatMoments]...onError...arg1==" + action);
			noBack = false;
			// As in wechatListener, user-info errors are reported as authorization and the
			// Throwable is only logged.
			if (action == Platform.ACTION_USER_INFOR) {
				action = Platform.ACTION_AUTHORIZING;
			}
			throwable.printStackTrace();
			Util.Trace("[shareSdk...wechat]...Throwable...getClass=="
					+ throwable.getClass());
			Util.Trace("[shareSdk...wechat]...Throwable...getMessage=="
					+ throwable.getMessage());
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler,
					ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE + action
							+ HAS_DIVIDE + "onError"));
		}

		public void onCancel(Platform platform, int action) {
			Util.Trace("[shareSdk...wechatMoments]...onCancel...arg1==" + action);
			noBack = false;
			// Cancels are renamed the same way before posting.
			if (action == Platform.ACTION_USER_INFOR) {
				action = Platform.ACTION_AUTHORIZING;
			}
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler,
					ShareObserver.Imessage_id, "wechat" + HAS_DIVIDE + action
							+ HAS_DIVIDE + "onCancel"));
		}
	};

}
