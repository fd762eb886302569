/*
 * Wraps the SinaWeibo platform of ShareSDK in a lazily created singleton that authorizes, preloads
 * saved credentials, or shares text or an image. Every outcome arrives asynchronously through one
 * PlatformActionListener. That listener turns each callback into a ';'-separated string and posts
 * it to ShareObserver.m_Handler, so callers learn results only from that handler, never from
 * return values. Input that shareBySinaWeibo rejects is routed through the same listener, so it
 * reaches the handler in the same onError form as platform errors.
 */
package com.elmerex.video.share;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.File;
import java.util.HashMap;

public class SinaWeiboManager {
	/**
	 * Created by the first getInstance call; the context passed then is the only one this object
	 * keeps.
	 */
	private static SinaWeiboManager instance = null;
	private Context mContext;
	private Platform sinaWeibo = null;
	
	private SinaWeiboManager(Context cxt){
		mContext = cxt;
		// The platform is looked up with VenusActivity.appContext, not cxt; cxt is kept only for
		// the Toast in shareBySinaWeibo.
		sinaWeibo = ShareSDK.getPlatform(VenusActivity.appContext,
				"SinaWeibo");
		Util.Trace("[sharesdk]sinaWeibo===" + sinaWeibo);
		// sinaWeiboListener is an instance-field initializer, so it is already assigned when the
		// constructor body runs, even though it is declared further down.
		sinaWeibo.setPlatformActionListener(sinaWeiboListener);
	}
	
	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static SinaWeiboManager getInstance(Context cxt){
		if (instance == null) {
			instance = new SinaWeiboManager(cxt);
		}
		return instance;
	}
	
	/**
	 * The result comes later in sinaWeiboListener as an ACTION_AUTHORIZING callback, not from this
	 * call.
	 */
	public void authBySinaWeibo(){
		sinaWeibo.authorize();
	}
	
