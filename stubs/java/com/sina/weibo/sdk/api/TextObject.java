/* Stand-in for com.sina.weibo.sdk (Weibo sign-in/share): the service is not rebuilt and no Weibo client is present; the text part of a share message. */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
