/*
 * Holds payment card data: number, holder name and name type, card type, brand, CVV, expiration,
 * address, two retrieval reference values and an optional payment method id. Gson fills it from
 * JSON. writeToParcel and the Parcel constructor copy the same eleven fields in the same sequence,
 * with expiration and address nested as Parcelables.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Card implements Parcelable {

    private static final int FOUR_DIGITS = 4;

    /**
     * The JSON key here equals the field name, so the annotation selects the key Gson would use by
     * default and keeps it fixed if the field is renamed.
     */
    @SerializedName("address")
    public SettlementMethodsCardAddress address;
    public String brandName;
    public String cvv2;
    @SerializedName("expiration")
    public SettlementMethodsCardExpiration expiration;
    public String name;
    public String nameType;
    public String number;
    public String retrievalReferenceNumber;
    public String retrievalReferenceNumberKey;
    public String type;
    public Long paymentMethodId;

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeString(this.nameType);
        dest.writeString(this.type);
        dest.writeString(this.brandName);
        dest.writeParcelable(this.expiration, flags);
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.retrievalReferenceNumber);
        dest.writeString(this.retrievalReferenceNumberKey);
        dest.writeString(this.cvv2);
        // paymentMethodId is a boxed Long written with writeValue so that a null id is kept. It
        // must stay last to match the constructor's final readValue.
        dest.writeValue(this.paymentMethodId);
    }

    public Card() {
    }

    protected Card(Parcel in) {
        this.number = in.readString();
        this.name = in.readString();
        this.nameType = in.readString();
        this.type = in.readString();
        this.brandName = in.readString();
        this.expiration = in.readParcelable(SettlementMethodsCardExpiration.class.getClassLoader());
        this.address = in.readParcelable(SettlementMethodsCardAddress.class.getClassLoader());
        this.retrievalReferenceNumber = in.readString();
        this.retrievalReferenceNumberKey = in.readString();
        this.cvv2 = in.readString();
        this.paymentMethodId = (Long) in.readValue(Long.class.getClassLoader());
    }

}
