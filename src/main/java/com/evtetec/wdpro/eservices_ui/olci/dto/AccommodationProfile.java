/*
 * Describes one selectable accommodation profile option, parceled as id, code, description,
 * external reference value and a selected flag. Its text form is its description, and isNoneField
 * reports whether that description equals the NONE marker.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class AccommodationProfile implements Parcelable {

    public static final String NONE = "None";

    /**
     * New profiles start unselected, and the no-argument constructor also leaves selected at its
     * default of false.
     */
    public AccommodationProfile(long id, String code, String description, String externalReferenceValue) {
        this.id = id;
        this.code = code;
        this.description = description;
        this.externalReferenceValue = externalReferenceValue;
        this.selected = false;
    }

    public long id;
    public String code;
    /**
     * Profile Description.
     */
    public String description;
    public String externalReferenceValue;
    public boolean selected;

    public AccommodationProfile() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.externalReferenceValue);
        // selected is parceled as a byte of 1 or 0 and restored with != 0, so the flag survives
        // the round trip along with the data fields.
        dest.writeByte(this.selected ? (byte) 1 : 0);
    }

    protected AccommodationProfile(Parcel in) {
        this.id = in.readLong();
        this.code = in.readString();
        this.description = in.readString();
        this.externalReferenceValue = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AccommodationProfile> CREATOR = new Parcelable.Creator<AccommodationProfile>() {
        @Override
        public AccommodationProfile createFromParcel(Parcel source) {
            return new AccommodationProfile(source);
        }

        @Override
        public AccommodationProfile[] newArray(int size) {
            return new AccommodationProfile[size];
        }
    };

    /**
     * Returns description unchanged, which is null when no description was set.
     */
    public String toString(){
        return description;
    }

    public final boolean isNoneField(){
        // Calling equals on the constant rather than on description yields false instead of a
        // NullPointerException when description is null.
        return NONE.equals(description);
    }

}
