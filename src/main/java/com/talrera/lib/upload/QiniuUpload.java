/*
 * Uploads a file in two steps. First, a GET to url with the type, ext and bucket of Type fetches a
 * QiniuInfo token. On success, the Qiniu UploadManager puts the file under the stored key. The
 * last path segment of the key the server returns is passed to onComplete. key and
 * onUploadCallback are kept on the instance between the two steps, so a second upload on the same
 * object replaces them. cancel does nothing.
 */
package com.talrera.lib.upload;

import android.net.Uri;
import android.util.Log;

import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QiniuUpload implements IUpload {

    private String key;
    private final String url;
    private final Type type;
    private IUploadCallback onUploadCallback;

    public QiniuUpload(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void upload(final String key, final String filePath, final IUploadCallback onUploadCallback) {
        this.onUploadCallback = onUploadCallback;
        this.key = key;
        TalreraRequestParams requestParams = new TalreraRequestParams(url);
        // These three parameters come from the Type given to the constructor.
        requestParams.add("type", type.type);
        requestParams.add("ext", type.ext);
        requestParams.add("bucket", type.bucket);

        TalreraHttp.createHttp().get(requestParams, QiniuInfo.class, new CommonResponseListenner<QiniuInfo>() {
            @Override
            public void onSucceed(TalreraResponse<QiniuInfo> response) {
                QiniuInfo qiniuInfo = response.get();
                uploadToQiniu(filePath, qiniuInfo);
            }

            @Override
            public void onFailed(Exception exception, int responseCode) {
                // A failed token request passes the HTTP response code to the callback.
                onUploadCallback.onUploadFail(responseCode);
            }
        });
    }

    private void uploadToQiniu(String filePath, QiniuInfo info) {
        // the file goes to the host that gave the token
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(
                new FixedZone(new String[] {Uri.parse(url).getAuthority()})).build());
        // The trailing null leaves the upload options unset.
        uploadManager.put(filePath, key, info.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i("qiniu 返回 key", key + ",\r\n  info zz" + info + ",\r\n  res zz" + res);
                // A null response body is reported to the callback as an upload failure.
                if (res != null) {
                    try {
                        // If "key" is missing, getString throws, the catch below only logs, and
                        // the callback is not called.
                        String filekey = res.getString("key");
                        // Keeps only the part after the last slash, so "avatar/u1/abc.jpg" becomes
                        // "abc.jpg".
                        String splits[] = filekey.split("/");
                        if (splits != null && splits.length > 0) {
                            filekey = splits[splits.length - 1];
                        }
                        if (null != onUploadCallback) {
                            if (null != filekey) {
                                onUploadCallback.onComplete(filekey);
                            } else {
                                onUploadCallback.onUploadFail(-1);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("fileKey", "fileKey    onUploadFail" + e.toString());
                        e.printStackTrace();
                    }
                } else if (null != onUploadCallback) {
                    // Without a body, the failure code is the status code from Qiniu's
                    // ResponseInfo.
                    onUploadCallback.onUploadFail(info.statusCode);
                }
            }
        }, null);
    }
}
