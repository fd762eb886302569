package com.elmerex.video.share;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import java.io.File;
import java.util.HashMap;

public class EvernoteManager {

	static private EvernoteManager instance = null;// 印象笔记分享单例
	private Context mContext;
	static final private int SHARE_TEXT = 1;
	static final private int SHARE_IMAGE = 2;

	private Platform evernote = null;
	private EvernoteManager(Context cxt) {
		mContext = cxt;
		evernote = ShareSDK.getPlatform(VenusActivity.appContext, Evernote.NAME);
		Util.Trace("[sharesdk]evernote===" + evernote);
		evernote.setPlatformActionListener(evernoteListener);
	}

	static public EvernoteManager getInstance(Context cxt) {
		if (instance == null) {
			instance = new EvernoteManager(cxt);
		}
		return instance;
	}

	private PlatformActionListener evernoteListener = new PlatformActionListener() {

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			Util.Trace("[shareSdk...evernote]...onError" + "...arg1==" + action);
			t.printStackTrace();
			Util.Trace("[shareSdk...evernote]...Throwable...getClass==" + t.getClass());
			Util.Trace("[shareSdk...evernote]...Throwable...getMessage==" + t.getMessage());
			ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "evernote;" + action + ";onError"));
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Util.Trace("[shareSdk...evernote]...onComplete" + "...arg1==" + action + "...arg2==" + res);
			if (action == Platform.ACTION_AUTHORIZING || action == Platform.ACTION_USER_INFOR) {
				PlatformDb db = platform.getDb();
				Util.Trace("[shareSdk...evernote]...userIcon==" + db.getUserIcon() + "...userId==" + db.getUserId() + "...userName==" + db.getUserName() + "...expiresIn==" + db.getExpiresIn() + "...expiresTime==" + db.getExpiresTime());
				String total = db.getToken() + ";" + db.getUserIcon() + ";" + db.getUserId() + ";" + db.getUserName() + ";" + db.getExpiresIn() + ";" + db.getExpiresTime() + ";" + db.getTokenSecret() + ";" + db.get("notestore");
				ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "evernote;" + action + ";onComplete;" + total));
			} else if (action == Platform.ACTION_SHARE) {
				ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "evernote;" + action + ";onComplete"));
			}
		}

		@Override
		public void onCancel(Platform plat, int action) {
			Util.Trace("[shareSdk...evernote]...onCancel" + "...arg1==" + action);
			ShareObserver.m_Handler.sendMessage(Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "evernote;" + action + ";onCancel"));
		}
	};

	public void authByEverNote() {
		evernote.authorize();
	}

	// params:[token,tokenSecret,userId,expiresTime,notestoreUrl]
	public void setAuthInfoByEverNote(String token, String tokenSecret, String userId, String expiresTime, String notestoreUrl) {
		PlatformDb db = evernote.getDb();
		db.putToken(token);
		db.putTokenSecret(tokenSecret);
		db.putUserId(userId);
		db.put("notestore", notestoreUrl);

		long time = (Long.parseLong(expiresTime) - System.currentTimeMillis()) / 1000;
		db.putExpiresIn(time);//时间戳续秒数
	}

	public void shareByEverNote(int shareType, String text, String imagePath, String title, String titleurl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		switch (shareType) {
		case SHARE_IMAGE:// imagePath为图片路径
			sp.setTitle(title);
			sp.setTitleUrl(titleurl);
			sp.setText(text);
			if (new File(imagePath).exists()) {
				sp.setImagePath(imagePath);
			} else {
				Toast.makeText(mContext, "image isn't exists!", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		case SHARE_TEXT:
			sp.setTitle(title);
			sp.setTitleUrl(titleurl);
			sp.setText(text);
			break;
		default:
			Toast.makeText(mContext, "this sharetype is not support!", Toast.LENGTH_LONG).show();
			return;
		}
		evernote.share(sp);
	}
}
