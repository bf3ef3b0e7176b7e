/*
 * Carries one guest on a charge account: the name, an external reference, a PIN availability flag,
 * a transactional guest id and an optional charge account id. It moves between components as a
 * Parcel in a fixed field order.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountDetailGuest implements Parcelable {
    public ExternalReference externalReference;
    public String firstName;
    public String lastName;
    public boolean pinAvailable;
    private long transactionalGuestId;
    /**
     * This is a boxed Long, unlike the primitive ids, so it can be absent; that is why it is
     * written with writeValue rather than writeLong.
     */
    public Long chargeAccountId;

    public static final Creator<AccountDetailGuest> CREATOR = new Creator<AccountDetailGuest>() {
        @Override
        public AccountDetailGuest createFromParcel(Parcel in) {
            return new AccountDetailGuest(in);
        }

        @Override
        public AccountDetailGuest[] newArray(int size) {
            return new AccountDetailGuest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so the reader must use readValue for this
        // slot and keep it first in the sequence.
        dest.writeValue(this.chargeAccountId);
        dest.writeLong(this.transactionalGuestId);
        dest.writeByte(this.pinAvailable ? (byte) 1 : 0);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeParcelable(this.externalReference, flags);
    }

    public AccountDetailGuest() {
    }

    protected AccountDetailGuest(Parcel in) {
        // readValue restores a null chargeAccountId as null after a round trip.
        this.chargeAccountId = (Long) in.readValue(Long.class.getClassLoader());
        this.transactionalGuestId = in.readLong();
        this.pinAvailable = in.readByte() != 0;
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.externalReference = in.readParcelable(ExternalReference.class.getClassLoader());
    }


}
