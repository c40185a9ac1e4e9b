/*
 * Holds a version code, a version name and a minimum required value, and copies them through an
 * Android Parcel. The two Integer fields may be null, so each is written as a presence byte
 * followed by an int only when present. The name string is written directly between them, and the
 * Parcel constructor reads in exactly that order.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable
{
    public final Integer version_code;
    public final String version_name;
    public final Integer minimum_required;

    public Config(Integer version_code, String version_name, Integer minimum_required)
    {
        this.version_code = version_code;
        this.version_name = version_name;
        this.minimum_required = minimum_required;
    }

    protected Config(Parcel in)
    {
        // Byte 0 restores null; byte 1 is followed by the int, so version_code 7 is stored as 1
        // then 7, and null as the single byte 0.
        if (in.readByte() == 0)
        {
            version_code = null;
        }
        else
        {
            version_code = in.readInt();
        }
        version_name = in.readString();
        if (in.readByte() == 0)
        {
            minimum_required = null;
        }
        else
        {
            minimum_required = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (version_code == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(version_code);
        }
        dest.writeString(version_name);
        if (minimum_required == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(minimum_required);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>()
    {
        @Override
        public Config createFromParcel(Parcel in)
        {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size)
        {
            return new Config[size];
        }
    };
}
