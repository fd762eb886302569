/* Stand-in for ShareSDK's YouDao platform (the real SDK jar replaces it on a device): the name ShareSDK.getPlatform knows it by. */
package cn.sharesdk.youdao;

public class YouDao {
	public static final String NAME = "YouDao";
}
