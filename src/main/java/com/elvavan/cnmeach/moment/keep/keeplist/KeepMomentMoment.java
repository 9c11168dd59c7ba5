/*
 * Plain data holder for one collected moment: setters fill it and getters read it back, with no
 * logic of its own. Its state is the only numeric field, while the creation time is kept as text.
 */
package com.elvavan.cnmeach.moment.keep.keeplist;

/**
 * The collected moment of a get_keepmoment row; state 1 when the moment was deleted.
 */
public class KeepMomentMoment {

    private String momentId;
    private String momentUsername;
    private String momentCreatetime;
    private String contents;
    private String mediaUrl;
    /**
     * An int, unlike the other fields, so it can be compared with numbers directly.
     */
    private int state;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentUsername() {
        return momentUsername;
    }

    public void setMomentUsername(String momentUsername) {
        this.momentUsername = momentUsername;
    }

    public String getMomentCreatetime() {
        return momentCreatetime;
    }

    public void setMomentCreatetime(String momentCreatetime) {
        this.momentCreatetime = momentCreatetime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
