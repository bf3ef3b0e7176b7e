/*
 * Pairs a Guest with an age and an age type, both kept as strings rather than numbers;
 * Accommodation holds a list of these.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestReference implements Parcelable {
    public Guest guest;
    public String age;
    private String ageType;

    public static final Creator<GuestReference> CREATOR = new Creator<GuestReference>() {
        @Override
        public GuestReference createFromParcel(Parcel in) {
            return new GuestReference(in);
        }

        @Override
        public GuestReference[] newArray(int size) {
            return new GuestReference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.age);
        dest.writeString(this.ageType);
        // The nested guest goes last, after the two strings. writeParcelable records its class
        // name so readParcelable can rebuild it, and a null guest reads back as null.
        dest.writeParcelable(this.guest, flags);
    }

    public GuestReference() {
    }

    protected GuestReference(Parcel in) {
        this.age = in.readString();
        this.ageType = in.readString();
        this.guest = in.readParcelable(Guest.class.getClassLoader());
    }

}
