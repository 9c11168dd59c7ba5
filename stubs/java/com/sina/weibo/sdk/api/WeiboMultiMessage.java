/* Stand-in for com.sina.weibo.sdk (Weibo sign-in/share): the service is not rebuilt and no Weibo client is present; a share message of text and picture. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
