/*
 * Describes one recorded time event, with an optional place, coordinates, timestamp, a type
 * string, a summary and an image, and moves it across a Parcel. The nested Place and Image are
 * written with writeParcelable and read back with their own class loaders. The nullable numbers
 * and the date each carry a leading presence byte. The constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TimeRecord implements Parcelable {
    public final static int RECORD_IN = 1;
    public final static int RECORD_OUT = 2;

    public final String id;
    public final Place place;
    public final Double latitude;
    public final Double longitude;
    public final Date recorded_time;
    public final String type;
    public final String summary;
    public final Image image;

    protected TimeRecord(Parcel in) {
        id = in.readString();
        place = in.readParcelable(Place.class.getClassLoader());
        // The presence byte keeps zero apart from missing. A latitude of 0.0 is written as byte 1
        // followed by 0.0 and comes back as 0.0. A null latitude is written as byte 0 alone and
        // comes back as null.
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
        if (in.readByte() == 0) {
            recorded_time = null;
        } else {
            recorded_time = new Date(in.readLong());
        }
        type = in.readString();
        summary = in.readString();
        // The image comes back null if it was written as null, because writeParcelable records a
        // null marker.
        image = in.readParcelable(Image.class.getClassLoader());
    }

    public TimeRecord(String id, Place place, Double latitude, Double longitude, Date recorded_time, String type, String summary, Image image) {
        this.id = id;
        this.place = place;
        this.latitude = latitude;
        this.longitude = longitude;
        this.recorded_time = recorded_time;
        this.type = type;
        this.summary = summary;
        this.image = image;
    }

    public static final Creator<TimeRecord> CREATOR = new Creator<TimeRecord>() {
        @Override
        public TimeRecord createFromParcel(Parcel in) {
            return new TimeRecord(in);
        }

        @Override
        public TimeRecord[] newArray(int size) {
            return new TimeRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(place, flags);
        // writeDouble takes the unboxed value, which is safe only after this null check. Unboxing
        // a null Double would throw NullPointerException.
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
        if (recorded_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(recorded_time.getTime());
        }
        dest.writeString(type);
        dest.writeString(summary);
        dest.writeParcelable(image, flags);
    }
}
