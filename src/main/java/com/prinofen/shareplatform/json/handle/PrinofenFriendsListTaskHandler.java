package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取好友列表响应Handler
 */
public abstract class PrinofenFriendsListTaskHandler extends TaskHandler<List<PrinofenContactEntity>> {

  @Override
  public List<PrinofenContactEntity> parseResult(String result)
  {
    List<PrinofenContactEntity> friendsList = null;
    try
    {
      Gson json = new Gson();
      Type type = new FriendsListTypeToken(this).getType();
      friendsList = json.fromJson(result.trim(), type);
    } catch (Exception ex)
    {
      // 解析失败时返回 null
    }
    return friendsList;
  }

}
