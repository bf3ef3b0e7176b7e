package com.evtetec.wdpro.service.model;

import com.google.common.base.Strings;

/**
 *
 * This represents an address validation response that maps what comes from the web
 */
public class AddressValidationServiceResponse {

    public static final String POSTAL_CODE_WARNING1 = "E_LAST_LINE_BAD";
    public static final String POSTAL_CODE_WARNING2 = "E_INVALID_ZIP";
    public static final String COUNTRY_WARNING = "Address validation for the following" + " country is not supported";
    public static final String LINE1_WARNING_RANGE_MISSING = "W_PRIM_RANGE_MISSING";
    public static final String LINE1_WARNING_RANGE_INVALID = "W_PRIM_RANGE_INVALID";
    public static final String LINE1_WARNING_STREET_NOTFOUND = "W_STREET_NOTFOUND";

    private ValidatedAddress address;

    private Warning warning;


    /**
     * A response with no warning counts as valid.
     */
    public boolean isValidAddress() {
        return warning != null ? warning.isValidAddress() : true;
    }

    public Address getAddress() {
        // Builds a new Address with an empty id, line3 and type. line3 becomes null through the
        // constructor, while type stays "". Throws NullPointerException if the response had no
        // address.
        return new Address("", address.postalCode, address.stateCode, address.line1, address.line2, "", "", address.countryCode,
                address.city);
    }

    public String getResponseValidationCode() {
        // The short description is used as the validation code.
        return warning != null ? warning.shortDescription : null;
    }

    /**
     * Holder for the address validation web service response code.
     *
     */
    private static final class Warning {
        private String longDescription;
        private String code;
        private String shortDescription;

        /**
         * A warning makes the address invalid only when code, shortDescription and longDescription
         * are all non-empty. Any empty part leaves it valid.
         */
        public final boolean isValidAddress() {
            return Strings.isNullOrEmpty(this.code) || Strings.isNullOrEmpty(this.shortDescription)
                    || Strings.isNullOrEmpty(this.longDescription);
        }
    }

    /**
     * Represents an address as it came from the server. Having the server fixed some problems with the address the user's
     * originally entered.
     *
     */
    final class ValidatedAddress {
        String line1;
        String line2;
        String city;
        String stateCode;
        String countryCode;
        String postalCode;
    }
}
