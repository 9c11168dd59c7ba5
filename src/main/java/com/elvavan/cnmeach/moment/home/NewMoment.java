package com.elvavan.cnmeach.moment.home;

/**
 * A user's latest moment and moment count (get_momentcount), shown on the home page.
 */
public class NewMoment {

    private String contents;
    /**
     * Number of moments reported by get_momentcount, kept beside the latest moment's text and
     * media url.
     */
    private int coun;
    private String mediaurl;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getCoun() {
        return coun;
    }

    public void setCoun(int coun) {
        this.coun = coun;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }
}
