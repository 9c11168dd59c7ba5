/* Stand-in for com.yolanda.nohttp: a GET whose answer is saved to fileFolder/filename. */
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;

public class DownloadRequest extends Request<Void> {

    private final String mFileFolder;
    private final String mFileName;
    private final boolean mRange;
    private final boolean mDeleteOld;

    /**
     * @param isRange     go on from a part saved by an earlier, broken download.
     * @param isDeleteOld download again when the file is already there.
     */
    public DownloadRequest(String url, String fileFolder, String filename, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        mFileFolder = fileFolder;
        mFileName = filename;
        mRange = isRange;
        mDeleteOld = isDeleteOld;
    }

    @Override
    public Void parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        return null;
    }

    public String getFileDir() {
        return mFileFolder;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean isRange() {
        return mRange;
    }

    public boolean isDeleteOld() {
        return mDeleteOld;
    }
}
