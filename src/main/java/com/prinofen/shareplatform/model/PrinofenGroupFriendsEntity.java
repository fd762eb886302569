package com.prinofen.shareplatform.model;

import java.util.List;

/**
 * 分组联系人
 */
public class PrinofenGroupFriendsEntity {
	public String groupName;

	public List<PrinofenContactEntity> friends;
}
