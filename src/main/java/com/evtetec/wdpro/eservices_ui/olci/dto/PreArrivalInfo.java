/*
 * Holds pre-arrival contact details, an email address and a mobile phone number, plus the nested
 * arrival and departure times.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreArrivalInfo implements Parcelable {

    private String emailAddress;
    /**
     * Gson reads this field from the JSON key arrivalDepartureInfo, not departureInfo, so the
     * field can be renamed without changing the JSON it accepts.
     */
    @SerializedName("arrivalDepartureInfo")
    public PreArrivalDepartureInfo departureInfo;
    private String mobilePhoneNumber;

    public static final Creator<PreArrivalInfo> CREATOR = new Creator<PreArrivalInfo>() {
        @Override
        public PreArrivalInfo createFromParcel(Parcel in) {
            return new PreArrivalInfo(in);
        }

        @Override
        public PreArrivalInfo[] newArray(int size) {
            return new PreArrivalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in reverse of the declaration order: the nested info, then the phone, then the
        // email. The constructor reads the same sequence.
        dest.writeParcelable(this.departureInfo, flags);
        dest.writeString(this.mobilePhoneNumber);
        dest.writeString(this.emailAddress);
    }

    public PreArrivalInfo() {
    }

    protected PreArrivalInfo(Parcel in) {
        this.departureInfo = in.readParcelable(PreArrivalDepartureInfo.class.getClassLoader());
        this.mobilePhoneNumber = in.readString();
        this.emailAddress = in.readString();
    }

}
