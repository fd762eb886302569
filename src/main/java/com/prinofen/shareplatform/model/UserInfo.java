package com.prinofen.shareplatform.model;

/**
 * 用户基本信息
 */
public class UserInfo {
	public String nickname;

	public String portraitTiny;

	public String portraitMiddle;

	public String portraitLarge;
}
