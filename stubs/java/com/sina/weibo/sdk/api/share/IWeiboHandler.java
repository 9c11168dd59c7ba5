/* Stand-in for com.sina.weibo.sdk (Weibo sign-in/share): the service is not rebuilt and no Weibo client is present; receivers of the Weibo client's answers. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
