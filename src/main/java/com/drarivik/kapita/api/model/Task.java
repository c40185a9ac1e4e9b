/*
 * Holds one task (its personnel, client, place, date and time fields, text, status, modified
 * value, and lists of time sheets, reports and personnel progress) and copies it through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in the same order. Each
 * Date, Integer and Long that may be null is written as a presence byte, with Dates stored as
 * epoch milliseconds. Nested lists and objects go through their own Parcelable code.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Task implements Parcelable
{
    /**
     * Status codes kept as plain ints spaced 100 apart; the status field holds an Integer that may
     * be null.
     */
    public static final int STATUS_SUBMITTED    = 100;
    public static final int STATUS_IN_PROGRESS  = 200;
    public static final int STATUS_CANCELLED    = 300;
    public static final int STATUS_DONE         = 400;

    public final String id;
    public final List<User> personnel;
    public final Client client;
    public final Place place;
    public final Date date;
    public final Date start_time;
    public final Date end_time;
    public final String name;
    public final String description;
    public final Integer status;
    public final Long modified;
    /**
     * Read by TaskItem to total the signed-in user's tracked time.
     */
    public final List<TimeSheet> timesheets;
    public final List<TaskReport> reports;
    public final List<TaskProgress> personnel_progress;

    public Task(
            String id,
            List<User> personnel,
            Client client,
            Place place,
            Date date,
            Date start_time,
            Date end_time,
            String name,
            String description,
            Integer status,
            Long modified,
            List<TimeSheet> timesheets,
            List<TaskReport> reports,
            List<TaskProgress> personnel_progress
    )
    {
        this.id = id;
        this.personnel = personnel;
        this.client = client;
        this.place = place;
        this.date = date;
        this.start_time = start_time;
        this.end_time = end_time;
        this.name = name;
        this.description = description;
        this.status = status;
        this.modified = modified;
        this.timesheets = timesheets;
        this.reports = reports;
        this.personnel_progress = personnel_progress;
    }


    protected Task(Parcel in)
    {
        id = in.readString();
        // Each read must mirror the write at the same position, so adding a field means adding it
        // to both methods at the same point.
        personnel = in.createTypedArrayList(User.CREATOR);
        client = in.readParcelable(Client.class.getClassLoader());
        place = in.readParcelable(Place.class.getClassLoader());
        if (in.readByte() == 0)
        {
            date = null;
        }
        else
        {
            // Rebuilt from the millisecond count written by getTime, so the instant is kept
            // exactly.
            date = new Date(in.readLong());
        }
        if (in.readByte() == 0)
        {
            start_time = null;
        }
        else
        {
            start_time = new Date(in.readLong());
        }
        if (in.readByte() == 0)
        {
            end_time = null;
        }
        else
        {
            end_time = new Date(in.readLong());
        }
        name = in.readString();
        description = in.readString();
        if (in.readByte() == 0)
        {
            status = null;
        }
        else
        {
            status = in.readInt();
        }
        if (in.readByte() == 0)
        {
            modified = null;
        }
        else
        {
            modified = in.readLong();
        }
        // These three lists come back as new ArrayLists built with each element type's CREATOR, or
        // as null if null was written.
        timesheets = in.createTypedArrayList(TimeSheet.CREATOR);
        reports = in.createTypedArrayList(TaskReport.CREATOR);
        personnel_progress = in.createTypedArrayList(TaskProgress.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        // Written with writeTypedList, so every User is flattened in place and read back with
        // User.CREATOR.
        dest.writeTypedList(personnel);
        // writeParcelable records the class name, which readParcelable uses with the given class
        // loader to rebuild client and place.
        dest.writeParcelable(client, flags);
        dest.writeParcelable(place, flags);
        // Writes byte 0 alone for null, or byte 1 followed by the epoch milliseconds; the reader
        // checks the same byte.
        if (date == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(date.getTime());
        }
        if (start_time == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(start_time.getTime());
        }
        if (end_time == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(end_time.getTime());
        }
        dest.writeString(name);
        dest.writeString(description);
        if (status == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            // The Integer is unboxed to an int here, only after the null check above.
            dest.writeInt(status);
        }
        if (modified == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(modified);
        }
        dest.writeTypedList(timesheets);
        dest.writeTypedList(reports);
        dest.writeTypedList(personnel_progress);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Task> CREATOR = new Creator<Task>()
    {
        @Override
        public Task createFromParcel(Parcel in)
        {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size)
        {
            return new Task[size];
        }
    };
}
