/* Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the answer to a sign-in, share or API call. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
