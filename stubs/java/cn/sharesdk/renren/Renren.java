/* Stand-in for ShareSDK's Renren platform (the real SDK jar replaces it on a device): the name ShareSDK.getPlatform knows it by. */
package cn.sharesdk.renren;

public class Renren {
	public static final String NAME = "Renren";
}
