/*
 * Value object pairing a phone number with its type string; both fields are public, settable and
 * compared in equals and hashCode.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class CardHolderPhoneNumberType {

    public String phoneNumber;
    public String type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardHolderPhoneNumberType that = (CardHolderPhoneNumberType) o;
        return Objects.equals(phoneNumber, that.phoneNumber) &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; changing a field
        // afterwards changes the hash.
        return Objects.hash(phoneNumber, type);
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "CardHolderPhoneNumberType{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
