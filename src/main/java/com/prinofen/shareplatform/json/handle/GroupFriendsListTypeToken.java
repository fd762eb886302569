/*
 * Gson TypeToken that fixes List<PrinofenGroupFriendsEntity> as the parse target; subclassing
 * keeps the generic element type available at runtime despite erasure.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenGroupFriendsEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析结果类型
 */
final class GroupFriendsListTypeToken
    extends TypeToken<List<PrinofenGroupFriendsEntity>> {
  GroupFriendsListTypeToken(PrinofenGroupFriendsListTaskHandler handler)
  {
    super();
  }
}
