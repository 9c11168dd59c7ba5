/*
 * Sends one GET request through TalreraHttp to the fixed upload URL, passing the file path under
 * the caller's key. The response text goes to the callback's onComplete. Every failure is reported
 * as onUploadFail(0). cancel acts only on the request made by the latest upload call.
 */
package com.talrera.lib.upload;

import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;

public class HttpUpload implements IUpload {

    private final String uploadUrl;
    TalreraHttp http;

    public HttpUpload(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void cancel() {
        if (null != http) {
            http.cancel();
        }
    }

    @Override
    public void upload(final String key, final String filePath, final IUploadCallback onUploadCallback) {
        final TalreraRequestParams requestParams = new TalreraRequestParams(uploadUrl);
        requestParams.add(key, filePath);
        // Each call replaces http, so an earlier request can no longer be cancelled.
        http = TalreraHttp.createHttp();
        http.get(requestParams, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                if (onUploadCallback != null) {
                    onUploadCallback.onComplete(response.get());
                }
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                if (onUploadCallback != null) {
                    // The response code is not passed on; failures always report 0.
                    onUploadCallback.onUploadFail(0);
                }
            }
        });
    }
}
