/*
 * Wraps one ShareSDK Renren platform object for authorization, restoring saved credentials and
 * sharing. Callers get the shared instance from getInstance, then call authByRenren,
 * setAuthInfoByRenren or shareByRenren. Results arrive later on renrenListener, which turns each
 * one into a semicolon-separated string starting "RenRen;<action>;<event>" and posts it to
 * ShareObserver.m_Handler.
 */
package com.elmerex.video.share;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.File;
import java.util.HashMap;

public class RenrenManager {
	/**
	 * Holds the context from the first getInstance call and is used only for toasts, so contexts
	 * passed on later calls are ignored.
	 */
	private Context mContext;
	private Platform renren = null;
	private static RenrenManager instance = null;
	private static final int SHARE_TEXT = 1;
    private static final int SHARE_IMAGE = 2;
    
    private RenrenManager(Context cxt) {
    	mContext = cxt;
    	renren = ShareSDK.getPlatform(VenusActivity.appContext, Renren.NAME);
		Util.Trace("[sharesdk]renren===" + renren);
		
		// renrenListener is a field initializer, and Java runs those before this constructor body,
		// so it is already set here even though it is declared further down.
		renren.setPlatformActionListener(renrenListener);
    }
    
    public static RenrenManager getInstance(Context cxt) {
	    if (instance == null) {
	    	instance = new RenrenManager(cxt);
		}
	    return instance;
	}
    
    public void authByRenren() {
    	// Returns at once; the outcome comes later through renrenListener as onComplete with
    	// ACTION_AUTHORIZING, onError or onCancel.
    	renren.authorize();
    }
    
    /**
     * Loads earlier saved credentials into the platform's db; expiresTime must parse as a long, or
     * NumberFormatException is thrown.
     */
    public void setAuthInfoByRenren(String token, String tokenSecret, String userId, String expiresTime) {
    	PlatformDb renrenDb = renren.getDb();
    	renrenDb.putToken(token);
    	renrenDb.putTokenSecret(tokenSecret);
    	renrenDb.putUserId(userId);
		
		// expiresTime is an absolute time in milliseconds; the db wants the remaining seconds
		long expireIn = (Long.parseLong(expiresTime) - System.currentTimeMillis()) /1000;
		// For example, an expiresTime of now + 3,600,000 ms stores 3600, and a time already past
		// stores a negative value.
		renrenDb.putExpiresIn(expireIn);
    }
    
    private PlatformActionListener renrenListener = new PlatformActionListener() {
		public void onError(Platform platform, int action, Throwable t) {
			Util.Trace("[shareSdk...renren]...onError...arg1==" +  action);
			t.printStackTrace();
			 Util.Trace("[shareSdk...renren]...Throwable...getClass==" +  t.getClass());
			 Util.Trace("[shareSdk...renren]...Throwable...getMessage==" +  t.getMessage());
			 
			 // The message carries no error details; the throwable is only traced.
			 ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, 
		                ShareObserver.Imessage_id,
		                "RenRen" + ";" + action + ";onError"));
		}
		
		// Authorization and user-info results both send ten fields in this order: RenRen, action,
		// onComplete, token, userIcon, userId, userName, expiresIn, expiresTime, tokenSecret,
		// which receivers must split to match. Actions other than these and share send nothing.
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			Util.Trace("[shareSdk...renren]...onComplete...arg1==" +  action + "...arg2==" + res);
			if (action == Platform.ACTION_AUTHORIZING) {
				String token = platform.getDb().getToken(); // 获取授权令牌
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon(); // 获取用户头像
				String userId = platform.getDb().getUserId(); // 获取用户ID
				String userName = platform.getDb().getUserName(); // 获取用户昵称
				
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				
				
				Util.Trace("[shareSdk...renren]...token=ACTION_AUTHORIZING=<hidden>" + 
						"...tokenSecret==<hidden>" +
						 "...userIcon==" +  userIcon +
						 "...userId==" +  userId +
						 "...userName==" +  userName +
						 "...expiresIn==" + expiresIn +
						 "...expiresTime==" + expiresTime);
				
				String info=token + ";" +userIcon + ";"+userId + ";"+userName + ";"+expiresIn+";"+expiresTime+";"+tokenSecret;
			
				 ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, 
			                ShareObserver.Imessage_id,
			                "RenRen" + ";" + action + ";onComplete" + ";" + info));
				
			} else if (action == Platform.ACTION_USER_INFOR) {
				String token = platform.getDb().getToken(); // 获取授权令牌
				String tokenSecret = platform.getDb().getTokenSecret();
				String userIcon = platform.getDb().getUserIcon(); // 获取用户头像
				String userId = platform.getDb().getUserId(); // 获取用户ID
				String userName = platform.getDb().getUserName(); // 获取用户昵称
				
				long expiresIn = platform.getDb().getExpiresIn();
				long expiresTime = platform.getDb().getExpiresTime();
				
				
				Util.Trace("[shareSdk...renren]...token=ACTION_USER_INFOR=<hidden>" + 
						"...tokenSecret==<hidden>" +
						 "...userIcon==" +  userIcon +
						 "...userId==" +  userId +
						 "...userName==" +  userName +
						 "...expiresIn==" + expiresIn +
						 "...expiresTime==" + expiresTime);
				
				String info=token + ";" +userIcon + ";"+userId + ";"+userName + ";"+expiresIn+";"+expiresTime+";"+tokenSecret;
			
				 ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, 
			                ShareObserver.Imessage_id,
			                "RenRen" + ";" + action + ";onComplete" + ";" + info));
				
			} else if (action == Platform.ACTION_SHARE) {
				 ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, 
			                ShareObserver.Imessage_id,
			                "RenRen" +";" + action + ";onComplete"));
			} 
		}
		
		public void onCancel(Platform platform, int action) {
			Util.Trace("[shareSdk...renren]...onCancel...arg1==" +  action);
			 ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, 
		                ShareObserver.Imessage_id,
		                "RenRen" + ";" + action + ";onCancel"));
        }
	};
	
	public void shareByRenren(int shareType, String text, String imagePath, String title, String titleurl, String comment) {
		Platform.ShareParams sp = new Platform.ShareParams();
		 
		switch (shareType) {
		case SHARE_TEXT:
			// Text shares set only the comment and URL and leave the share type unset.
			sp.setComment(comment);
			sp.setUrl(titleurl);
			break;

		case SHARE_IMAGE:
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle(title);
			sp.setTitleUrl(titleurl); 
			sp.setText(text);
			sp.setComment(comment);
			File file = new File(imagePath);
			// A missing image file shows a toast and returns without calling the listener, so the
			// observer gets no message.
			if (file.exists()) {
				sp.setImagePath(imagePath);
			} else {
				Toast.makeText(mContext, "image isn't exists!", Toast.LENGTH_LONG).show();
				return;
			}
			break;

		default:
			Toast.makeText(mContext, "this sharetype is not support!", Toast.LENGTH_LONG).show();
			// Unknown types go through the listener itself, so the observer receives
			// "RenRen;<ACTION_SHARE>;onError" just as for a failed share.
			renrenListener.onError(renren, Platform.ACTION_SHARE, new Throwable("this sharetype is not support!"));
			return;
		}
		 
		 // Starts an asynchronous share whose result is reported through renrenListener.
		 renren.share(sp);
	}

}
