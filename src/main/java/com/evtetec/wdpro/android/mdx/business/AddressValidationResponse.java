/*
 * Holds the validation result for one address: the suggested address, any error and an optional
 * warning, and reduces them to a yes or no through isValidAddress.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

public class AddressValidationResponse {

    private Address address;
    private Object error;
    private Warning warning;

    public static final String LINE1_WARNING_RANGE_INVALID = "W_PRIM_RANGE_INVALID";
    public static final String LINE1_WARNING_RANGE_MISSING = "W_PRIM_RANGE_MISSING";
    public static final String LINE1_WARNING_STREET_NOTFOUND = "W_STREET_NOTFOUND";

    public static final String POSTAL_CODE_WARNING1 = "E_LAST_LINE_BAD";
    public static final String POSTAL_CODE_WARNING2 = "E_INVALID_ZIP";

    public static final String COUNTRY_WARNING = "Address validation for the following country is not supported";

    /**
     * An error always means invalid; with no error, a missing warning means valid, and otherwise
     * the warning decides.
     */
    public boolean isValidAddress() {
        if (error != null) {
            return false;
        }

        if (warning == null) {
            return true;
        }
        return warning.isValidAddress();
    }

    public Address getAddress() {
        return address;
    }

    public String getResponseValidationCode() {
       return warning != null ? warning.shortDescription : null;
    }

    private static class Warning {
        private String code;
        private String shortDescription;
        private String longDescription;

        /**
         * A warning counts against the address only when code, short and long descriptions are all
         * non-empty; one empty field, e.g. code "X", short "Y", long "", leaves the address valid.
         */
        public boolean isValidAddress() {
            return (TextUtils.isEmpty(code) || TextUtils.isEmpty(shortDescription) || TextUtils.isEmpty(longDescription)
                    );

        }
    }

}
