/*
 * Parcelable content of one moment: id, author username, text, media URL and creation time.
 * writeToParcel writes four strings and then an int, and the Parcel constructor reads them back in
 * that same order. CREATOR rebuilds instances when a moment is passed between screens.
 */
package net.jalvovia.bean.time;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content of a moment (JSON "moment"): its id, author, text, media and creation time.
 */
public class MomentContent implements Parcelable {
    private String id;
    private String username;
    private String contents;
    private String mediaUrl;
    /**
     * Creation time held as an int; its unit is not fixed here, and an int tops out at 2147483647,
     * so a millisecond value would overflow it.
     */
    private int createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.contents);
        dest.writeString(this.mediaUrl);
        // Written as an int, so the reader must use readInt at this same position after the four
        // strings.
        dest.writeInt(this.createtime);
    }

    public MomentContent() {
    }

    /**
     * The reading order must mirror writeToParcel exactly; a swapped pair of strings would swap
     * those fields without any error.
     */
    protected MomentContent(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.contents = in.readString();
        this.mediaUrl = in.readString();
        this.createtime = in.readInt();
    }

    public static final Parcelable.Creator<MomentContent> CREATOR = new Parcelable.Creator<MomentContent>() {
        @Override
        public MomentContent createFromParcel(Parcel source) {
            return new MomentContent(source);
        }

        @Override
        public MomentContent[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Creator contract requires.
            return new MomentContent[size];
        }
    };
}
