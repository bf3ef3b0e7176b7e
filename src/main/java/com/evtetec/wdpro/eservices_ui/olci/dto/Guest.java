/*
 * Describes one guest of a party: names, avatar id, a primary flag, guest and party ids, and a
 * nested id reference. All of it is parceled in a fixed sequence.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Guest implements Parcelable {
    public String avatarId;
    private String firstName;
    public String lastName;
    private boolean primaryGuest;
    public long guestId;
    public long partyId;
    /**
     * The annotation's key equals the field name, so it pins the JSON key rather than changing it.
     */
    @SerializedName("guestIdReferences")
    public GuestIdReferences guestIdReferences;

    public static final Creator<Guest> CREATOR = new Creator<Guest>() {
        @Override
        public Guest createFromParcel(Parcel in) {
            return new Guest(in);
        }

        @Override
        public Guest[] newArray(int size) {
            return new Guest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        // primaryGuest is private, but it is still parceled as a byte of 1 or 0.
        dest.writeByte(this.primaryGuest ? (byte) 1 : 0);
        // partyId is written before guestId. Both are longs, so the constructor must read them in
        // this order or the two ids would swap with no error.
        dest.writeLong(this.partyId);
        dest.writeLong(this.guestId);
        dest.writeString(this.avatarId);
        dest.writeParcelable(this.guestIdReferences, flags);
    }

    public Guest() {
    }

    protected Guest(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.primaryGuest = in.readByte() != 0;
        this.partyId = in.readLong();
        this.guestId = in.readLong();
        this.avatarId = in.readString();
        this.guestIdReferences = in.readParcelable(GuestIdReferences.class.getClassLoader());
    }

}