	/**
	 * 设置新浪微博平台的认证参数
	 * @param token
	 * @param tokenSecret
	 * @param userId
	 * @param expiresTime
	 */
	public void setAuthInfoBySinaWeibo(String token,String tokenSecret,String userId,String expiresTime){
		PlatformDb sinaDb = sinaWeibo.getDb();
		sinaDb.putToken(token);
		sinaDb.putTokenSecret(tokenSecret);
		sinaDb.putUserId(userId);
		// expiresTime is an absolute epoch time in milliseconds, turned into seconds remaining.
		// For now + 7,200,000 it stores 7200, and a past time gives a negative value. A
		// non-numeric string throws NumberFormatException after token, secret and user id are
		// already stored.
		long expireIn = (Long.parseLong(expiresTime)-System.currentTimeMillis())/1000;
		sinaDb.putExpiresIn(expireIn);
	}
	/**
	 * 新浪微博分享
	 * @param shareType
	 * 			分享类型 ：文字|图片|
	 * @param shareContent
	 * 			分享文本内容
	 * @param imagePath
	 * 			图片本地地址或网络地址
	 */
	public void shareBySinaWeibo(int shareType, String shareContent,
			String imagePath, String title, String titleUrl) {
		// Fills the params by type and calls share only if the input passed. Each rejected case
		// returns early and reports through sinaWeiboListener.onError with ACTION_SHARE.
		Platform.ShareParams sp = new Platform.ShareParams();
		switch (shareType) {
		case SHARE_TEXT:
			sp.setShareType(Platform.SHARE_TEXT);
			sp.setTitle(title);
			sp.setTitleUrl(titleUrl);
			sp.setText(shareContent);
			break;
		case SHARE_IMAGE:
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle(title);
			sp.setTitleUrl(titleUrl);
			sp.setText(shareContent);
			// Only these three capitalizations of the prefix mark a network image; any other
			// string is treated as a local path. A null imagePath throws NullPointerException
			// here.
			if (imagePath.startsWith("http") || 
					imagePath.startsWith("HTTP") || 
					imagePath.startsWith("Http")){
				Util.Trace("[shareSdk...sinaWeibo]...imagePath=startsWith=http=");
				sp.setImageUrl(imagePath);
			}else {
				Util.Trace("[shareSdk...sinaWeibo]...imagePath===not====startsWith=http=");
				File file = new File(imagePath);
				if (file.exists()) {
					sp.setImagePath(imagePath);
				} else {
					Util.Trace("[shareSdk...sinaWeibo]...image=not=exist=");
					sinaWeiboListener.onError(sinaWeibo, Platform.ACTION_SHARE, new Throwable("image isn't exists!"));
					return;
				}
			}
			break;
		default:
			// Any type other than 1 or 2 shows a Toast on mContext and also reports onError.
			Toast.makeText(mContext,
					"this sharetype is not support!", Toast.LENGTH_LONG).show();
			sinaWeiboListener.onError(sinaWeibo, Platform.ACTION_SHARE, new Throwable("this sharetype is not support!"));
			return;
		}
		sinaWeibo.share(sp);
	}
	/**
	 * Callers pass these values as shareType; they are separate from the Platform.SHARE_*
	 * constants set on the params.
	 */
	private static final int SHARE_TEXT = 1;
	private static final int SHARE_IMAGE = 2;
	// 回调消息中各字段的分隔符
	private static final String HAS_DIVIDE = ";";
	/**
	 * This is the same ';' as HAS_DIVIDE, so the header and the credential fields form one flat
	 * ';'-split list.
	 */
	private static final String CALLBACK_KEY = ";";
	private PlatformActionListener sinaWeiboListener = new PlatformActionListener() {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Util.Trace("[shareSdk...sinaWeibo]...onComplete...arg1=="+action+"...arg2=="+res);
			if(action == Platform.ACTION_AUTHORIZING){
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...sinaWeibo]...token=ACTION_AUTHORIZING="+token+"...tokenSecret=="+tokenSecret
						+"...userIcon=="+userIcon+"...userId=="+userId+"...userName=="+userName
						+"...expiresIn=="+expiresIn+"...expiresTime=="+expiresTime);
				// The order differs from the reads above:
				// token;userIcon;userId;userName;expiresIn;expiresTime;tokenSecret. A null value
				// is concatenated as the text 'null'.
				String info = token + CALLBACK_KEY
						+ userIcon + CALLBACK_KEY 
						+ userId + CALLBACK_KEY
						+ userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY 
						+ expiresTime + CALLBACK_KEY
						+ tokenSecret;
				ShareObserver.m_Handler.sendMessage(Message.obtain(
						ShareObserver.m_Handler, ShareObserver.Imessage_id, "SinaWeibo"
								+ HAS_DIVIDE + action + HAS_DIVIDE + "onComplete" + HAS_DIVIDE
								+ info));
			}else if (action == Platform.ACTION_USER_INFOR) {
				String token = platform.getDb().getToken();
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon();
				String userId = platform.getDb().getUserId();
				String userName = platform.getDb().getUserName();
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				Util.Trace("[shareSdk...sinaWeibo]...token=ACTION_USER_INFOR="+token+"...tokenSecret=="+tokenSecret
						+"...userIcon=="+userIcon+"...userId=="+userId+"...userName=="+userName
						+"...expiresIn=="+expiresIn+"...expiresTime=="+expiresTime);
				String info = token + CALLBACK_KEY
						+ userIcon + CALLBACK_KEY 
						+ userId + CALLBACK_KEY
						+ userName + CALLBACK_KEY
						+ expiresIn + CALLBACK_KEY 
						+ expiresTime + CALLBACK_KEY
						+ tokenSecret;
				ShareObserver.m_Handler.sendMessage(Message.obtain(
						ShareObserver.m_Handler, ShareObserver.Imessage_id, "SinaWeibo"
								+ HAS_DIVIDE + action + HAS_DIVIDE + "onComplete" + HAS_DIVIDE
								+ info));
			}
			else if(action == Platform.ACTION_SHARE){
				// A completed share sends only the three header fields and nothing from res.
				ShareObserver.m_Handler.sendMessage(Message.obtain(
						ShareObserver.m_Handler, ShareObserver.Imessage_id, "SinaWeibo"
								+ HAS_DIVIDE + action + HAS_DIVIDE + "onComplete"));
			}
		}

		public void onError(Platform platform, int action, Throwable throwable) {
			Util.Trace("[shareSdk...sinaWeibo]...onError...arg1==" + action);
			throwable.printStackTrace();
			Util.Trace("[shareSdk...sinaWeibo]...Throwable...getClass=="+throwable.getClass());
			Util.Trace("[shareSdk...sinaWeibo]...Throwable...getMessage=="+throwable.getMessage());
			// Only platform, action and outcome are sent; the Throwable's class and message are
			// logged and then dropped.
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler, ShareObserver.Imessage_id, "SinaWeibo" 
					+HAS_DIVIDE + action + HAS_DIVIDE + "onError"));
		}

		public void onCancel(Platform platform, int action) {
			Util.Trace("[shareSdk...sinaWeibo]...onCancel...arg1==" + action);
			ShareObserver.m_Handler.sendMessage(Message.obtain(
					ShareObserver.m_Handler, ShareObserver.Imessage_id, "SinaWeibo" 
					+HAS_DIVIDE + action + HAS_DIVIDE + "onCancel"));
		}
	};
}
