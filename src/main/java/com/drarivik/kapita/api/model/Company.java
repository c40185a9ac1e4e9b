/*
 * Holds a company's id, company_id, name, address and phone number as final strings and copies
 * them through an Android Parcel. The five strings are written and read back in the same order,
 * and writeString keeps null values, so each field round-trips unchanged, including null.
 */
package com.drarivik.kapita.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Company implements Parcelable
{
    public final String id;
    public final String company_id;
    public final String name;
    public final String address;
    public final String phone_number;

    public Company(String id, String company_id, String name, String address, String phone_number)
    {
        this.id = id;
        this.company_id = company_id;
        this.name = name;
        this.address = address;
        this.phone_number = phone_number;
    }

    protected Company(Parcel in)
    {
        // The reading order must stay identical to writeToParcel; swapping two lines here would
        // silently swap their values, since all five fields are strings.
        id = in.readString();
        company_id = in.readString();
        name = in.readString();
        address = in.readString();
        phone_number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(company_id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone_number);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Company> CREATOR = new Creator<Company>()
    {
        @Override
        public Company createFromParcel(Parcel in)
        {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size)
        {
            return new Company[size];
        }
    };
}
