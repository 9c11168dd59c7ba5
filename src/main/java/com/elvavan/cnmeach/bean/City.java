/*
 * Holds one city name and carries it across a Parcel as a single string.
 */
package com.elvavan.cnmeach.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the region table (assets/areas).
 */
public class City implements Parcelable {

    private String citysName;

    protected City(Parcel in) {
        // This read must match writeToParcel field for field; adding a field to only one side
        // would shift every value that follows.
        citysName = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getCitysName() {
        return citysName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(citysName);
    }
}
