/*
 * One preview gallery entry: a numeric type plus a url and a local path, fixed at construction and
 * Parcelable so entries can go in an Intent.
 */
package com.elvavan.cnmeach.fragment.preview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the preview gallery (PreviewPhotoActivity); type 1 is a local file, 11 a moment's url.
 */
public class PreviewPhoto implements Parcelable {

    private int type;
    private String url;
    private String path;

    /**
     * Either string may be null; writeString and readString carry null through unchanged.
     */
    public PreviewPhoto(int type, String url, String path) {
        this.type = type;
        this.url = url;
        this.path = path;
    }

    /**
     * Reads an int and then two strings, the exact order writeToParcel writes; changing one side
     * without the other corrupts every entry.
     */
    protected PreviewPhoto(Parcel in) {
        type = in.readInt();
        url = in.readString();
        path = in.readString();
    }

    public static final Creator<PreviewPhoto> CREATOR = new Creator<PreviewPhoto>() {
        @Override
        public PreviewPhoto createFromParcel(Parcel in) {
            return new PreviewPhoto(in);
        }

        @Override
        public PreviewPhoto[] newArray(int size) {
            return new PreviewPhoto[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(path);
    }
}
