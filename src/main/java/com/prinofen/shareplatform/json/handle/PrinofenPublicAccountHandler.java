/*
 * Returns the raw account response unchanged as the parsed result; subclasses implement the
 * callbacks.
 */
package com.prinofen.shareplatform.json.handle;

/**
 * 账号相关任务响应Handler
 */
public abstract class PrinofenPublicAccountHandler extends TaskHandler<String> {

  @Override
  public String parseResult(String result)
  {
    return result;
  }

}
