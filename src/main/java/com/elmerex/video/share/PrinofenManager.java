package com.elmerex.video.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.util.Base64;

import com.elmerex.video.Util;
import com.prinofen.shareplatform.EntryDispatcher;
import com.prinofen.shareplatform.db.StatisticDao;
import com.prinofen.shareplatform.func.login.LoginFuncEntry;
import com.prinofen.shareplatform.json.handle.PrinofenFeedHandler;
import com.prinofen.shareplatform.json.handle.PrinofenFriendsListTaskHandler;
import com.prinofen.shareplatform.model.LoginResult;
import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.prinofen.shareplatform.model.StatisticInfo;
import com.prinofen.shareplatform.util.RequestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinofenManager {
	private static PrinofenManager instance = null;
	private static final String ACTION_shareByPrinofen = "shareByPrinofen";
	private static final String ACTION_shareByPrinofenFriends = "shareByPrinofenFriends";
	private Context mContext;

	private PrinofenManager(Context cxt) {
		mContext = cxt;
	}

	public static PrinofenManager getInstance(Context cxt) {
		if (instance == null) {
			instance = new PrinofenManager(cxt);
		}
		return instance;
	}

	/**
	 * 发一条动态；未登录（或令牌过期）时先打开登录界面
	 */
	public void shareByPrinofen(final String text, final String imagePath) {
		LoginFuncEntry.login(mContext, new EntryDispatcher.DispatcherOauthListener() {
			public void onCompleted(LoginResult result) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", result.access_token);
				params.put("text", text);
				putImage(params, "image", imagePath);
				RequestRunner.post("/feed", params, new ShareHandler(ACTION_shareByPrinofen, imagePath));
			}

			public void onFailure(String reason) {
				report(ACTION_shareByPrinofen, imagePath, "onError");
			}
		});
	}

	/**
	 * 分享给好友列表中的好友
	 */
	public void shareByPrinofenFriends(final String text, final String imagePath, final String imageThumbPath,
			final String videoUrl, final String videoThumbPath) {
		LoginFuncEntry.login(mContext, new EntryDispatcher.DispatcherOauthListener() {
			public void onCompleted(final LoginResult result) {
				final EntryDispatcher.DispatcherFriendsListListener friendsListener = new EntryDispatcher.DispatcherFriendsListListener() {
					public void onCompleted(List<PrinofenContactEntity> friends) {
						StringBuilder to = new StringBuilder();
						for (PrinofenContactEntity friend : friends) {
							to.append(to.length() > 0 ? "," : "").append(friend.userId);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("access_token", result.access_token);
						params.put("to", to.toString());
						params.put("text", text);
						params.put("type", String.valueOf(videoUrl.length() > 0 ? EntryDispatcher.SHARE_TYPE_VIDEO
								: imagePath.length() > 0 ? EntryDispatcher.SHARE_TYPE_IMAGE : EntryDispatcher.SHARE_TYPE_TEXT));
						params.put("videoUrl", videoUrl);
						putImage(params, "image", imagePath);
						putImage(params, "imageThumb", imageThumbPath);
						putImage(params, "videoThumb", videoThumbPath);
						RequestRunner.post("/share", params, new ShareHandler(ACTION_shareByPrinofenFriends, videoUrl));
					}

					public void onFailure(String reason) {
						report(ACTION_shareByPrinofenFriends, videoUrl, "onError");
					}
				};
				Map<String, String> params = new HashMap<String, String>();
				params.put("access_token", result.access_token);
				RequestRunner.post("/friends", params, new PrinofenFriendsListTaskHandler() {
					public void onSuccess(List<PrinofenContactEntity> friends) {
						if (friends == null) {
							friendsListener.onFailure("error");
						} else {
							friendsListener.onCompleted(friends);
						}
					}

					public void onFailed() {
						friendsListener.onFailure("error");
					}

					public void onTimeOut() {
						friendsListener.onFailure("timeout");
					}
				});
			}

			public void onFailure(String reason) {
				report(ACTION_shareByPrinofenFriends, videoUrl, "onError");
			}
		});
	}

	private class ShareHandler extends PrinofenFeedHandler {
		private final String action;
		private final String shareUrl;

		ShareHandler(String action, String shareUrl) {
			this.action = action;
			this.shareUrl = shareUrl;
		}

		public void onSuccess(PrinofenFeedEntity feed) {
			report(action, shareUrl, feed != null && feed.id != null ? "onComplete" : "onError");
		}

		public void onFailed() {
			report(action, shareUrl, "onError");
		}

		public void onTimeOut() {
			report(action, shareUrl, "onError");
		}
	}

	// 本地图片以Base64随请求发出；路径为空或文件不存在时不带图片
	private static void putImage(Map<String, String> params, String name, String path) {
		File file = new File(path);
		if (path.length() == 0 || !file.isFile()) {
			return;
		}
		try {
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			params.put(name, Base64.encodeToString(data, Base64.NO_WRAP));
		} catch (IOException e) {
			Util.Trace("[sharesdk]...Prinofen...cannot read " + path);
		}
	}

	private void report(String action, String shareUrl, String outcome) {
		Util.Trace("[sharesdk]...Prinofen..." + action + "..." + outcome);
		StatisticInfo info = new StatisticInfo();
		info.setShareUrl(shareUrl);
		info.setResult(outcome);
		info.setAppName(mContext.getPackageName());
		info.setPhoneModel(Build.MODEL);
		NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		info.setNetworkType(network == null ? "none" : network.getTypeName());
		info.setTargetPlatform(action.equals(ACTION_shareByPrinofen) ? "Prinofen" : "PrinofenFriends");
		StatisticDao.getInstance(mContext).insertAsync(info);
		Message message = Message.obtain(ShareObserver.m_Handler, ShareObserver.Imessage_id, "Prinofen" + ";" + action + ";" + outcome);
		ShareObserver.m_Handler.sendMessage(message);
	}
}
