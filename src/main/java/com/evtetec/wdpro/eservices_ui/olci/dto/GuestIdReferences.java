/*
 * Holds one typed identifier for a guest, a type string and a value string, parceled with the type
 * first.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GuestIdReferences implements Parcelable {
    public String type;
    public String value;

    public static final Creator<GuestIdReferences> CREATOR = new Creator<GuestIdReferences>() {
        @Override
        public GuestIdReferences createFromParcel(Parcel in) {
            return new GuestIdReferences(in);
        }

        @Override
        public GuestIdReferences[] newArray(int size) {
            return new GuestIdReferences[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both are strings, so the constructor must read type before value; reversing only one
        // side would exchange them silently. A null string reads back as null.
        dest.writeString(this.type);
        dest.writeString(this.value);
    }

    public GuestIdReferences() {
    }

    protected GuestIdReferences(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
    }

}
