/*
 * Response type keys used when registering HTTP responses; holds one constant.
 */
package net.jalvovia;

/**
 * 注册http-response时的类型
 */
public enum BaseResponseType {
  GET_NEW_TIME_,
}
