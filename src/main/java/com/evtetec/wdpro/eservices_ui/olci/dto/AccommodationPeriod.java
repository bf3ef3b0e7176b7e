/*
 * Holds a stay's start and end dates and parcels each one as epoch milliseconds, end first and
 * then start.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AccommodationPeriod implements Parcelable {

    private Date endDate;
    public Date startDate;

    public AccommodationPeriod() {
    }

    public static final Parcelable.Creator<AccommodationPeriod> CREATOR = new Parcelable.Creator<AccommodationPeriod>() {
        @Override
        public AccommodationPeriod createFromParcel(Parcel source) {
            return new AccommodationPeriod(source);
        }

        @Override
        public AccommodationPeriod[] newArray(int size) {
            return new AccommodationPeriod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null Date and the reader maps -1 back to null, so a Date whose getTime() is
        // exactly -1 also reads back as null.
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
    }

    /**
     * Reads endDate before startDate to mirror writeToParcel. Both are longs, so reversing only
     * one side would swap the dates with no error.
     */
    protected AccommodationPeriod(Parcel in) {
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
    }
}
