/*
 * Holds one attendance record (a clock-in and a clock-out record, a modified value and a list of
 * breaks) and moves it through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. modified, a nullable Long, is preceded by a presence byte,
 * and the nested records and breaks are written with their own Parcelable code.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Attendance implements Parcelable
{
    public final String id;
    public final TimeRecord clock_in;
    public final TimeRecord clock_out;
    public final Long modified;
    public final List<TimeBreak> breaks;

    public Attendance(String id, TimeRecord clock_in, TimeRecord clock_out, Long modified, List<TimeBreak> breaks)
    {
        this.id = id;
        this.clock_in = clock_in;
        this.clock_out = clock_out;
        this.modified = modified;
        this.breaks = breaks;
    }

    protected Attendance(Parcel in)
    {
        id = in.readString();
        clock_in = in.readParcelable(TimeRecord.class.getClassLoader());
        clock_out = in.readParcelable(TimeRecord.class.getClassLoader());
        // Byte 0 means the writer had null; otherwise the long follows, so modified = 42 is stored
        // as 1 then 42.
        if (in.readByte() == 0)
        {
            modified = null;
        }
        else
        {
            modified = in.readLong();
        }
        // A null breaks list written by writeTypedList reads back as null.
        breaks = in.createTypedArrayList(TimeBreak.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeParcelable(clock_in, flags);
        dest.writeParcelable(clock_out, flags);
        if (modified == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(modified);
        }
        dest.writeTypedList(breaks);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Attendance> CREATOR = new Creator<Attendance>()
    {
        @Override
        public Attendance createFromParcel(Parcel in)
        {
            return new Attendance(in);
        }

        @Override
        public Attendance[] newArray(int size)
        {
            return new Attendance[size];
        }
    };
}
