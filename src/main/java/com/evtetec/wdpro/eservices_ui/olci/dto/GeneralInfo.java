/*
 * Holds reservation-wide text for check-in: the resort reservation id, a terms and conditions text
 * with its type and version, a second terms text with its title and copy, and the standard
 * check-in and check-out times. All nine fields are strings parceled one after another.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneralInfo implements Parcelable {

    public String dtrTermsConditions;
    public String dtrTermsConditionsCopy;
    public String dtrTermsConditionsTitle;
    public String resortReservationId;
    public String standardCheckInTime;
    private String standardCheckOutTime;
    public String termsConditions;
    public String termsConditionsType;
    public String termsConditionsVersion;

    public static final Creator<GeneralInfo> CREATOR = new Creator<GeneralInfo>() {
        @Override
        public GeneralInfo createFromParcel(Parcel in) {
            return new GeneralInfo(in);
        }

        @Override
        public GeneralInfo[] newArray(int size) {
            return new GeneralInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, and it is the only thing that ties
        // each string to its field. With nine values of the same type, reordering one side and not
        // the other moves text into the wrong fields silently.
        dest.writeString(this.resortReservationId);
        dest.writeString(this.termsConditionsType);
        dest.writeString(this.termsConditionsVersion);
        dest.writeString(this.termsConditions);
        dest.writeString(this.dtrTermsConditions);
        dest.writeString(this.dtrTermsConditionsTitle);
        dest.writeString(this.dtrTermsConditionsCopy);
        dest.writeString(this.standardCheckInTime);
        // standardCheckOutTime is private, but it is still written last and read last.
        dest.writeString(this.standardCheckOutTime);
    }

    public GeneralInfo() {
    }

    protected GeneralInfo(Parcel in) {
        this.resortReservationId = in.readString();
        this.termsConditionsType = in.readString();
        this.termsConditionsVersion = in.readString();
        this.termsConditions = in.readString();
        this.dtrTermsConditions = in.readString();
        this.dtrTermsConditionsTitle = in.readString();
        this.dtrTermsConditionsCopy = in.readString();
        this.standardCheckInTime = in.readString();
        this.standardCheckOutTime = in.readString();
    }

}
