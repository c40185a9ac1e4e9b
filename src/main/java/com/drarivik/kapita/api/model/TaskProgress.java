/*
 * Pairs a personnel id with a nullable progress value and carries both through a Parcel.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One person's progress on a task: personnel_id, then the flagged progress.
 */
public class TaskProgress implements Parcelable {
    public final String personnel_id;
    public final Integer progress;

    public TaskProgress(String personnel_id, Integer progress) {
        this.personnel_id = personnel_id;
        this.progress = progress;
    }

    protected TaskProgress(Parcel in) {
        personnel_id = in.readString();
        // The flag byte keeps null apart from zero. Progress 0 is written as byte 1 then int 0 and
        // reads back as 0, while null is written as byte 0 alone and reads back as null.
        if (in.readByte() == 0) {
            progress = null;
        } else {
            progress = in.readInt();
        }
    }

    public static final Creator<TaskProgress> CREATOR = new Creator<TaskProgress>() {
        @Override
        public TaskProgress createFromParcel(Parcel in) {
            return new TaskProgress(in);
        }

        @Override
        public TaskProgress[] newArray(int size) {
            return new TaskProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personnel_id);
        // Without the flag, writeInt would unbox a null progress and throw NullPointerException.
        if (progress == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(progress);
        }
    }
}
