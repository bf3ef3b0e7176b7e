/*
 * Holds arrival and departure times as plain strings, with no parsing, and parcels them with
 * arrival first.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class PreArrivalDepartureInfo implements Parcelable {

    public String arrivalTime;
    private String departureTime;

    public static final Creator<PreArrivalDepartureInfo> CREATOR = new Creator<PreArrivalDepartureInfo>() {
        @Override
        public PreArrivalDepartureInfo createFromParcel(Parcel in) {
            return new PreArrivalDepartureInfo(in);
        }

        @Override
        public PreArrivalDepartureInfo[] newArray(int size) {
            return new PreArrivalDepartureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so the constructor's two reads must stay in this order;
        // swapping only one side would exchange arrival and departure with no error.
        dest.writeString(this.arrivalTime);
        dest.writeString(this.departureTime);
    }

    public PreArrivalDepartureInfo() {
    }

    protected PreArrivalDepartureInfo(Parcel in) {
        this.arrivalTime = in.readString();
        this.departureTime = in.readString();
    }

}
