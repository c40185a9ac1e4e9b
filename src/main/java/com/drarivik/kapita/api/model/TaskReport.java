/*
 * Holds one report, with its author, an optional coordinate pair, summary and description text,
 * attached images and a report time, as a final-field value that can pass between Android
 * components through a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so any field change
 * must be made in both places.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class TaskReport implements Parcelable {
    public final String id;
    public final User personnel;
    public final Double latitude;
    public final Double longitude;
    public final String summary;
    public final String description;
    public final List<Image> images;
    public final Date report_time;

    public TaskReport(String id, User personnel, Double latitude, Double longitude, String summary, String description, List<Image> images, Date report_time) {
        this.id = id;
        this.personnel = personnel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.summary = summary;
        this.description = description;
        this.images = images;
        this.report_time = report_time;
    }

    protected TaskReport(Parcel in) {
        id = in.readString();
        personnel = in.readParcelable(User.class.getClassLoader());
        // writeToParcel puts a presence byte before each nullable Double or Date. A 0 means null
        // and nothing follows. A 1 means the value follows. A null latitude therefore takes only
        // the byte, and the reader must not read a double after it.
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
        summary = in.readString();
        description = in.readString();
        // Rebuilt with Image.CREATOR to match the writeTypedList call that wrote the list.
        images = in.createTypedArrayList(Image.CREATOR);
        if (in.readByte() == 0) {
            report_time = null;
        } else {
            // The date travels as milliseconds since the epoch from getTime, so the rebuilt Date
            // holds the same instant.
            report_time = new Date(in.readLong());
        }
    }

    /**
     * Android looks up this static field by name to rebuild TaskReport objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<TaskReport> CREATOR = new Creator<TaskReport>() {
        @Override
        public TaskReport createFromParcel(Parcel in) {
            return new TaskReport(in);
        }

        @Override
        public TaskReport[] newArray(int size) {
            return new TaskReport[size];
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
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeTypedList(images);
        if (report_time == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(report_time.getTime());
        }
    }
}
