/*
 * Holds one payment card for the payment screens and builds it in one of three ways. It can come
 * from a scanned or typed Card, from a stored CardPaymentMethod through a Guava Function, or as an
 * unbuilt Builder for a one-time payment that the caller finishes. Each route passes the required
 * fields to the Builder constructor with the expiration year cut to two digits, then sets the
 * optional reference and brand on the builder. The private constructor derives visibleDigits from
 * the card number. Parceling writes and reads every field in one fixed order, with the reference
 * flattened to a flag, id and key, and the brand flattened to its enum name.
 */
package com.evtetec.wdpro.profile_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.google.common.base.Function;
import com.google.common.base.Strings;

/**
 * A payment card as the payment screens show and edit it. Stored cards carry a masked number
 * ("xxxxxxxxxxxx1111"); scanned or typed cards carry the full number.
 */
public final class CardInformation implements RecyclerViewType, Parcelable {

    /**
     * How many trailing characters visibleDigits keeps, so a masked "xxxxxxxxxxxx1111" yields
     * "1111".
     */
    private static final int VISIBLE_DIGITS = 4;

    public final String chargeAccountId;
    public final String cardNumber;
    public final String cardHolderName;
    public final String expirationMonth;
    public final String expirationYear;
    public final PaymentMethod paymentMethod;
    public final String cvv2;
    public final BillingAddress address;
    public final PaymentReference retrievalReference;
    public final CreditCardUtils.BrandName brandName;
    /**
     * The last four digits of the card number, or the whole number when it is shorter.
     */
    public final String visibleDigits;

    /**
     * Only build() reaches this constructor, so visibleDigits always comes from the builder's card
     * number. The reference and brand stay null unless they were set on the builder.
     */
    private CardInformation(Builder builder) {
        this.chargeAccountId = builder.chargeAccountId;
        this.cardNumber = builder.cardNumber;
        this.cardHolderName = builder.cardHolderName;
        this.expirationMonth = builder.expirationMonth;
        this.expirationYear = builder.expirationYear;
        this.paymentMethod = builder.paymentMethod;
        this.cvv2 = builder.cvv2;
        this.address = builder.address;
        this.retrievalReference = builder.retrievalReference;
        this.brandName = builder.brandName;
        this.visibleDigits = lastDigits(builder.cardNumber);
    }

    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel has no field names;
     * reordering either side shifts every later value. visibleDigits is read back, not recomputed.
     */
    private CardInformation(Parcel in) {
        this.chargeAccountId = in.readString();
        this.cardNumber = in.readString();
        this.cardHolderName = in.readString();
        this.expirationMonth = in.readString();
        this.expirationYear = in.readString();
        this.paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        this.cvv2 = in.readString();
        this.address = (BillingAddress) in.readSerializable();
        // The reference is written as its id and key, so it is rebuilt from them.
        boolean hasReference = in.readInt() == 1;
        // The id and key are read even when the flag is 0, because writeToParcel always writes
        // both strings (null when there is no reference); this keeps the later reads aligned.
        String referenceId = in.readString();
        String referenceKey = in.readString();
        this.retrievalReference = hasReference ? new PaymentReference(referenceId, referenceKey) : null;
        String brand = in.readString();
        // The brand travels as its enum constant name and is restored with valueOf, which throws
        // IllegalArgumentException for a name that matches no constant. A null name gives a null
        // brand.
        this.brandName = brand != null ? CreditCardUtils.BrandName.valueOf(brand) : null;
        this.visibleDigits = in.readString();
    }

    /**
     * Null or empty input comes back unchanged, and so does input of four characters or fewer. For
     * example "4111111111111111" (16 characters) gives substring(12), which is "1111", while "123"
     * gives "123".
     */
    private static String lastDigits(String number) {
        if (Strings.isNullOrEmpty(number) || number.length() <= VISIBLE_DIGITS) {
            return number;
        }
        return number.substring(number.length() - VISIBLE_DIGITS);
    }

    /**
     * Two-digit form of a card year, as the expiration year field takes it. Null stays null.
     */
    private static String twoDigitYear(String year) {
        // An empty year is also passed through unchanged, so ensureTwoDigitYear never receives
        // null or empty input.
        return Strings.isNullOrEmpty(year) ? year : CreditCardUtils.ensureTwoDigitYear(year);
    }

    /**
     * Builds the information of a card the user scanned or typed, for the given charge account.
     */
    public static CardInformation createCardInformation(Card card, String chargeAccountId,
            PaymentMethod paymentMethod, PaymentReference paymentReference) {
        // Unlike the other two routes, this one takes the payment method from the caller instead
        // of building it from the card's type names.
        Builder builder = new Builder(chargeAccountId, card.getCardNumber(), card.getCardHolderName(),
                card.getExpirationMonth(), twoDigitYear(card.getExpirationYear()), paymentMethod, card.getCvv2(),
                card.getBillingAddress());
        // These two fields are optional, so they are set after the constructor. A null
        // paymentReference leaves the reference null.
        builder.retrievalReference = paymentReference;
        builder.brandName = card.getBrandName();
        return builder.build();
    }

