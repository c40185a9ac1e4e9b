/*
 * User record passed between screens in a Parcel: seven strings followed by a nested Company,
 * written and read in one fixed order.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is id, full_name, email, phone_number, gender, job_title, image_url, company.
 */
public class User implements Parcelable {
    public final String id;
    public final String full_name;
    public final String email;
    public final String phone_number;
    public final String gender;
    public final String job_title;
    public final String image_url;
    public final Company company;

    public User(String id, String full_name, String email, String phone_number, String gender, String job_title, String image_url, Company company) {
        this.id = id;
        this.full_name = full_name;
        this.email = email;
        this.phone_number = phone_number;
        this.gender = gender;
        this.job_title = job_title;
        this.image_url = image_url;
        this.company = company;
    }

    /**
     * Each read must line up with the matching write. Inserting a field in only one of the two
     * shifts every later value, so phone_number could end up in gender.
     */
    protected User(Parcel in) {
        id = in.readString();
        full_name = in.readString();
        email = in.readString();
        phone_number = in.readString();
        gender = in.readString();
        job_title = in.readString();
        image_url = in.readString();
        // Company's class loader lets readParcelable resolve the class name that writeParcelable
        // stored; a null company reads back as null.
        company = in.readParcelable(Company.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(full_name);
        dest.writeString(email);
        dest.writeString(phone_number);
        dest.writeString(gender);
        dest.writeString(job_title);
        dest.writeString(image_url);
        // Written last, after the seven strings, because the constructor reads it last.
        dest.writeParcelable(company, flags);
    }
}
