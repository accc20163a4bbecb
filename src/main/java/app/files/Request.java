/*
 * Serializable request record whose id and url are fixed at construction, while timestamp, count
 * and message can be assigned afterwards.
 */
package app.files;

import java.io.Serializable;

/**
 * 表示一个请求的类。
 */
public final class Request implements Serializable {
  /** 请求ID */
  public final int id;
  /** 请求URL */
  public final String url;
  /** 请求时间戳 */
  public Long timestamp;
  /**
   * Boxed, so it can hold the null that the constructor stores.
   */
  public Integer count;
  /** 请求消息内容 */
  public String message;
  
  // 可选字段始终初始化为 null，对应参数与 mask 均不使用
  public Request(int id, String url, Long timestamp, Integer count, String message, int mask) {
    super();
    this.id = id;
    this.url = url;
    this.timestamp = null;
    this.count = null;
    this.message = null;
  }
  
}
