/*
 * Stand-in for com.ixrerex.bam.BamCardInformation of the card-scan camera SDK, which no public repository serves: the
 * card data of a scan. The stand-in SDK never scans, so nothing produces one; it only carries what
 * it is given through a parcel and wipes it on clear().
 */
package com.ixrerex.bam;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrerex.bam.enums.CreditCardType;

import java.util.Arrays;

public class BamCardInformation implements Parcelable {

    private CreditCardType cardType;
    private char[] cardNumber;
    private char[] cardExpiryDateMonth;
    private char[] cardExpiryDateYear;
    private char[] cardCvvCode;
    private char[] cardHolderName;

    protected BamCardInformation(Parcel in) {
        String type = in.readString();
        cardType = type != null ? CreditCardType.valueOf(type) : null;
        cardNumber = in.createCharArray();
        cardExpiryDateMonth = in.createCharArray();
        cardExpiryDateYear = in.createCharArray();
        cardCvvCode = in.createCharArray();
        cardHolderName = in.createCharArray();
    }

    public CreditCardType getCardType() {
        return cardType;
    }

    public char[] getCardNumber() {
        return cardNumber;
    }

    public char[] getCardExpiryDateMonth() {
        return cardExpiryDateMonth;
    }

    public char[] getCardExpiryDateYear() {
        return cardExpiryDateYear;
    }

    public char[] getCardCvvCode() {
        return cardCvvCode;
    }

    public char[] getCardHolderName() {
        return cardHolderName;
    }

    /**
     * Overwrites the card data so it does not linger in memory.
     */
    public void clear() {
        for (char[] value : new char[][]{cardNumber, cardExpiryDateMonth, cardExpiryDateYear, cardCvvCode,
                cardHolderName}) {
            if (value != null) {
                Arrays.fill(value, '\u0000');
            }
        }
        cardType = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardType != null ? cardType.name() : null);
        dest.writeCharArray(cardNumber);
        dest.writeCharArray(cardExpiryDateMonth);
        dest.writeCharArray(cardExpiryDateYear);
        dest.writeCharArray(cardCvvCode);
        dest.writeCharArray(cardHolderName);
    }

    public static final Creator<BamCardInformation> CREATOR = new Creator<BamCardInformation>() {
        @Override
        public BamCardInformation createFromParcel(Parcel in) {
            return new BamCardInformation(in);
        }

        @Override
        public BamCardInformation[] newArray(int size) {
            return new BamCardInformation[size];
        }
    };
}
