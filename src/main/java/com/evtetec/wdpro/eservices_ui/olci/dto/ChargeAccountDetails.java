/*
 * Groups the logged-in guest's card wrapper with the list of guests on the charge account so both
 * can be parceled together.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChargeAccountDetails implements Parcelable {

    public AccountDetailLoggedInGuest loggedInGuest;
    public List<AccountDetailGuest> guests;

    public static final Creator<ChargeAccountDetails> CREATOR = new Creator<ChargeAccountDetails>() {
        @Override
        public ChargeAccountDetails createFromParcel(Parcel in) {
            return new ChargeAccountDetails(in);
        }

        @Override
        public ChargeAccountDetails[] newArray(int size) {
            return new ChargeAccountDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.loggedInGuest, flags);
        // writeTypedList stores only each element's fields and no class name, so the reader must
        // use AccountDetailGuest.CREATOR. createTypedArrayList returns null for a list written as
        // null, unlike the pre-created lists in Accommodation.
        dest.writeTypedList(this.guests);
    }

    public ChargeAccountDetails() {
    }

    protected ChargeAccountDetails(Parcel in) {
        this.loggedInGuest = in.readParcelable(AccountDetailLoggedInGuest.class.getClassLoader());
        this.guests = in.createTypedArrayList(AccountDetailGuest.CREATOR);
    }

}
