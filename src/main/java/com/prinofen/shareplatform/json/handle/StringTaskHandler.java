/*
 * Returns the raw response unchanged as the parsed result; subclasses implement the callbacks.
 */
package com.prinofen.shareplatform.json.handle;

/**
 * 字符串结果任务响应Handler
 */
public abstract class StringTaskHandler extends TaskHandler<String> {

  @Override
  public String parseResult(String result)
  {
    return result;
  }

}
