package net.jalvovia.bean;

/**
 * 获得七牛token
 */
public class QiniuTokenResponse {
}
