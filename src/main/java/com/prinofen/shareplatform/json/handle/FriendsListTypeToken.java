/*
 * Gson TypeToken that fixes List<PrinofenContactEntity> as the parse target; the subclass keeps
 * the list's element type available at runtime.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析结果类型
 */
final class FriendsListTypeToken extends TypeToken<List<PrinofenContactEntity>> {
  FriendsListTypeToken(PrinofenFriendsListTaskHandler handler)
  {
    super();
  }
}
