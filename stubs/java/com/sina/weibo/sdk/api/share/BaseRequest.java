/* Stand-in for com.sina.weibo.sdk (Weibo sign-in/share): the service is not rebuilt and no Weibo client is present; a request sent to the Weibo client, tagged by transaction. */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
