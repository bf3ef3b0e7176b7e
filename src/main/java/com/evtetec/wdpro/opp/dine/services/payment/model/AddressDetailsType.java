/*
 * Holds one address of the card holder as public fields, each with a setter. Every field except
 * addressLine starts null, and addressLine starts as an empty list. setAddressLine replaces that
 * list with the one passed in instead of adding to it.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An address of the card holder, sent encrypted in the card descriptor.
 */
public final class AddressDetailsType {

    public String type = null;
    public List<String> addressLine = new ArrayList<>();
    public String city = null;
    public String stateCode = null;
    public String postalCode = null;
    public String country = null;

    public void setType(final String type) {
        this.type = type;
    }

    public void setAddressLine(final List<String> addressLine) {
        this.addressLine = addressLine;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setStateCode(final String stateCode) {
        this.stateCode = stateCode;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(final String country) {
        this.country = country;
    }
}
