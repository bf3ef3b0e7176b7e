/*
 * Groups a cardholder's name with a list of phone numbers. Numbers are appended one at a time
 * through addPhoneNumber, and equals, hashCode and toString cover both fields.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CardHolderProfileType {

    /**
     * Starts as an empty list so addPhoneNumber needs no null check. If the public field is
     * replaced by null, addPhoneNumber throws NullPointerException.
     */
    public List<CardHolderPhoneNumberType> phoneNumber = new ArrayList<>();
    public CardHolderNameType name;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardHolderProfileType that = (CardHolderProfileType) o;
        // List equality goes element by element and in order, so the same numbers added in a
        // different order make two profiles unequal.
        return Objects.equals(phoneNumber, that.phoneNumber) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneNumber, name);
    }

    @Override
    public String toString() {
        return "CardHolderProfileType{" +
                "phoneNumber=" + phoneNumber +
                ", name=" + name +
                '}';
    }

    public void setName(final CardHolderNameType name) {
        this.name = name;
    }

    public void addPhoneNumber(final CardHolderPhoneNumberType phoneNumberItem) {
        this.phoneNumber.add(phoneNumberItem);
    }
}
