package com.talrera.lib.upload;

public interface IUploadCallback {

    /**
     * An int failure code; its values are chosen by the IUpload implementation.
     */
    void onUploadFail(int what);

    /**
     * @param fileKey the stored file's key (its last path segment)
     */
    void onComplete(String fileKey);
}
