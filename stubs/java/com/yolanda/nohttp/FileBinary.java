/* Stand-in for com.yolanda.nohttp: a file sent as one part of a multipart form. */
package com.yolanda.nohttp;

import java.io.File;
import java.net.URLConnection;

public class FileBinary {

    private final File mFile;

    public FileBinary(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    public String getFileName() {
        return mFile.getName();
    }

    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(mFile.getName());
        return type == null ? "application/octet-stream" : type;
    }
}
