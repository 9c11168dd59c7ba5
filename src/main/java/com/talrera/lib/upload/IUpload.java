/*
 * Uploads a local file under a key and reports through the callback; cancel is also offered.
 */
package com.talrera.lib.upload;

public interface IUpload {

    void upload(String key, String filePath, IUploadCallback onUploadCallback);

    void cancel();
}
