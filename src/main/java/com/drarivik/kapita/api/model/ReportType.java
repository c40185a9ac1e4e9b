/*
 * Report type record passed in a Parcel as id then name.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Report type: id and name. toString gives the name, which is what an ArrayAdapter shows.
 */
public class ReportType implements Parcelable {
    public final String id;
    public final String name;

    public ReportType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected ReportType(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ReportType> CREATOR = new Creator<ReportType>() {
        @Override
        public ReportType createFromParcel(Parcel in) {
            return new ReportType(in);
        }

        @Override
        public ReportType[] newArray(int size) {
            return new ReportType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Returns name unchanged, null included, so any adapter fed ReportType objects displays
     * exactly this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
