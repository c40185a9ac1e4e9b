/*
 * Carries a break's id with optional start and end times and writes them to a Parcel and back.
 * Each date has a presence byte before it, so either time may be null. writeToParcel and the
 * Parcel constructor must both keep the order id, start, end.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TimeBreak implements Parcelable {
    public final String id;
    public final Date start_time;
    public final Date end_time;

    protected TimeBreak(Parcel in) {
        id = in.readString();
        // A 0 byte means the time was null and no long follows. A 1 means the next long is the
        // instant in epoch milliseconds.
        if (in.readByte() == 0) {
            start_time = null;
        } else {
            start_time = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            end_time = null;
        } else {
            end_time = new Date(in.readLong());
        }
    }

    public TimeBreak(String id, Date start_time, Date end_time) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Android finds this field by name when it rebuilds TimeBreak objects from a Parcel.
     */
    public static final Creator<TimeBreak> CREATOR = new Creator<TimeBreak>() {
        @Override
        public TimeBreak createFromParcel(Parcel in) {
            return new TimeBreak(in);
        }

        @Override
        public TimeBreak[] newArray(int size) {
            return new TimeBreak[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        if (start_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(start_time.getTime());
        }
        if (end_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(end_time.getTime());
        }
    }
}
