/*
 * Receives share and login actions sent from Lua as an action name, a JSON argument array and a
 * callback id, and hands each one to a per-platform manager, in some cases only writing a trace
 * line. execute is the single entry point: it matches the action name, reads the arguments by
 * position, and calls a private helper that traces the values and forwards them. Results reach Lua
 * by a second route: setListen stores the callback id in static state, and m_Handler later posts
 * message payloads back to that id. So setListen must be called before any result sent through the
 * handler can reach Lua.
 */
package com.elmerex.video.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elmerex.lib.luatojava.base.LuaContent;
import com.elmerex.lib.luatojava.base.LuaResult;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.luatojava.LuaManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lua-facing share bridge; one shared instance is exposed through getInstance, and the callback id
 * and handler are static, so every instance shares them.
 */
public class ShareObserver extends LuaContent
{
	/**
	 * Message code that m_Handler acts on; messages carrying any other code are ignored.
	 */
	public static final int Imessage_id = 0x101;

	/**
	 * Created without an explicit Looper, so it runs handleMessage on the looper of the thread
	 * that first loads this class. Other code posts a Message whose obj is a String, and the
	 * string is passed to Lua as the payload of a successful result.
	 */
	public static Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == Imessage_id)
			{
				// Before setListen has run there is no callback id, and the message is dropped
				// rather than sent to an unknown callback.
				if (Share_Loading != null)
				{
					// The cast expects msg.obj to be a String. The result is wrapped with OK
					// status and sent, as JSON text, to the callback id saved by setListen.
					LuaManager.getInstance().nativeAsyncRet(
							Share_Loading,
							new LuaResult(LuaResult.Status.OK, (String) msg.obj)
									.getJSONString());
				}
			}
		}
	};

	/**
	 * Action names below must match exactly, case included, the strings the Lua side sends,
	 * because execute compares them with equals.
	 */
	private static final String ACTION_SetListen = "setListen";
	private static final String ACTION_shareByWeixin = "shareByWeixin";
	private static final String ACTION_shareByWeixinFriends = "shareByWeixinFriends";
	private static final String ACTION_shareBySinaWeibo = "shareBySinaWeibo";
	private static final String ACTION_shareByTencentWeibo = "shareByTencentWeibo";
	private static final String ACTION_shareByShortMessage = "shareByShortMessage";
	private static final String ACTION_shareByQQ = "shareByQQ";
	private static final String ACTION_shareByQZone = "shareByQZone";
	private static final String ACTION_shareByYiXin = "shareByYiXin";
	private static final String ACTION_shareByRenren = "shareByRenren";
	private static final String ACTION_shareByEverNote = "shareByEverNote";
	private static final String ACTION_authBySinaWeibo = "authBySinaWeibo";
	private static final String ACTION_authByQQ = "authByQQ";
	private static final String ACTION_authByRenren = "authByRenren";
	private static final String ACTION_authByEverNote = "authByEverNote";
	private static final String ACTION_authByQQConnect = "authByQQConnect";
	private static final String ACTION_shareToTcByQQConnect = "shareToTcByQQConnect";
	private static final String ACTION_cancelAuthByQQConnect = "cancelAuthByQQConnect";
	private static final String ACTION_setAuthInfoBySinaWeibo = "setAuthInfoBySinaWeibo";
	private static final String ACTION_setAuthInfoByRenren = "setAuthInfoByRenren";
	private static final String ACTION_setAuthInfoByEverNote = "setAuthInfoByEverNote";
	private static final String ACTION_setAuthInfoByQQConnect = "setAuthInfoByQQConnect";
	private static final String ACTION_shareToQQByQQConnect = "shareToQQByQQConnect";
	private static final String ACTION_shareToQzoneByQQConnect = "shareToQzoneByQQConnect";
	private static final String ACTION_authByYoudao = "authByYoudao";
	private static final String ACTION_setAuthInfoByYoudao = "setAuthInfoByYoudao";
	private static final String ACTION_shareByYoudao = "shareByYoudao";
	private static final String ACTION_authByWechat = "authByWechat";

	/**
	 * These two actions read their arguments with optString, unlike every other share action.
	 */
	private static final String ACTION_shareByPrinofen = "shareByPrinofen";
	private static final String ACTION_shareByPrinofenFriends = "shareByPrinofenFriends";

	/**
	 * Set by every constructor call as well as by getInstance, so the most recently built object
	 * is the one getInstance returns.
	 */
	private static ShareObserver instance = null;
	/**
	 * Callback id from the last setListen call; each new call replaces it, so only one Lua
	 * listener receives handler results at a time.
	 */
	private static String Share_Loading = null;
	/**
	 * Taken from the activity's static appContext when the object is built, and passed to every
	 * platform manager's getInstance call.
	 */
	public Context mContext = null;

	public ShareObserver()
	{
		// Registering here means an object built directly, not through getInstance, still becomes
		// the shared instance.
		instance = this;
		mContext = VenusActivity.appContext;
	}

	public static ShareObserver getInstance()
	{
		// Lazy creation: the first call builds the object, and later calls return the stored one.
		if (instance == null)
		{
			instance = new ShareObserver();
		}
		return instance;
	}

	/**
	 * Finds the action by comparing it against each name in turn. Arguments are read by position
	 * from args before the helper is called, so a missing or wrongly typed element throws during
	 * argument evaluation and the helper and its manager never run. An action name that matches
	 * nothing falls through and still returns the default OK result.
	 */
	@Override
	public LuaResult execute(String action, JSONArray args, String callbackId)
	{
		// Default result for every action that completes, including unknown action names; only
		// setListen and the JSON error path replace it.
		LuaResult result = new LuaResult(LuaResult.Status.OK, "");

		Util.Trace("[shareSdk]execute...action==" + action);

		try
		{
			if (action.equals(ACTION_SetListen))
			{
				// Only records the callback id; results for this id arrive later through
				// m_Handler, not through the return value.
				Share_Loading = callbackId;
				// A null result is returned for setListen, unlike the OK result returned for every
				// other action.
				result = null;
			} else if (action.equals(ACTION_shareByWeixin))
			{
				// Argument order is shareType, title, desc, imagePath, url. For example [1, "t",
				// "d", "/p.png", "u"] becomes shareByWeixin(1, "t", "d", "/p.png", "u").
				shareByWeixin(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareByWeixinFriends))
			{
				shareByWeixinFriends(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareBySinaWeibo))
			{
				shareBySinaWeibo(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareByTencentWeibo))
			{
				// Reads only three elements, so extra elements in args are ignored; an array of 3
				// is enough here.
				shareByTencentWeibo(args.getInt(0), args.getString(1),
						args.getString(2));
			} else if (action.equals(ACTION_shareByShortMessage))
			{
				shareByShortMessage(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareByQQ))
			{
				shareByQQ(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareByQZone))
			{
				// Needs seven elements; with six, getString(6) throws and the result becomes
				// JSON_EXCEPTION.
				shareByQZone(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4),
						args.getString(5), args.getString(6));
			} else if (action.equals(ACTION_shareByYiXin))
			{
				// The last element is read with getInt, unlike the string elements before it.
				shareByYiXin(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4),
						args.getInt(5));
			} else if (action.equals(ACTION_shareByRenren))
			{
				shareByRenren(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4),
						args.getString(5));
			} else if (action.equals(ACTION_shareByEverNote))
			{
				shareByEverNote(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_authBySinaWeibo))
			{
				authBySinaWeibo();
			} else if (action.equals(ACTION_authByQQ))
			{
				authByQQ();
			} else if (action.equals(ACTION_authByRenren))
			{
				authByRenren();
			} else if (action.equals(ACTION_authByEverNote))
			{
				authByEverNote();
			} else if (action.equals(ACTION_authByQQConnect))
			{
				authByQQConnect();
			} else if (action.equals(ACTION_shareToTcByQQConnect))
			{
				// Five elements are read and required, but the helper forwards empty strings in
				// place of title and titleurl.
				shareToTcByQQConnect(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_cancelAuthByQQConnect))
			{
				Util.Trace("[shareSdk]execute...ACTION_CancelAuthByQQConnect=="
						+ action);
				cancelAuthByQQConnect();
			} else if (action.equals(ACTION_setAuthInfoBySinaWeibo))
			{
				Util.Trace("[shareSdk]execute...ACTION_setAuthInfoBySinaWeibo=="
						+ action);
				// Auth-info actions take no shareType; all four elements are strings: token,
				// tokenSecret, userId and expiresTime.
				setAuthInfoBySinaWeibo(args.getString(0), args.getString(1),
						args.getString(2), args.getString(3));
			} else if (action.equals(ACTION_setAuthInfoByRenren))
			{
				Util.Trace("[shareSdk]execute...ACTION_setAuthInfoByRenren=="
						+ action);
				setAuthInfoByRenren(args.getString(0), args.getString(1),
						args.getString(2), args.getString(3));
			} else if (action.equals(ACTION_setAuthInfoByEverNote))
			{
				Util.Trace("[shareSdk]execute...ACTION_setAuthInfoByEverNote=="
						+ action);
				// The Evernote variant needs a fifth element, notestoreUrl.
				setAuthInfoByEverNote(args.getString(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_setAuthInfoByQQConnect))
			{
				Util.Trace("[shareSdk]execute...ACTION_setAuthInfoByQQConnect=="
						+ action);
				setAuthInfoByQQConnect(args.getString(0), args.getString(1),
						args.getString(2), args.getString(3));
			} else if (action.equals(ACTION_shareToQQByQQConnect))
			{
				shareToQQByQQConnect(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_shareToQzoneByQQConnect))
			{
				shareToQzoneByQQConnect(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3), args.getString(4));
			} else if (action.equals(ACTION_authByYoudao))
			{
				authByYoudao();
			} else if (action.equals(ACTION_setAuthInfoByYoudao))
			{
				Util.Trace("[shareSdk]execute...setAuthInfoByYoudao=="
						+ action);
				setAuthInfoByYoudao(args.getString(0), args.getString(1),
						args.getString(2), args.getString(3));
			} else if (action.equals(ACTION_shareByYoudao))
			{
				// Six elements; the sixth is forwarded to the manager as memo.
				shareByYoudao(args.getInt(0), args.getString(1),
						args.getString(2), args.getString(3),
						args.getString(4), args.getString(5));
			} else if (action.equals(ACTION_authByWechat))
			{
				authByWechat();
			} else if (action.equals(ACTION_shareByPrinofen))
			{
				// optString does not throw: a missing element becomes an empty string, so [] gives
				// shareByPrinofen("", "") and this path cannot produce JSON_EXCEPTION.
				shareByPrinofen(args.optString(0), args.optString(1));
			} else if (action.equals(ACTION_shareByPrinofenFriends))
			{
				// Same lenient reading for five values; a three-element array passes empty strings
				// for videoUrl and videoThumbPath.
				shareByPrinofenFriends(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
			}

		} catch (JSONException e)
		{
			// Thrown by getInt or getString when an index is out of range or its value cannot be
			// read as the requested type. Any helper already reached has already run, but the
			// failing action's helper has not.
			result = new LuaResult(LuaResult.Status.JSON_EXCEPTION);
		}
		// Returned to the caller synchronously, while platform results can arrive later through
		// m_Handler.
		return result;
	}

	/**
	 * 
	 * @module 短信分享
	 * @api 短信分享（仅记录日志）
	 * @param shareType
	 *            分享类型
	 * @param address
	 *            收件人
	 * @param title
	 *            标题
	 * @param text
	 *            短信内容
	 * @param imagePath
	 *            图片路径
	 */
	private void shareByShortMessage(int shareType, String address,
			String title, String text, String imagePath)
	{
		// Only writes a trace line; no manager is called for this action.
		Util.Trace("[sharesdk]...shareByShortMessage...shareType==" + shareType
				+ "...address==" + address + "...title==" + title + "...text=="
				+ text + "...imagePath==" + imagePath);
	}

	/**
	 * 
	 * @module 微信分享
	 * @api 微信分享
	 * @param shareType
	 *            分享类型
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param imagePath
	 *            图片路径
	 * @param url
	 *            访问路径
	 */
	public void shareByWeixin(int shareType, String title, String desc,
			String imagePath, String url)
	{
		Util.Trace("[sharesdk]...shareByWeixin...shareType==" + shareType
				+ "...title==" + title + "...desc==" + desc + "...imagePath=="
				+ imagePath + "...url==" + url);

		// Passes the arguments through unchanged; WeixinManager gets the context kept in mContext.
		WeixinManager.getInstance(mContext).shareByWeixin(shareType, title,
				desc, imagePath, url);
	}

	/**
	 * 
	 * @module 微信朋友圈分享
	 * @api 微信朋友圈
	 * @param shareType
	 *            分享类型
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param imagePath
	 *            图片路径
	 * @param url
	 *            访问路径
	 */
	private void shareByWeixinFriends(int shareType, String title, String desc,
			String imagePath, String url)
	{
		Util.Trace("[sharesdk]...shareByWeixinMoments...shareType==" + shareType
				+ "...title==" + title + "...desc==" + desc + "...imagePath=="
				+ imagePath + "...url==" + url);

		WeixinManager.getInstance(mContext).shareByWeixinFriends(shareType,
				title, desc, imagePath, url);
	}

	/**
	 * 
	 * @module 新浪微博
	 * @api 新浪微博分享
	 * @param shareType
	 *            分享类型
	 * @param text
	 *            分享的文字内容
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 * @param title
	 *            标题
	 * @param titleurl
	 *            链接地址(对应title的链接地址)
	 */
	private void shareBySinaWeibo(int shareType, String text, String imagePath,
			String title, String titleurl)
	{
		Util.Trace("[sharesdk]...shareBySinaWeibo...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath
				+ "...title==" + title + "...titleurl==" + titleurl);
		SinaWeiboManager.getInstance(mContext).shareBySinaWeibo(shareType,
				text, imagePath, title, titleurl);

	}

	/**
	 * 
	 * @module 腾讯微博
	 * @api 腾讯微博分享（仅记录日志）
	 * @param shareType
	 *            分享类型
	 * @param text
	 *            分享的文字内容
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 */
	private void shareByTencentWeibo(int shareType, String text,
			String imagePath)
	{
		Util.Trace("[sharesdk]...shareByTencentWeibo...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath);
	}

	/**
	 * 
	 * @module QQ
	 * @api QQ分享（仅记录日志）
	 * @param shareType
	 *            分享类型
	 * @param text
	 *            分享的文字内容
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 * @param title
	 *            标题
	 * @param titleurl
	 *            链接地址(对应title的链接地址)
	 */
	private void shareByQQ(int shareType, String text, String imagePath,
			String title, String titleurl)
	{
		// Only traces, and only shareType, text and imagePath; title and titleurl are accepted but
		// not used.
		Util.Trace("[sharesdk]...shareByQQ...shareType==" + shareType + "...text=="
				+ text + "...imagePath==" + imagePath);
	}

	/**
	 * 
	 * @module QQ空间
	 * @api QQ空间分享（仅记录日志）
	 * @param shareType
	 *            分享类型
	 * @param title
	 *            标题
	 * @param titleurl
	 *            标题链接地址
	 * @param text
	 *            分享的文字内容
	 * @param site
	 *            分享的应用名称
	 * @param siteurl
	 *            site的相应应用网址
	 * @param imagePath
	 *            分享使用的图片路径
	 */
	private void shareByQZone(int shareType, String title, String titleurl,
			String text, String site, String siteurl, String imagePath)
	{
		// Trace-only; of the seven arguments, only shareType, text and imagePath appear in the
		// log.
		Util.Trace("[sharesdk]...shareByQZone...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath);

	}

	/**
	 * 
	 * @module 易信分享
	 * @api 易信分享（仅记录日志）
	 * @param shareType
	 *            分享类型
	 * @param title
	 *            标题
	 * @param desc
	 *            描述
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 * @param url
	 *            访问路径
	 * @param isFriendCircle
	 *            是否是朋友圈
	 */
	private void shareByYiXin(int shareType, String title, String desc,
			String imagePath, String url, int isFriendCircle)
	{
		// Trace-only; isFriendCircle arrives as the integer read with getInt in execute.
		Util.Trace("[sharesdk]...shareByYiXin...shareType==" + shareType
				+ "...title==" + title + "...desc==" + desc + "...imagePath=="
				+ imagePath + "...url==" + url + "...isFriendCircle==" + isFriendCircle);

	}

	/**
	 * 
	 * @module 人人网分享
	 * @api 人人网分享
	 * @param shareType
	 *            分享类型
	 * @param text
	 *            分享的文字内容
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 * @param title
	 *            标题
	 * @param titleurl
	 *            链接地址(对应title的链接地址)
	 * @param comment
	 *            评论内容
	 */
	private void shareByRenren(int shareType, String text, String imagePath,
			String title, String titleurl, String comment)
	{
		Util.Trace("[sharesdk]...shareByRenren...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath
				+ "...title==" + title + "...titleurl==" + titleurl);
		// comment is forwarded to the manager even though the trace line above omits it.
		RenrenManager.getInstance(mContext).shareByRenren(shareType, text,
				imagePath, title, titleurl, comment);
	}

	/**
	 * 
	 * @module 印象笔记
	 * @api 印象笔记分享
	 * @param shareType
	 *            分享类型
	 * @param text
	 *            分享的文字内容
	 * @param imagePath
	 *            分享使用的图片的路径(本地路径)
	 * @param title
	 *            标题
	 * @param titleurl
	 *            链接地址(对应title的链接地址)
	 */
	private void shareByEverNote(int shareType, String text, String imagePath,
			String title, String titleurl)
	{
		Util.Trace("[sharesdk]...shareByEverNote...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath
				+ "...title==" + title + "...titleurl==" + titleurl);
		EvernoteManager.getInstance(mContext).shareByEverNote(shareType, text,
				imagePath, title, titleurl);
	}

	/**
	 * 
	 * @api 新浪微博授权
	 */
	private void authBySinaWeibo()
	{
		Util.Trace("[sharesdk]...authBySinaWeibo...==");
		SinaWeiboManager.getInstance(mContext).authBySinaWeibo();
	}

	/*
	 * 
	 * @api QQ授权（仅记录日志）
	 */
	private void authByQQ()
	{
		Util.Trace("[sharesdk]...authByQQ...==");

	}

	/*
	 * 
	 * @api 人人网授权
	 */
	private void authByRenren()
	{
		Util.Trace("[sharesdk]...authByRenren...==");
		RenrenManager.getInstance(mContext).authByRenren();
	}

	/*
	 * 
	 * @api 印象笔记授权
	 */
	private void authByEverNote()
	{
		Util.Trace("[sharesdk]...authByEverNote...==");
		EvernoteManager.getInstance(mContext).authByEverNote();
	}

	/*
	 * 
	 * @module QQConnect授权
	 * 
	 * @api QQConnect授权
	 */
	private void authByQQConnect()
	{
		Util.Trace("[sharesdk]...authByQQConnect...==");
		QQConnect.getInstance(mContext).authByQQConnect();

	}

	/*
	 * 
	 * @module shareToTcByQQConnect 分享
	 * 
	 * @api shareToTcByQQConnect，title和titleurl不会传递
	 * 
	 * @param text 文字
	 * 
	 * @param imagePath 本地图片路径
	 */

	private void shareToTcByQQConnect(int shareType, String text,
			String imagePath, String title, String titleurl)
	{
		Util.Trace("[sharesdk]...shareToTcByQQConnect...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath);
		// text and imagePath are passed on; title and titleurl are replaced with empty strings, so
		// values from Lua never reach the manager.
		QQConnect.getInstance(mContext).shareToTcByQQConnect(shareType, text,
				imagePath, "", "");
	}

	/*
	 * 
	 * @module cancelAuthByQQConnect 取消授权
	 * 
	 * @api cancelAuthByQQConnect 取消授权
	 */
	private void cancelAuthByQQConnect()
	{
		Util.Trace("[sharesdk]...cancelAuthByQQConnect...==");
		QQConnect.getInstance(mContext).cancelAuthByQQConnect();

	}

	/*
	 * 
	 * @module setAuthInfoBySinaWeibo 设置新浪微博授权
	 */
	private void setAuthInfoBySinaWeibo(String token, String tokenSecret,
			String userId, String expiresTime)
	{
		// The trace records only userId and expiresTime; token and tokenSecret are passed on
		// without being logged.
		Util.Trace("[sharesdk]...setAuthInfoBySinaWeibo...userId==" + userId
				+ "...expiresTime==" + expiresTime);
		// Argument order here matches the order read from args in execute: token, tokenSecret,
		// userId, expiresTime.
		SinaWeiboManager.getInstance(mContext).setAuthInfoBySinaWeibo(token,
				tokenSecret, userId, expiresTime);
	}

	/*
	 * 
	 * @module setAuthInfoByRenren 设置人人网授权
	 */
	private void setAuthInfoByRenren(String token, String tokenSecret,
			String userId, String expiresTime)
	{
		Util.Trace("[sharesdk]...setAuthInfoByRenren...userId==" + userId
				+ "...expiresTime==" + expiresTime);
		RenrenManager.getInstance(mContext).setAuthInfoByRenren(token,
				tokenSecret, userId, expiresTime);
	}

	/*
	 * 
	 * @module setAuthInfoByEverNote 设置印象笔记授权
	 */
	private void setAuthInfoByEverNote(String token, String tokenSecret,
			String userId, String expiresTime, String notestoreUrl)
	{
		Util.Trace("[sharesdk]...setAuthInfoByEverNote...userId==" + userId
				+ "...expiresTime==" + expiresTime + "...notestoreUrl=="
				+ notestoreUrl);
		// Same as the other auth-info setters, with notestoreUrl added as a fifth value.
		EvernoteManager.getInstance(mContext).setAuthInfoByEverNote(token,
				tokenSecret, userId, expiresTime, notestoreUrl);
	}

	/*
	 * 
	 * @module setAuthInfoByQQConnect qq登陆授权
	 */
	private void setAuthInfoByQQConnect(String token, String tokenSecret,
			String userId, String expiresTime)
	{
		Util.Trace("[sharesdk]...setAuthInfoByQQConnect...userId==" + userId
				+ "...expiresTime==" + expiresTime);
		QQConnect.getInstance(mContext).setAuthInfoByQQConnect(token,
				tokenSecret, userId, expiresTime);
	}

	/*
	 * 
	 * @module shareToQQByQQConnect 分享到qq
	 */
	private void shareToQQByQQConnect(int shareType, String text,
			String imagePath, String title, String titleurl)
	{
		Util.Trace("[sharesdk]...shareToQQByQQConnect...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath);
		// Unlike shareToTcByQQConnect, title and titleurl are forwarded as received.
		QQConnect.getInstance(mContext).shareToQQByQQConnect(shareType, text,
				imagePath, title, titleurl);
	}

	/*
	 * 
	 * @module shareToQzoneByQQConnect 分享到qq空间
	 */
	private void shareToQzoneByQQConnect(int shareType, String text,
			String imagePath, String title, String titleurl)
	{
		Util.Trace("[sharesdk]...shareToQzoneByQQConnect...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath);
		QQConnect.getInstance(mContext).shareToQzoneByQQConnect(shareType,
				text, imagePath, title, titleurl);
	}

	/*
	 * 
	 * @api 调取有道登陆
	 */
	private void authByYoudao()
	{
		Util.Trace("[sharesdk]...authByYoudao...==");
		YouDaoManager.getInstance(mContext).authByYoudao();
	}

	/*
	 * 
	 * @api 设置有道授权
	 * 
	 * @param token
	 * 
	 * @param tokenSecret
	 * 
	 * @param userId
	 * 
	 * @param expiresTime
	 */
	private void setAuthInfoByYoudao(String token, String tokenSecret,
			String userId, String expiresTime)
	{
		Util.Trace("[sharesdk]...setAuthInfoByYoudao...userId==" + userId
				+ "...expiresTime==" + expiresTime);
		YouDaoManager.getInstance(mContext).setAuthInfoByYoudao(token,
				tokenSecret, userId, expiresTime);
	}

	/*
	 * 
	 * @module shareByYoudao 有道分享
	 */
	private void shareByYoudao(int shareType, String text, String imagePath,
			String title, String titleurl, String memo)
	{
		Util.Trace("[sharesdk]...shareByYoudao...shareType==" + shareType
				+ "...text==" + text + "...imagePath==" + imagePath
				+ "...title==" + title + "...titleurl==" + titleurl
				+ "...comment==" + memo);
		// The trace labels memo as comment, but it is forwarded to the manager as the sixth
		// argument, memo.
		YouDaoManager.getInstance(mContext).shareByYoudao(shareType, text,
				imagePath, title, titleurl, memo);
	}

	/*
	 * 
	 * @module authByWechat 授权
	 * 
	 * @api authByWechat
	 */
	private void authByWechat()
	{
		Util.Trace("[sharesdk]...authByWechat...==");
		WeixinManager.getInstance(mContext).authByWechat();
	}
	

	/*
	 * 
	 * @module shareByPrinofenFriends 飞信好友分享
	 * 
	 * @api shareByPrinofenFriends
	 */
	private void shareByPrinofenFriends(String text, String imagePath, String imageThumbPath, String videoUrl, String videoThumbPath)
	{
		Util.Trace("[sharesdk]...shareByPrinofenFriends...text==" + text + "...imagePath==" + imagePath 
				+ "...imageThumbPath==" + imageThumbPath + "...videoUrl==" + videoUrl + "...videoThumbPath==" + videoThumbPath);
		// All five values may be empty strings, because execute read them with optString.
		PrinofenManager.getInstance(mContext).shareByPrinofenFriends(text, imagePath, imageThumbPath, videoUrl, videoThumbPath);
	}
	
	private void shareByPrinofen(String text,	String imagePath)
	{
		Util.Trace("[sharesdk]...shareByPrinofen...text==" + text + "...imagePath==" + imagePath);
		// Both values may be empty strings for the same optString reason.
		PrinofenManager.getInstance(mContext).shareByPrinofen(text, imagePath);
	}
	
	/**
	 * Answers false for every action name after tracing it; the action value does not affect the
	 * result.
	 */
	@Override
	public boolean isSynch(String action)
	{
		Util.Trace("[shareSdk]isSynch...action==" + action);
		return false;
	}
}
