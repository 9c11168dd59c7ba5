/*
 * Serializable holder of a version name, an update URL and an update description, so it can be
 * passed in a Bundle or Intent.
 */
package com.talrera.lib.appupdate.model;

import java.io.Serializable;

/**
 * A new version offered for download.
 */
public class Update implements Serializable {

    /**
     * Each field stays null until it is set; nothing here checks or trims the values.
     */
    private String versionName;
    private String updateUrl;
    private String updateContent;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
