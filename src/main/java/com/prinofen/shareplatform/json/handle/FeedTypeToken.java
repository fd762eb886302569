/*
 * Gson TypeToken subclass that fixes PrinofenFeedEntity as the type to parse a feed response into.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.google.gson.reflect.TypeToken;

/**
 * 解析结果类型
 */
final class FeedTypeToken extends TypeToken<PrinofenFeedEntity> {
  FeedTypeToken(PrinofenFeedHandler handler)
  {
    super();
  }
}
