/*
 * Carries a face id and a username for one entry of a Moment's moment_face list, and is Parcelable
 * so that list survives when Moment is parceled.
 */
package net.jalvovia.bean.time;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentListFace implements Parcelable {
    private String faceId;
    private  String username;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings are written in this order and read back in the same order by the Parcel
        // constructor; swapping either side would exchange the values. Null strings pass through
        // writeString and readString as null.
        dest.writeString(this.faceId);
        dest.writeString(this.username);
    }

    public MomentListFace() {
    }

    protected MomentListFace(Parcel in) {
        this.faceId = in.readString();
        this.username = in.readString();
    }

    public static final Parcelable.Creator<MomentListFace> CREATOR = new Parcelable.Creator<MomentListFace>() {
        @Override
        public MomentListFace createFromParcel(Parcel source) {
            return new MomentListFace(source);
        }

        @Override
        public MomentListFace[] newArray(int size) {
            return new MomentListFace[size];
        }
    };
}
