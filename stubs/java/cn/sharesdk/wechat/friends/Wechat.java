/* Stand-in for ShareSDK's Wechat platform (the real SDK jar replaces it on a device): the name ShareSDK.getPlatform knows it by. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
