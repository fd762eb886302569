package com.prinofen.shareplatform.json.handle;

/**
 * 任务响应Handler
 */
public abstract class TaskHandler<T> {

  /**
   * 请求失败
   */
  public abstract void onFailed();

  /**
   * 请求超时
   */
  public abstract void onTimeOut();

  /**
   * 请求成功
   * 
   * @param result 解析出的结果
   */
  public abstract void onSuccess(T result);

  /**
   * 解析响应结果
   * 
   * @param response 响应
   * @return 解析结果
   */
  public abstract T parseResult(String response);
}
