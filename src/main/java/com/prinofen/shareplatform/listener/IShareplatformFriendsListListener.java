package com.prinofen.shareplatform.listener;

import com.prinofen.shareplatform.model.PrinofenContactEntity;

import java.util.List;

/**
 * 好友列表回调
 */
public interface IShareplatformFriendsListListener {

	void onCompleted(List<PrinofenContactEntity> friends);

	void onFailure(String reason);
}
