/*
 * Wraps one ShareSDK YouDao platform object in a lazily created singleton that starts
 * authorization, restores a saved session and shares text or an image. The constructor fetches the
 * platform once and attaches youdaoListener, so every asynchronous result of authorize() or
 * share() comes back through that listener. The listener turns each result into a
 * semicolon-separated string and posts it to ShareObserver.m_Handler under
 * ShareObserver.Imessage_id. mContext is used only to show toasts when a share request is rejected
 * locally.
 */
package com.elmerex.video.share;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.youdao.YouDao;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.File;
import java.util.HashMap;

public class YouDaoManager {
	
	static private YouDaoManager instance = null;// 有道分享单例
	private Context mContext;
	static final private int SHARE_TEXT = 1;
	static final private int SHARE_IMAGE = 2;
	
	private Platform youdao = null;
	private YouDaoManager(Context cxt) {		
		mContext = cxt;
		// The platform is looked up with VenusActivity.appContext rather than cxt, so cxt is kept
		// only for toasts.
		youdao = ShareSDK.getPlatform(VenusActivity.appContext, YouDao.NAME);
		Util.Trace("[sharesdk]youdao===" + youdao);
		youdao.setPlatformActionListener(youdaoListener);
	}

	/**
	 * Not synchronized; once the instance exists, later calls return it and their cxt argument is
	 * not used.
	 */
	static public YouDaoManager getInstance(Context cxt) {
		if (instance == null) {
			instance = new YouDaoManager(cxt);
		}
		return instance;
	}

	/**
	 * Every message text starts with "youdao;<action code>;<outcome>", and the receiver splits it
	 * on ';' by position.
	 */
	private PlatformActionListener youdaoListener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform plat, int action, Throwable t) {
			Util.Trace("[shareSdk...youdao]...onError" + "...arg1==" + action);
			t.printStackTrace();      
           Util.Trace("[shareSdk...youdao]...Throwable...getClass==" + t.getClass());           
           Util.Trace("[shareSdk...youdao]...Throwable...getMessage==" + t.getMessage());           
           ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "youdao;" + action + ";onError"));  			
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Util.Trace("[shareSdk...youdao]...onComplete" + "...arg1==" + action + "...arg2==" + res);
	         // After authorization the platform DB holds the new credentials. The payload order is
	         // token;userIcon;userId;userName;expiresIn;expiresTime;tokenSecret, so tokenSecret
	         // comes last even though it is read second.
	         if(action == Platform.ACTION_AUTHORIZING) {
	        	String token = platform.getDb().getToken();
	        	String tokenSecret = platform.getDb().getTokenSecret(); 
	            String userIcon = platform.getDb().getUserIcon();
	            String userId = platform.getDb().getUserId();
	            String userName = platform.getDb().getUserName();
	            long expiresIn = platform.getDb().getExpiresIn();
	            long expiresTime = platform.getDb().getExpiresTime();
	            Util.Trace("[shareSdk...youdao]...ACTION_AUTHORIZING...userIcon==" + userIcon + "...userId==" + userId + "...userName==" + userName + "...expiresIn==" + expiresIn + "...expiresTime==" + expiresTime);
	            String total = token + ";" + userIcon + ";" + userId + ";" + userName + ";" + expiresIn + ";" + expiresTime + ";" + tokenSecret;
	            ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "youdao;" + action + ";onComplete;" + total));  
	         } else if(action == Platform.ACTION_USER_INFOR) {
	            String token = platform.getDb().getToken();
	            String tokenSecret = platform.getDb().getTokenSecret();
	            String userIcon = platform.getDb().getUserIcon();
	            String userId = platform.getDb().getUserId();
	            String userName = platform.getDb().getUserName();
	            long expiresIn = platform.getDb().getExpiresIn();
	            long expiresTime = platform.getDb().getExpiresTime();
	            Util.Trace("[shareSdk...youdao]...ACTION_USER_INFOR...userIcon==" + userIcon + "...userId==" + userId + "...userName==" + userName + "...expiresIn==" + expiresIn + "...expiresTime==" + expiresTime);
	            String total = token + ";" + userIcon + ";" + userId + ";" + userName + ";" + expiresIn + ";" + expiresTime + ";" + tokenSecret;
	            ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "youdao;" + action + ";onComplete;" + total));  
	         } else if(action == Platform.ACTION_SHARE) {
	        	ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "youdao;" + action + ";onComplete"));  
	         } 
	         
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Util.Trace("[shareSdk...youdao]...onCancel" + "...arg1==" + action);
			ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "youdao;" + action + ";onCancel"));  
		
		}
	};

/**************************************************功能接口*******************************************************/
	public void authByYoudao(){				
		// Returns at once; the outcome arrives later in youdaoListener as an onComplete, onError
		// or onCancel message.
		youdao.authorize();
	}	
	
	// params:[token,tokenSecret,userId,expiresTime]
	public void setAuthInfoByYoudao(String token, String tokenSecret, String userId, String expiresTime)
	{
		// Writes the stored credentials straight into the platform DB so a session can be restored
		// without calling authorize() again.
		PlatformDb db = youdao.getDb();
		db.putToken(token);
		db.putTokenSecret(tokenSecret);
		db.putUserId(userId);

		// expiresTime is an absolute timestamp in milliseconds, turned into seconds remaining. For
		// example, now + 7,200,000 gives 7200, a past timestamp gives a negative value, and
		// non-numeric text throws NumberFormatException.
		long time = (Long.parseLong(expiresTime) - System.currentTimeMillis()) / 1000;
		db.putExpiresIn(time);//时间戳续秒数
	}
	
	public void shareByYoudao(int shareType,String text,String imagePath,String title,String titleurl,String comment) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Type 2 shares title, text and an image, and type 1 shares title and text. Any other
		// type, or an image path that does not exist, shows a toast and returns before share() is
		// called.
		switch (shareType) {			
		case SHARE_IMAGE:// imagePath为图片路径
			sp.setTitle(title);
			sp.setText(text);
	
	        File file = new File(imagePath);
	        if (file.exists()) {
	    		sp.setImagePath(imagePath);
	        } else {
	        	Toast.makeText(mContext, "image isn't exists!",Toast.LENGTH_LONG).show(); 
	        	return;
	        }									
			break;
		case SHARE_TEXT:
			sp.setTitle(title);
			sp.setText(text);
		
			break;
		default:
			Toast.makeText(mContext, "this sharetype is not support!",Toast.LENGTH_LONG).show(); 
			return;
		}
		// Asynchronous; success or failure is reported through youdaoListener.
		youdao.share(sp);
	}


	
}
