package net.jalvovia.bean;

/**
 * 统一格式返回
 */
public class RespCode {

  /**
   * 统一成功码
   */
  public static final int OK = 200;
  /**
   * 错误码
   */
  public static final int FAIL = 201;
    /**
     * 错误码 - 人脸不足
     */
    public static final int FAIL_ADD_FACE = -201;
  /**
   * 请求超时
   */
  public static final int REQUEST_TIME_OUT = 205;

  /**
   * 相似度校验失败
   */
  public static final int CHECKED_FAIL = 202;

  /**
   * 数据格式错误
   */
  public static final int DATA_FORMAT_ERR = 203;

  /**
   * 缺少必须参数
   */
  public static final int MISSING_PARAMETER = 400;

  /**
   * 请求ID失效
   */
  public static final int REQUEST_ID_INVALID = 300;


  /**
   * 请求过于频繁
   */
  public static final int REQUEST_FREQUENTLY = 301;

  /**
   * token失效
   */
  public static final int TOKEN_INVALID = 303;
  /**
   * 系统错误
   */
  public static final int SESTYM_ERROR_INVALID = 500;

}
