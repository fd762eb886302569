/*
 * Holds process-wide shared settings: two mutable static keys, integer codes for app, share and
 * open types, and abstract bases through which callers implement the authorization and
 * friends-list callback interfaces.
 */
package com.prinofen.shareplatform;

import com.prinofen.shareplatform.listener.IShareplatformAuthListener;
import com.prinofen.shareplatform.listener.IShareplatformFriendsListListener;

public class EntryDispatcher {

	public static String gAppKey;

	public static String gSecretKey;

	public static final int APP_SHENBIAN = 1;

	/**
	 * Share type codes run from 1 to 4, one value for each kind of content.
	 */
	public static final int SHARE_TYPE_TEXT = 1;

	public static final int SHARE_TYPE_IMAGE = 2;

	public static final int SHARE_TYPE_VIDEO = 3;

	public static final int SHARE_TYPE_WEBPAGE = 4;

	public static final int OPEN_TYPE_GRID = 1;

	/**
	 * 授权回调
	 */
	public static abstract class DispatcherOauthListener implements
			IShareplatformAuthListener {
	};

	/**
	 * 好友列表回调
	 */
	public static abstract class DispatcherFriendsListListener implements
			IShareplatformFriendsListListener {
	}

}
