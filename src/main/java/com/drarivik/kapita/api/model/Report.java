/*
 * Report value carried in a Parcel. Plain strings, flagged Doubles and a flagged Long, nested
 * Parcelables for type, place and personnel, and a string list for photos are written by
 * writeToParcel. The Parcel constructor reads them back in exactly the same order, so a field
 * added to one must be added at the same position in the other.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcel layout is id, type, title, description, latitude, longitude, place, photos, modified,
 * personnel. photos are the URLs of the report's images; modified is in seconds.
 */
public class Report implements Parcelable {
    public final String id;
    public final ReportType type;
    public final String title;
    public final String description;
    public final Double latitude;
    public final Double longitude;
    public final Place place;
    public final List<String> photos;
    public final Long modified;
    public final User personnel;

    public Report(String id, ReportType type, String title, String description, Double latitude, Double longitude, Place place, List<String> photos, Long modified, User personnel) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.place = place;
        this.photos = photos;
        this.modified = modified;
        this.personnel = personnel;
    }

    protected Report(Parcel in) {
        id = in.readString();
        // readParcelable needs a class loader that can find ReportType; a null written by
        // writeParcelable comes back as null.
        type = in.readParcelable(ReportType.class.getClassLoader());
        title = in.readString();
        description = in.readString();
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
        place = in.readParcelable(Place.class.getClassLoader());
        // Returns null when writeStringList was given a null list, and otherwise a new ArrayList.
        photos = in.createStringArrayList();
        // modified uses the same presence byte as the coordinates: 0 for null, or 1 followed by
        // the long.
        if (in.readByte() == 0) {
            modified = null;
        } else {
            modified = in.readLong();
        }
        personnel = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeParcelable records the class name before the object, which is why the reader passes
        // a class loader.
        dest.writeParcelable(type, flags);
        dest.writeString(title);
        dest.writeString(description);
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
        dest.writeParcelable(place, flags);
        dest.writeStringList(photos);
        if (modified == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(modified);
        }
        dest.writeParcelable(personnel, flags);
    }
}
