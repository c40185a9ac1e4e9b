/*
 * Place value carried in a Parcel. Each nullable Double field is preceded by a presence byte so
 * that null survives the round trip. writeToParcel and the Parcel constructor must walk the same
 * fields in the same order, or every later value shifts.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is id, gmaps_place_id, name, address, latitude, longitude, distance. distance is
 * the server's distance in km from the point asked for, null for a place made on the device.
 */
public class Place implements Parcelable {
    public final String id;
    public final String gmaps_place_id;
    public final String name;
    public final String address;
    public final Double latitude;
    public final Double longitude;
    public final Double distance;

    public Place(String id, String gmaps_place_id, String name, String address, Double latitude, Double longitude, Double distance) {
        this.id = id;
        this.gmaps_place_id = gmaps_place_id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    protected Place(Parcel in) {
        id = in.readString();
        gmaps_place_id = in.readString();
        name = in.readString();
        address = in.readString();
        // A zero byte means null and nothing more was written for this field; any other byte means
        // a double follows.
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
            distance = null;
        } else {
            distance = in.readDouble();
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Worked case: latitude 1.5, longitude null, distance 2.0 writes byte 1, 1.5, byte 0, byte 1,
     * 2.0, and the reader consumes exactly that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(gmaps_place_id);
        dest.writeString(name);
        dest.writeString(address);
        // The flag is needed because writeDouble cannot carry null, and unboxing a null Double
        // would throw NullPointerException.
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
        if (distance == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(distance);
        }
    }
}
