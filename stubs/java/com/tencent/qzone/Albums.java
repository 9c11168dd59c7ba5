/* Stand-in for com.tencent (QQ sign-in/share SDK): the service is not rebuilt and no QQ client is present; the Qzone album upload; the listener hears an error on the main thread. */
package com.tencent.qzone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class Albums {

    public Albums(Context context, QQToken token) {
    }

    public void uploadPicture(String path, String description, String albumId, String latitude, String longitude,
                              final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not available", "QQ is not available"));
            }
        });
    }
}
