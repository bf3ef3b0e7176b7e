/*
 * Carries one booked room and moves it between Android components as a Parcel. writeToParcel emits
 * the fields in a fixed sequence, and the Parcel constructor reads them back in exactly that
 * sequence, so the two must be edited together. Guest references, the period and both profile
 * lists go through their own Parcelable code, and booleans travel as a byte of 1 or 0.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Accommodation implements Parcelable {
    public long accommodationId;
    public boolean dmeAccommodation;
    public List<AccommodationProfile> profileInfos;
    private String status;
    private long facilityId;
    public List<GuestReference> guestReferences;
    private boolean containsDinePlan;
    private String packageDescription;
    private String packagePlanType;
    public AccommodationPeriod period;
    public List<AccommodationProfile> profiles;
    private String resortCode;
    private String resortRoomTypeDescription;
    private long roomNumber;
    private String roomTypeCode;


    /**
     * The Parcelable contract looks this static field up by the name CREATOR; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<Accommodation> CREATOR = new Creator<Accommodation>() {
        @Override
        public Accommodation createFromParcel(Parcel in) {
            return new Accommodation(in);
        }

        @Override
        public Accommodation[] newArray(int size) {
            return new Accommodation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence differs from the declaration order. A Parcel has no field names, so
        // the constructor must read this same sequence, or every later value shifts.
        dest.writeLong(this.accommodationId);
        dest.writeString(this.status);
        dest.writeLong(this.facilityId);
        dest.writeList(this.guestReferences);
        dest.writeByte(this.containsDinePlan ? (byte) 1 : 0);
        dest.writeString(this.packageDescription);
        dest.writeString(this.packagePlanType);
        dest.writeParcelable(this.period, flags);
        // profiles and profileInfos hold the same element type, so swapping these two writes
        // without swapping the reads would exchange the lists silently instead of failing.
        dest.writeList(this.profiles);
        dest.writeList(this.profileInfos);
        dest.writeString(this.resortCode);
        dest.writeString(this.resortRoomTypeDescription);
        dest.writeLong(this.roomNumber);
        dest.writeString(this.roomTypeCode);
        dest.writeByte(this.dmeAccommodation ? (byte) 1 : 0);
    }

    public Accommodation() {
    }

    protected Accommodation(Parcel in) {
        this.accommodationId = in.readLong();
        this.status = in.readString();
        this.facilityId = in.readLong();
        // Each list is created before readList fills it, so after unparceling the lists are never
        // null, only possibly empty.
        this.guestReferences = new ArrayList<>();
        in.readList(this.guestReferences, GuestReference.class.getClassLoader());
        this.containsDinePlan = in.readByte() != 0;
        this.packageDescription = in.readString();
        this.packagePlanType = in.readString();
        this.period = in.readParcelable(AccommodationPeriod.class.getClassLoader());
        this.profiles = new ArrayList<>();
        in.readList(this.profiles, AccommodationProfile.class.getClassLoader());
        this.profileInfos = new ArrayList<>();
        in.readList(this.profileInfos, AccommodationProfile.class.getClassLoader());
        this.resortCode = in.readString();
        this.resortRoomTypeDescription = in.readString();
        this.roomNumber = in.readLong();
        this.roomTypeCode = in.readString();
        this.dmeAccommodation = in.readByte() != 0;
    }

}
