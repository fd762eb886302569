package com.prinofen.shareplatform.model;

/**
 * 联系人
 */
public class PrinofenContactEntity {
	public String userId;

	public String nickname;
}
