/*
 * Client value passed between screens in a Parcel, written field by field and read back in the
 * same order.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Client of a task; parcel layout is id, name.
 */
public class Client implements Parcelable {
    public final String id;
    public final String name;

    public Client(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads must stay in the order writeToParcel writes; swapping them would give id the name and
     * name the id.
     */
    protected Client(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a Client from a Parcel.
     */
    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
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
}
