/*
 * Root object for a room check-in. It bundles general reservation info, travel plan segment
 * details, pre-arrival info, settlement methods, charge account details and a reference value
 * string. Gson builds it from JSON, and writeToParcel hands each nested object to its own
 * Parcelable code in a fixed sequence that the Parcel constructor mirrors.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoomCheckInDetails implements Parcelable {
    public ChargeAccountDetails chargeAccountDetails;
    public GeneralInfo generalInfo;
    /**
     * The JSON key has a lowercase a, and Gson matches names by exact case, so a payload spelled
     * preArrivalInfo would leave this field unset.
     */
    @SerializedName("prearrivalInfo")
    public PreArrivalInfo preArrivalInfo;
    private String referenceValue;
    public SettlementMethods settlementMethods;
    public TravelPlanSegmentDetails travelPlanSegmentDetails;

    public static final Creator<RoomCheckInDetails> CREATOR = new Creator<RoomCheckInDetails>() {
        @Override
        public RoomCheckInDetails createFromParcel(Parcel in) {
            return new RoomCheckInDetails(in);
        }

        @Override
        public RoomCheckInDetails[] newArray(int size) {
            return new RoomCheckInDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the object's class name, so a null section reads back as
        // null. readParcelable needs the matching class loader at the same position.
        dest.writeParcelable(this.generalInfo, flags);
        dest.writeParcelable(this.travelPlanSegmentDetails, flags);
        dest.writeParcelable(this.preArrivalInfo, flags);
        dest.writeParcelable(this.settlementMethods, flags);
        dest.writeParcelable(this.chargeAccountDetails, flags);
        dest.writeString(this.referenceValue);
    }

    public RoomCheckInDetails() {
    }

    protected RoomCheckInDetails(Parcel in) {
        this.generalInfo = in.readParcelable(GeneralInfo.class.getClassLoader());
        this.travelPlanSegmentDetails = in.readParcelable(TravelPlanSegmentDetails.class.getClassLoader());
        this.preArrivalInfo = in.readParcelable(PreArrivalInfo.class.getClassLoader());
        this.settlementMethods = in.readParcelable(SettlementMethods.class.getClassLoader());
        this.chargeAccountDetails = in.readParcelable(ChargeAccountDetails.class.getClassLoader());
        this.referenceValue = in.readString();
    }

}
