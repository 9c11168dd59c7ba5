package com.talrera.lib.upload;

/**
 * JSON answer of the upload token URL (upload_key.php).
 */
public class QiniuInfo {
    /**
     * The field name must match the token key of the JSON answer.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
