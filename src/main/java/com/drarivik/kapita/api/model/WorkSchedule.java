/*
 * Models one work schedule: work start and end times, their max_ counterparts, an optional
 * auto_clock_out integer, the in and out time records and a list of breaks, all parcelable. Dates
 * and the Integer go through a presence byte followed by a long or an int. The two TimeRecord
 * objects go through writeParcelable, and the breaks go through a typed list rebuilt with
 * TimeBreak.CREATOR. The Parcel constructor must read in exactly the order writeToParcel writes.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class WorkSchedule implements Parcelable {
    public final String id;
    public final Date work_start;
    public final Date work_end;
    public final Date max_work_start;
    public final Date max_work_end;
    public final Integer auto_clock_out;
    public final TimeRecord in;
    public final TimeRecord out;
    public final List<TimeBreak> breaks;

    public WorkSchedule(String id, Date work_start, Date work_end, Date max_work_start, Date max_work_end, Integer auto_clock_out, TimeRecord in, TimeRecord out, List<TimeBreak> breaks) {
        this.id = id;
        this.work_start = work_start;
        this.work_end = work_end;
        this.max_work_start = max_work_start;
        this.max_work_end = max_work_end;
        this.auto_clock_out = auto_clock_out;
        this.in = in;
        this.out = out;
        this.breaks = breaks;
    }

    /**
     * In this constructor the parameter named in is the Parcel and hides the in field. The
     * TimeRecord fields are therefore assigned through this.in, while every read uses the bare in.
     */
    protected WorkSchedule(Parcel in) {
        id = in.readString();
        if (in.readByte() == 0) {
            work_start = null;
        } else {
            work_start = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            work_end = null;
        } else {
            work_end = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            max_work_start = null;
        } else {
            max_work_start = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            max_work_end = null;
        } else {
            max_work_end = new Date(in.readLong());
        }
        // auto_clock_out uses the same presence byte but carries an int. For example, 30 is
        // written as byte 1 followed by int 30, and null is written as byte 0 alone.
        if (in.readByte() == 0) {
            auto_clock_out = null;
        } else {
            auto_clock_out = in.readInt();
        }
        this.in = in.readParcelable(TimeRecord.class.getClassLoader());
        this.out = in.readParcelable(TimeRecord.class.getClassLoader());
        // A list written as null by writeTypedList comes back null here, and an empty list comes
        // back empty, so callers must handle both cases.
        this.breaks = in.createTypedArrayList(TimeBreak.CREATOR);
    }

    public static final Creator<WorkSchedule> CREATOR = new Creator<WorkSchedule>() {
        @Override
        public WorkSchedule createFromParcel(Parcel in) {
            return new WorkSchedule(in);
        }

        @Override
        public WorkSchedule[] newArray(int size) {
            return new WorkSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        if (work_start == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(work_start.getTime());
        }
        if (work_end == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(work_end.getTime());
        }
        if (max_work_start == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(max_work_start.getTime());
        }
        if (max_work_end == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(max_work_end.getTime());
        }
        if (auto_clock_out == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(auto_clock_out);
        }
        // Here in and out refer to the TimeRecord fields, since no parameter hides them in this
        // method. They are written before breaks to match the constructor's read order.
        dest.writeParcelable(in, flags);
        dest.writeParcelable(out, flags);
        dest.writeTypedList(breaks);
    }
}
