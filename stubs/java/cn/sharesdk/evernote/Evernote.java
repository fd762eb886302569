/* Stand-in for ShareSDK's Evernote platform (the real SDK jar replaces it on a device): the name ShareSDK.getPlatform knows it by. */
package cn.sharesdk.evernote;

public class Evernote {
	public static final String NAME = "Evernote";
}
