package com.elvavan.cnmeach.moment.publish;

/**
 * One uploaded photo of a moment being published: its url on the media store.
 */
public class MomentPhoto {

    private String url;

    /**
     * The url is stored as given; null is not rejected.
     */
    public MomentPhoto(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