    /**
     * Turns a stored card of the given charge account into card information, keeping its payment
     * method id and retrieval reference.
     */
    public static Function<CardPaymentMethod, CardInformation> transformFromCardPaymentMethodFunction(
            final String chargeAccountId) {
        // The charge account id is captured from the enclosing call, so one function instance
        // converts every card of one account under the same id.
        return new Function<CardPaymentMethod, CardInformation>() {
            @Override
            public CardInformation apply(CardPaymentMethod cardPaymentMethod) {
                Card card = cardPaymentMethod.getCard();
                // The method id must be set on the builder before build(), because the built
                // PaymentMethod's fields are final.
                PaymentMethod.Builder paymentMethodBuilder =
                        new PaymentMethod.Builder(card.getPaymentMethodType(), card.getCardType());
                paymentMethodBuilder.paymentMethodId = cardPaymentMethod.getPaymentMethodId();
                Builder builder = new Builder(chargeAccountId, card.getCardNumber(), card.getCardHolderName(),
                        card.getExpirationMonth(), twoDigitYear(card.getExpirationYear()),
                        paymentMethodBuilder.build(), card.getCvv2(), card.getBillingAddress());
                builder.retrievalReference = cardPaymentMethod.getPaymentReference();
                // The brand comes from the CardPaymentMethod, not from its Card.
                builder.brandName = cardPaymentMethod.getBrandName();
                return builder.build();
            }
        };
    }

    /**
     * A builder holding the given card for a one-time payment, under the given payment method id.
     */
    public static Builder extractCard(String chargeAccountId, String paymentMethodId, Card card) {
        // Same payment method construction as the stored-card route, but the method id comes from
        // the caller.
        PaymentMethod.Builder paymentMethodBuilder =
                new PaymentMethod.Builder(card.getPaymentMethodType(), card.getCardType());
        paymentMethodBuilder.paymentMethodId = paymentMethodId;
        Builder builder = new Builder(chargeAccountId, card.getCardNumber(), card.getCardHolderName(),
                card.getExpirationMonth(), twoDigitYear(card.getExpirationYear()), paymentMethodBuilder.build(),
                card.getCvv2(), card.getBillingAddress());
        // No retrieval reference is set, and the builder is returned unbuilt so the caller can add
        // one before calling build().
        builder.brandName = card.getBrandName();
        return builder;
    }

    @Override
    public int getViewType() {
        // view type of the card information delegate adapter
        return 10;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay field for field in the order the Parcel constructor reads.
        dest.writeString(chargeAccountId);
        dest.writeString(cardNumber);
        dest.writeString(cardHolderName);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        // Written as a nested Parcelable and read back with PaymentMethod's class loader.
        dest.writeParcelable(paymentMethod, flags);
        dest.writeString(cvv2);
        // Goes through Java serialization, so BillingAddress must be Serializable.
        dest.writeSerializable(address);
        // Always writes a flag plus two strings, so the reader consumes the same number of values
        // whether or not a reference exists.
        dest.writeInt(retrievalReference != null ? 1 : 0);
        dest.writeString(retrievalReference != null ? retrievalReference.getId() : null);
        dest.writeString(retrievalReference != null ? retrievalReference.getKey() : null);
        dest.writeString(brandName != null ? brandName.name() : null);
        dest.writeString(visibleDigits);
    }

    /**
     * The static CREATOR that Android's Parcelable mechanism uses to rebuild instances, including
     * arrays of them.
     */
    public static final Creator<CardInformation> CREATOR = new Creator<CardInformation>() {
        @Override
        public CardInformation createFromParcel(Parcel in) {
            return new CardInformation(in);
        }

        @Override
        public CardInformation[] newArray(int size) {
            return new CardInformation[size];
        }
    };

    /**
     * The retrieval reference and brand name are optional and set through their fields.
     */
    public static final class Builder {
        private final String chargeAccountId;
        private final String cardNumber;
        private final String cardHolderName;
        private final String expirationMonth;
        private final String expirationYear;
        private final PaymentMethod paymentMethod;
        private final String cvv2;
        private final BillingAddress address;
        /**
         * Public and mutable because they are optional; each stays null if the caller never sets
         * it.
         */
        public PaymentReference retrievalReference;
        public CreditCardUtils.BrandName brandName;

        /**
         * Takes every required field without checking any of them, so nulls are accepted here.
         */
        public Builder(String chargeAccountId, String cardNumber, String cardHolderName, String expirationMonth,
                String expirationYear, PaymentMethod paymentMethod, String cvv2, BillingAddress address) {
            this.chargeAccountId = chargeAccountId;
            this.cardNumber = cardNumber;
            this.cardHolderName = cardHolderName;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
            this.paymentMethod = paymentMethod;
            this.cvv2 = cvv2;
            this.address = address;
        }

        /**
         * Each call builds a new instance from the builder's current values, so one builder can
         * produce several cards.
         */
        public CardInformation build() {
            return new CardInformation(this);
        }
    }
}
