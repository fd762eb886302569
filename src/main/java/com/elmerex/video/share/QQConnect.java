/*
 * Wraps the QQ Connect SDK for login and sharing. Login, share and profile results all go back to
 * the app the same way: as text messages posted to ShareObserver.m_Handler, in the form
 * "QQConnect;<source>;<event>", with extra fields only on a successful profile fetch. The login
 * token, openid and expiry are stored in the "QQConnect_info" preferences. Each share method reads
 * them first and falls back to login when they are missing or expired. The class is used through
 * the singleton from getInstance, and every path depends on the static mTencent created there.
 */
package com.elmerex.video.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QQConnect {

	/**
	 * Static and shared by every path; created on first construction or lazily in authByQQConnect,
	 * and later calls reuse the same session object.
	 */
	public static Tencent mTencent; // QQConnect SDK 入口类
    /**
     * Singleton holder; only the Context passed on the first getInstance call is ever kept.
     */
    private static QQConnect instance = null;
	private Context mContext;
	public static String mAppid = "YOUR_QQ_APP_ID"; // 在QQ互联申请的APP_ID
	/**
	 * True only between a login call that returned 1 and the first login-listener callback; every
	 * loginListener callback clears it.
	 */
	private static boolean noBack = false;
	
	private UserInfo mInfo;  	// QQConnect用于获取用户资料数据信息的API类
	private Weibo mWeibo = null; // QQConnect用于前台分享微博的API类
	/**
	 * Raw login response (access_token, openid, expires_in, ret), which the user-info callback
	 * reads when it builds its completion message.
	 */
	private JSONObject mAuthValues = null; //保存授权成功后返回的JSONObjct数据信息。

	private QzoneShare mQzoneShare = null;
	private QQShare mQQShare = null;
	
	/**
	 * Lazily creates the singleton; a Context passed on any later call is ignored.
	 */
	public static QQConnect getInstance(Context cxt) { // 获取单例对象
        if (instance == null) {
            instance = new QQConnect(cxt);
        }
        return instance;
    }
	
	private QQConnect(Context cxt) {
		mContext = cxt;
		// Guard keeps one SDK instance across constructions, since mTencent is static.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(mAppid, mContext);
		}
	}
	
	/**
	 * Posts a synthetic "onCancel" with source 1 when a login was started but no listener callback
	 * has arrived yet. It then resets noBack, so repeated calls post at most one cancel per login.
	 */
	public static void sendActiveMessage()
	{
		if(noBack)
		{
			Util.Trace("sendActiveMessage==@@@==onCancel");
			noBack = false;
			int source = 1;
			// Source 1 marks login and profile results; shares use 6 (QQ), 7 (Qzone) and 9
			// (Weibo).
			Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onCancel");
			ShareObserver.m_Handler.sendMessage(message);
		}
    }
    
	/**
	 * Fetches the nickname and avatar for the current session and reports them together with the
	 * stored login values. If the session is not valid, it only traces and posts nothing.
	 */
	private void updateUserInfo() {
	//会话有效时才获取用户资料数据信息
		if (mTencent != null && mTencent.isSessionValid()) {
	//获取授权成功之后，获取一些用户资料数据信息的回调侦听类
	//该侦听仅用于获取连带用户名称和头像的回调数据信息。
		IUiListener listener = new IUiListener() {

			@Override
			public void onError(UiError e) {
				int source = 1;
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onError");
				ShareObserver.m_Handler.sendMessage(message);
			}

			@Override

			public void onComplete(final Object response) {

			// Both stay null when their keys are missing, and the joined message then carries the
			// text "null" in that field.
			String userName = null;
			String userIcon = null;
			JSONObject json = (JSONObject)response;

		if(json.has("nickname")){ 

		try {
			userName = json.getString("nickname");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		}

		// The result message is posted only inside this branch, so a profile response without
		// "figureurl" posts nothing.
		if(json.has("figureurl")){ 
			try {
				userIcon = json.getString("figureurl_qq_2");	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
		int source = 1;
		try {
			//获取授权成功之后，openid、token、毫秒值等数据信息
			int  ret = mAuthValues.getInt("ret");																	//返回码
			// A missing key throws JSONException here, which is printed, and no message is posted.
			String  token = mAuthValues.getString("access_token");									//授权码	
			String  userId = mAuthValues.getString("openid");										//用户帐号ID
			String expiresIn = mAuthValues.getString("expires_in");										//授权Token的有效期 单位：秒
				
			Util.Trace("updateUserInfo=doComplete=@@@=ret===:" + ret);
			// Only ret 0 counts as success; any other code posts "onError" instead of the profile
			// data.
			if(ret == 0)
			{
				Util.Trace("updateUserInfo=@@@=...userIcon==" + userIcon + "...userId==" + userId +"...userName==" + userName + "...expiresIn==" + expiresIn);
				// Fields are joined with ';' and not escaped. For example, token "T", icon "I",
				// openid "O", name "N" and expires_in "7776000" give
				// "QQConnect;1;onComplete;T;I;O;N;7776000", where expiresIn is the raw seconds
				// from login, not the stored absolute time.
				String total = token + ";" + userIcon + ";" + userId +";" + userName + ";" + expiresIn;
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onComplete" + ";" + total);
				ShareObserver.m_Handler.sendMessage(message);
			}
			else
			{
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onError");
				ShareObserver.m_Handler.sendMessage(message);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  		}
		}

		@Override
		public void onCancel() {
			}
		};

		// A new UserInfo is built on each call, so it always uses the token currently set on
		// mTencent.
		mInfo = new UserInfo(mContext, mTencent.getQQToken());
		mInfo.getUserInfo(listener);

	} else {
		Util.Trace("你需要重新授权==@@@===:");
		}

	} 
	
	   /**
     * 当自定义的监听器实现IUiListener接口后，必须要实现接口的三个方法
     *
     */
	public IUiListener loginListener = new BaseUiListener() {
    	// On success it stores the credentials, then requests the profile, then keeps the raw
    	// response for the profile callback. mAuthValues must be set before that callback reads
    	// it.
    	protected void doComplete(JSONObject values) {
    		Util.Trace("loginListener==@@@=doComplete===");
    		// Clearing here stops sendActiveMessage from later reporting a cancel for a login that
    		// did finish.
    		noBack = false;
    		initOpenidAndToken(values);
    		//成功后，获取用户信息
    		updateUserInfo();
    		mAuthValues = values;
	    }
	    @Override
	    public void onError(UiError e) {
	    	// Login failures and cancels are reported with source 1, the same as profile results.
	    	Util.Trace("loginListener==@@@==onError==e:" + e);
	    	noBack = false;
	    	int source = 1;
	    	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onError");
			ShareObserver.m_Handler.sendMessage(message);
	    }
	    @Override
	    public void onCancel() {
	    	Util.Trace("loginListener==@@@==onCancel==:");
	    	noBack = false;
	    	int source = 1;
	    	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onCancel");
			ShareObserver.m_Handler.sendMessage(message);
	    }
    };
	
	/**
	 * Converts the login's relative expiry into an absolute time for storage and hands the SDK the
	 * token and openid. Any exception, such as a missing key or a non-numeric expires_in, is
	 * swallowed, and nothing is saved.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
        try {
        		String token = jsonObject.getString("access_token");
            final String expiresPrev = jsonObject.getString("expires_in");
            // Converts seconds to an absolute millisecond time; for example, expires_in "7776000"
            // at now = 1,000,000 ms gives 7,777,000,000.
            long expiresMiddle = System.currentTimeMillis() + (Long.parseLong(expiresPrev) * 1000);
            final String expires =  String.valueOf(expiresMiddle);
            final String openId = jsonObject.getString("openid");
            Util.Trace("initOpenidAndToken=@@@=expires===" + expires + "===openId===" + openId);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                // The SDK gets the relative seconds string, while preferences get the absolute
                // milliseconds that the share methods later turn back into seconds.
                mTencent.setAccessToken(token, expiresPrev);
                mTencent.setOpenId(openId);
                //保存授权状态
                SharedPreferences settings = mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE);
    			// commit() writes synchronously, so the share methods see the values as soon as
    			// this returns.
    			SharedPreferences.Editor edit = settings.edit();
    			edit.putString("TOKEN", token);
    			edit.putString("EXPIRES", expires);
    			edit.putString("OPENID", openId);
    			edit.commit();
            }
        } catch(Exception e) {
        }
	}
	
   /**
     * QQConnect:首次授权
     * 通过login获取用户的授权信息,调用前必须设置appid
     */
	public void authByQQConnect(){
		// Recreates the SDK instance if it was never built here.
		if (mTencent == null) {
			Util.Trace("authByQQConnect==mTencent =111= null==@@@=");
			mTencent = Tencent.createInstance(mAppid, mContext);
		}
		// Logging out first makes every call start a fresh authorization instead of reusing a
		// session.
		mTencent.logout(mContext);
		Util.Trace("authByQQConnect==mTencent ==222==@@@=" + mTencent);
		// Login runs against the app's main activity. A result of 1 marks that a login UI is
		// pending, which arms sendActiveMessage.
		int result = mTencent.login(VenusActivity.appActivity, "all", loginListener);
		if(result == 1)
		{
			noBack = true;
		}
	}
	
	/**
	 * True only when an SDK instance exists, its session is valid and it has an openid; otherwise
	 * it shows a toast and returns false.
	 */
	public static boolean ready(Context context) {
        if (mTencent == null) {
            return false;
        }
        boolean ready = mTencent.isSessionValid()
                && mTencent.getQQToken().getOpenId() != null;
        if (!ready) {
            Toast.makeText(context, "login and get openId first, please!",
                    Toast.LENGTH_SHORT).show();
        }
        return ready;
    }
	
	   /**
     * QQConnect:恢复授权
     * 恢复用户的授权信息,调用前必须设置appid
     */
	public void setAuthInfoByQQConnect(String token, String tokenSecret, String userId, String expiresTime){
        // Restores a saved login. expiresTime must be absolute epoch milliseconds as digits, or
        // parseLong throws NumberFormatException.
        Util.Trace("setAuthInfoByQQConnect=@@@=expiresTime===" + expiresTime + "===userId===" + userId);
        
		// Remaining lifetime in seconds; for example, an expiry 3,600,000 ms ahead gives 3600, and
		// a past expiry gives a negative value.
		long expiresFinal = (Long.parseLong(expiresTime) - System.currentTimeMillis()) / 1000;
        Util.Trace("setAuthInfoByQQConnect=expiresFinal=@@@==" + expiresFinal);
        //保存授权状态
        SharedPreferences settings = mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
		edit.putString("TOKEN", token);
		edit.putString("EXPIRES", expiresTime);
		edit.putString("OPENID", userId);
		edit.commit();
		
		// Preferences keep the absolute time, while the SDK receives the remaining seconds.
		mTencent.setAccessToken(token, String.valueOf(expiresFinal));
		mTencent.setOpenId(userId);
	}
	
	/**
     * QQConnect baseAPI:取消授权
     */
	public void cancelAuthByQQConnect(){
		// Clears the SDK session and every stored value, so the next share call finds empty values
		// and starts authByQQConnect.
		Util.Trace("cancelAuthByQQConnect==@@@=:");
		mTencent.logout(mContext);
		mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
     * QQConnect shareT:分享微博
     * @param shareType 分享类型 1：文本 2：图片和文本
     * @param text 微博内容
     * @param imagePath 图片路径
     * @param title 标题
     * @param titleurl 跳转url
     */
	public void shareToTcByQQConnect(final int shareType, final String text,
			String imagePath, String title, final String titleurl)
	{
		//读取授权状态
		SharedPreferences settings = mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE);
		// Empty strings are the defaults here, and any empty value sends control to
		// authByQQConnect instead of sharing.
		String token = settings.getString("TOKEN", "");
		String expires = settings.getString("EXPIRES", "");
		String openId = settings.getString("OPENID", "");
		Util.Trace("shareToTcByQQConnect=@@@=expires===" + expires + "===openId===" + openId);
		Util.Trace("shareToTcByQQConnect=@@@=text=" + text + "===imagePath===" + imagePath + "===title===" + title + "===titleurl===" + titleurl);
		if(!token.equals("") && !expires.equals("") && !openId.equals(""))
		{
			// Integer division truncates toward zero, so an expiry up to 999 ms in the past gives
			// 0 and still counts as unexpired.
			long expiresFinal = (Long.parseLong(expires) - System.currentTimeMillis()) / 1000;
			Util.Trace("expiresFinal=@@@==" + expiresFinal);
			mTencent.setAccessToken(token, String.valueOf(expiresFinal));
			mTencent.setOpenId(openId);
			// An expired token triggers a login through loginListener without logging out first,
			// and the share is not retried afterwards.
			if(expiresFinal < 0)
			{
				//授权过期，重新授权
				mTencent.login(VenusActivity.appActivity, "all", loginListener);
			}
			else
			{
				if (mWeibo == null) {
		            mWeibo = new Weibo(mContext, mTencent.getQQToken());
		        }	
				 // ready may still show its toast and skip the share when the restored session is
				 // not valid.
				 if (ready(mContext)) {
					 // Only types 1 and 2 send anything; any other value does nothing and posts no
					 // message.
					 if(shareType == 1)
					 {
						 mWeibo.sendText(text, new TQQApiListener("add_t", false, VenusActivity.appActivity));// 分享文本
					 }
					 else if(shareType == 2)
					 {
						 mWeibo.sendPicText(text, imagePath, new TQQApiListener("add_t", false, VenusActivity.appActivity));//分享图片和文本
					 }
				 }
			}
		}
		else
		{
			authByQQConnect();
		}
	}
	
	/**
     * QQConnet:分享到空间
     * @param shareType 分享类型（未使用，固定为图文）
     * @param text 微博内容
     * @param imagePath 图片路径
     * @param title 标题
     * @param titleurl 跳转url
     */
	public void shareToQzoneByQQConnect(int shareType, String text,
			String imagePath, String title, String titleurl)
	{
		//读取授权状态
		SharedPreferences settings = mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE);
		// Same credential check and expiry conversion as the Weibo path, with the same fallback to
		// login.
		String token = settings.getString("TOKEN", "");
		String expires = settings.getString("EXPIRES", "");
		String openId = settings.getString("OPENID", "");
		Util.Trace("shareToQzoneByQQConnect=@@@=expires===" + expires + "===openId===" + openId);
		Util.Trace("shareToQzoneByQQConnect=@@@=text=" + text + "===imagePath===" + imagePath + "===title===" + title + "===titleurl===" + titleurl);
		if(!token.equals("") && !expires.equals("") && !openId.equals(""))
		{
			long expiresFinal = (Long.parseLong(expires) - System.currentTimeMillis()) / 1000;
			Util.Trace("expiresFinal=@@@==" + expiresFinal);
			mTencent.setAccessToken(token, String.valueOf(expiresFinal));
			mTencent.setOpenId(openId);
			if(expiresFinal < 0)
			{
				//授权过期，重新授权
				mTencent.login(VenusActivity.appActivity, "all", loginListener);
			}
			else
			{
				if (mQzoneShare == null) {
					mQzoneShare = new QzoneShare(mContext, mTencent.getQQToken());
		        }	
			
				// req_type 1 is sent whatever shareType is passed.
				final Bundle params = new Bundle();
				//分享类型：图文
				params.putInt("req_type", 1);
				//分享的标题
				params.putString("title", title);
				//分享的文本摘要
				params.putString("summary", text);
				//这条分享消息被好友点击后的跳转URL
				params.putString("targetUrl", titleurl);
				//图片地址
				ArrayList<String> imageUrls = new ArrayList<String>();
				// Qzone takes a list of image addresses; this path always sends one entry, even
				// when imagePath is null.
				imageUrls.add(imagePath);
				Util.Trace("imageUrls=@@@==" + imageUrls);
				params.putStringArrayList("imageUrl", imageUrls);

				// Runs the share in the background; its result arrives only as a source 7 message.
				doShareToQzone(params);
			}
		}
		else
		{
			authByQQConnect();
		}
	}
	
	private void doShareToQzone(final Bundle params)
	{
		final Activity activity = VenusActivity.appActivity;
		// A new thread is started on every call, and the listener's events are relayed only as
		// handler messages.
		new Thread(new Runnable(){
            @Override
            public void run() {
		mQzoneShare.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onCancel() {
            	Util.Trace("shareToQzone=@@@=onCancel=");
            	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 7 + ";" + "onCancel");
				ShareObserver.m_Handler.sendMessage(message);
            }

            @Override
            public void onError(UiError e) {
            	Util.Trace("shareToQzone=@@@=onError=");
            	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 7 + ";" + "onError");
				ShareObserver.m_Handler.sendMessage(message);
            }

            @Override
            public void onComplete(Object response) {
            	Util.Trace("shareToQzone=@@@=onComplete=");
            	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 7 + ";" + "onComplete");
				ShareObserver.m_Handler.sendMessage(message);
            }
        });
		}}).start();
	}
	
	/**
     * QQConnet:分享qq好友
     * @param shareType 分享类型（未使用，固定为图文）
     * @param text 微博内容
     * @param imagePath 图片路径
     * @param title 标题
     * @param titleurl 跳转url
     */
	public void shareToQQByQQConnect(int shareType, String text,
			String imagePath, String title, String titleurl)
	{
		//读取授权状态
		SharedPreferences settings = mContext.getSharedPreferences("QQConnect_info", Context.MODE_PRIVATE);
		// Same credential check and expiry handling as the other share paths, with the same
		// fallback to login.
		String token = settings.getString("TOKEN", "");
		String expires = settings.getString("EXPIRES", "");
		String openId = settings.getString("OPENID", "");
		Util.Trace("shareToQQByQQConnect=@@@=expires===" + expires + "===openId===" + openId);
		Util.Trace("shareToQQByQQConnect=@@@=text=" + text + "===imagePath===" + imagePath + "===title===" + title + "===titleurl===" + titleurl);
		if(!token.equals("") && !expires.equals("") && !openId.equals(""))
		{
			long expiresFinal = (Long.parseLong(expires) - System.currentTimeMillis()) / 1000;
			Util.Trace("expiresFinal=@@@==" + expiresFinal);
			mTencent.setAccessToken(token, String.valueOf(expiresFinal));
			mTencent.setOpenId(openId);
			if(expiresFinal < 0)
			{
				//授权过期，重新授权
				mTencent.login(VenusActivity.appActivity, "all", loginListener);
			}
			else
			{
				if (mQQShare == null) {
					mQQShare = new QQShare(mContext, mTencent.getQQToken());
		        }	
			
				// Same keys as the Qzone share, except "imageUrl" is a single string rather than a
				// list.
				final Bundle params = new Bundle();
				//分享类型：默认图文
				params.putInt("req_type", 1);
				//分享的标题
				params.putString("title", title);
				//分享的文本摘要
				params.putString("summary", text);
				//这条分享消息被好友点击后的跳转URL
				params.putString("targetUrl", titleurl);
				//图片地址
				params.putString("imageUrl", imagePath);

				doShareToQQ(params);
			}
		}
		else
		{
			authByQQConnect();
		}
	}
	
	private void doShareToQQ(final Bundle params)
	{
		final Activity activity = VenusActivity.appActivity;
		// Each call starts its own thread, and results are posted with source 6.
		new Thread(new Runnable(){
            @Override
            public void run() {
		mQQShare.shareToQQ(activity, params, new IUiListener() {
			
			@Override
			public void onCancel() {
				Util.Trace("shareToQQ=@@@=onCancel=");
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 6 + ";" + "onCancel");
				ShareObserver.m_Handler.sendMessage(message);
			}
			
			@Override
			public void onComplete(Object response) {
				Util.Trace("shareToQQ=@@@=onComplete=");
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 6 + ";" + "onComplete");
				ShareObserver.m_Handler.sendMessage(message);
			}
			
			@Override
			public void onError(UiError e) {
				Util.Trace("shareToQQ=@@@=onError=");
				Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + 6 + ";" + "onError");
				ShareObserver.m_Handler.sendMessage(message);
			}
		});
		}}).start();
	}
	
	/**
     * 消息回调，处理腾讯QQConnect服务器返回信息
     */
	private class BaseUiListener implements IUiListener {

        /**
         * Casts every completion response to JSONObject and forwards it to doComplete; subclasses
         * override doComplete, and the error and cancel methods do nothing unless overridden.
         */
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }
	
	/**
	 * Handles Weibo share results, reporting each as a source 9 message; the constructor's
	 * arguments are only stored.
	 */
	private class TQQApiListener extends BaseUiListener {
        private String mScope = "all";
        private Boolean mNeedReAuth = false;
        private Activity mActivity;

        public TQQApiListener(String scope, boolean needReAuth, Activity activity) {
            mScope = scope;
            mNeedReAuth = needReAuth;
            mActivity = activity;
        }

        @Override
        public void onComplete(Object response) {
                try {
                    JSONObject jsonResponse = (JSONObject) response;
                    // A response without "ret" throws JSONException, which is printed, and no
                    // message is posted.
                    int ret = jsonResponse.getInt("ret");
                    int source = 9;
                    Util.Trace("TQQApiListener=onComplete==@@@===ret=" + ret);
                    // Only ret 0 is reported as "onComplete"; any other code becomes "onError".
                    if(ret == 0)	//分享成功
                    {
                    	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onComplete");
						ShareObserver.m_Handler.sendMessage(message);
                    }
                    else
                    {
                    	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onError");
						ShareObserver.m_Handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        
        @Override
	    public void onError(UiError e) {
        	Util.Trace("TQQApiListener==@@@==onError==e:" + e);
        	int source = 9;
        	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onError");
			ShareObserver.m_Handler.sendMessage(message);
	    }
	    @Override
	    public void onCancel() {
	    	Util.Trace("TQQApiListener==@@@==onCancel==:");
	    	int source = 9;
	    	Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "QQConnect" + ";" + source + ";" + "onCancel");
			ShareObserver.m_Handler.sendMessage(message);
	    }
    }
}
