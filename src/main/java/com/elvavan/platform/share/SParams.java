/*
 * Serializable holder of share content, so it can travel in a Bundle or Intent; its four text
 * fields go through accessors.
 */
package com.elvavan.platform.share;

import java.io.Serializable;

/**
 * What to share.
 */
public class SParams implements Serializable {
    /**
     * Unlike the other fields it is public and has no accessors. It is read and written directly
     * and defaults to 0.
     */
    public int mShareType;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
