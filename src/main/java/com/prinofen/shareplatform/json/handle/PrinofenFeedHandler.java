/*
 * Turns a feed response body into a PrinofenFeedEntity with Gson, using the type from
 * FeedTypeToken; subclasses supply the callbacks.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 分享动态任务响应Handler
 */
public abstract class PrinofenFeedHandler extends TaskHandler<PrinofenFeedEntity> {

  @Override
  public PrinofenFeedEntity parseResult(String result)
  {
    PrinofenFeedEntity feedEntity = null;
    try
    {
      Gson json = new Gson();
      Type type = new FeedTypeToken(this).getType();
      // A null result throws here and is caught below, so the method returns null.
      feedEntity = json.fromJson(result.trim(), type);
    } catch (Exception ex)
    {
      // 解析失败时返回 null
    }
    return feedEntity;
  }

}
