/*
 * Parses a response body into a list of PrinofenGroupFriendsEntity with Gson, using the Type from
 * GroupFriendsListTypeToken; subclasses supply the callbacks.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenGroupFriendsEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取分组联系人信息列表响应Handler
 */
public abstract class PrinofenGroupFriendsListTaskHandler extends TaskHandler<List<PrinofenGroupFriendsEntity>> {

  @Override
  public List<PrinofenGroupFriendsEntity> parseResult(String result)
  {
    // Stays null when parsing throws, including on a null result, so callers get null rather than
    // an exception.
    List<PrinofenGroupFriendsEntity> friendsList = null;
    try
    {
      Gson json = new Gson();
      Type type = new GroupFriendsListTypeToken(this).getType();
      friendsList = json.fromJson(result.trim(), type);
    } catch (Exception ex)
    {
      // 解析失败时返回 null
    }
    return friendsList;
  }

}
