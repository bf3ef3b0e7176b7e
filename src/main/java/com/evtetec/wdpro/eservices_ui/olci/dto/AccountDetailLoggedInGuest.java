/*
 * Wraps the logged-in guest's card so it can be parceled as one nested object.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDetailLoggedInGuest implements Parcelable {

    public Card card;

    public static final Creator<AccountDetailLoggedInGuest> CREATOR = new Creator<AccountDetailLoggedInGuest>() {
        @Override
        public AccountDetailLoggedInGuest createFromParcel(Parcel in) {
            return new AccountDetailLoggedInGuest(in);
        }

        @Override
        public AccountDetailLoggedInGuest[] newArray(int size) {
            return new AccountDetailLoggedInGuest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the Card class name ahead of its fields, so the constructor can
        // rebuild it with Card's class loader, and a null card reads back as null.
        dest.writeParcelable(this.card, flags);
    }

    public AccountDetailLoggedInGuest() {
    }

    protected AccountDetailLoggedInGuest(Parcel in) {
        this.card = in.readParcelable(Card.class.getClassLoader());
    }

}
