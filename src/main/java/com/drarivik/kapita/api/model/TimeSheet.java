/*
 * Holds one time sheet entry for a user, with optional coordinates, start and end times, notes and
 * an image, and writes it to a Parcel so it can pass between Android components. Each nullable
 * Double and Date is guarded by a presence byte. The nested User and Image go through
 * writeParcelable. The Parcel constructor reads everything back in the order writeToParcel wrote
 * it.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TimeSheet implements Parcelable {
    public final String id;
    public final User personnel;
    public final Double latitude;
    public final Double longitude;
    public final Date start_time;
    public final Date end_time;
    public final String notes;
    public final Image image;

    public TimeSheet(String id, User personnel, Double latitude, Double longitude, Date start_time, Date end_time, String notes, Image image) {
        this.id = id;
        this.personnel = personnel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.start_time = start_time;
        this.end_time = end_time;
        this.notes = notes;
        this.image = image;
    }

    protected TimeSheet(Parcel in) {
        id = in.readString();
        personnel = in.readParcelable(User.class.getClassLoader());
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        // The two dates follow in start-then-end order. Both are read as plain longs, so swapping
        // these blocks here without swapping them in writeToParcel would silently put each time in
        // the other field.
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
        notes = in.readString();
        // Read last because writeToParcel writes the image last. Any new field must go at the same
        // position in both methods.
        image = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Creator<TimeSheet> CREATOR = new Creator<TimeSheet>() {
        @Override
        public TimeSheet createFromParcel(Parcel in) {
            return new TimeSheet(in);
        }

        @Override
        public TimeSheet[] newArray(int size) {
            return new TimeSheet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(personnel, flags);
        if (latitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(longitude);
        }
        if (start_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // getTime gives epoch milliseconds. A Date one second after the epoch is written as
            // 1000L and rebuilt by new Date(1000L).
            dest.writeLong(start_time.getTime());
        }
        if (end_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(end_time.getTime());
        }
        dest.writeString(notes);
        dest.writeParcelable(image, flags);
    }
}
