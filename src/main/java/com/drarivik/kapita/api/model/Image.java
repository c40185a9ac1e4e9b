/*
 * Immutable image record that crosses screens as a Parcel, written as three strings and read back
 * in the same order.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded image: id, url where the server serves it, caption.
 */
public class Image implements Parcelable {
    public final String id;
    public final String url;
    public final String caption;

    public Image(String id, String url, String caption) {
        this.id = id;
        this.url = url;
        this.caption = caption;
    }

    /**
     * Order must match writeToParcel: id, url, caption. Parcel's string methods write a null
     * string and read it back as null.
     */
    protected Image(Parcel in) {
        id = in.readString();
        url = in.readString();
        caption = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(caption);
    }
}
