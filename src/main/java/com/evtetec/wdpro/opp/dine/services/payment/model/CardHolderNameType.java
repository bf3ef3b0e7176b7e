/*
 * Value object for a cardholder's first name, middle initial and last name, with public fields and
 * setters.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.Objects;

public final class CardHolderNameType {

    public String firstName;
    public String middleInitial;
    public String lastName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CardHolderNameType that = (CardHolderNameType) o;
        // All three fields take part in equality and any may be null. Two names match only when
        // each field is equal or both values are null.
        return Objects.equals(firstName, that.firstName) &&
                Objects.equals(middleInitial, that.middleInitial) &&
                Objects.equals(lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals. Because they are mutable, changing one after
        // the object is used as a hash key leaves it in the wrong bucket.
        return Objects.hash(firstName, middleInitial, lastName);
    }

    @Override
    public String toString() {
        return "CardHolderNameType{" +
                "firstName='" + firstName + '\'' +
                ", middleInitial='" + middleInitial + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleInitial(final String middleInitial) {
        this.middleInitial = middleInitial;
    }
}
