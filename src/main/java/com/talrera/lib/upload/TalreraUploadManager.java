package com.talrera.lib.upload;

import android.text.TextUtils;

public class TalreraUploadManager {


    /**
     * 七牛上传
     */
    public static IUpload createQiniuUpload(String mediaUrl, Type type) {
        return new QiniuUpload(mediaUrl, type);
    }

    /**
     * http 上传
     */
    public static IUpload createHttpUpload(String uploadUrl) {
        return new HttpUpload(uploadUrl);
    }

    /**
     * Builds the upload_key.php URL over HTTP (the media host serves it) and leaves out ":port" when the port is null or
     * empty.
     */
    public static IUpload createQiniuUpload(String mediaServerIp, String mediaServerPort, Type type) {
        String url;
        if (TextUtils.isEmpty(mediaServerPort)) {
            url = "http://" + mediaServerIp + "/public/upload_key.php";
        } else {
            url = "http://" + mediaServerIp + ":" + mediaServerPort + "/public/upload_key.php";
        }

        return createQiniuUpload(url, type);
    }
}
