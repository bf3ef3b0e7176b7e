package com.evtetec.wdpro.profile_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a stored card is known to the payment service: its method id (null for a card not saved
 * yet), the method type and the card type name.
 */
public final class PaymentMethod implements Parcelable {

    public final String paymentMethodId;
    public final String paymentMethodType;
    public final String paymentMethod;

    private PaymentMethod(Builder builder) {
        this.paymentMethodId = builder.paymentMethodId;
        this.paymentMethodType = builder.paymentMethodType;
        this.paymentMethod = builder.paymentMethod;
    }

    private PaymentMethod(Parcel in) {
        this.paymentMethodId = in.readString();
        this.paymentMethodType = in.readString();
        this.paymentMethod = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodId);
        dest.writeString(paymentMethodType);
        dest.writeString(paymentMethod);
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    /**
     * The method id is optional and set through the field before build().
     */
    public static final class Builder {
        public String paymentMethodId;
        private final String paymentMethodType;
        private final String paymentMethod;

        public Builder(String paymentMethodType, String paymentMethod) {
            this.paymentMethodType = paymentMethodType;
            this.paymentMethod = paymentMethod;
        }

        public PaymentMethod build() {
            return new PaymentMethod(this);
        }
    }
}
