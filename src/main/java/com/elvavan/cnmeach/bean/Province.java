/*
 * One province name with its list of cities, made Parcelable so the list travels with it; each
 * city is written and read through City's own Parcel code.
 */
package com.elvavan.cnmeach.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the region table with its cities; passed between the levels of SelectRegionActivity.
 */
public class Province implements Parcelable {

    private String provinceName;
    private List<City> citys = new ArrayList<City>();

    protected Province(Parcel in) {
        provinceName = in.readString();
        // The order mirrors writeToParcel: name first, then the typed list. If a null list was
        // written, createTypedArrayList gives null here and replaces the empty default.
        citys = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    public String getProvinceName() {
        return provinceName;
    }

    public List<City> getCitys() {
        return citys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceName);
        dest.writeTypedList(citys);
    }
}
