package com.talrera.lib.upload;

/**
 * What is uploaded: the kind of file, its extension and the bucket; sent to the token URL.
 */
public class Type {
    /**
     * Public final fields, so a Type cannot change after it is built.
     */
    public final String type;
    public final String ext;
    public final String bucket;

    public Type(String type, String ext, String bucket) {
        this.type = type;
        this.ext = ext;
        this.bucket = bucket;
    }
}
