/*
 * Immutable record of a shipping recipient, address, day phone and integer handling charge. The
 * constructor is private, so the nested Builder is the only way to create one. Callers fill a
 * Builder by chained setters or by assigning its public fields, then call build, which copies the
 * current values into a new ShippingInfo. Nothing is validated, so any string may be null and
 * handlingCharges defaults to 0.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class ShippingInfo {

    /**
     * Fields are final and package-private with no getters, so only code in this package can read
     * them after construction.
     */
    final String method;
    final String firstName;
    final String middleName;
    final String lastName;
    final String addressLine1;
    final String addressLine2;
    final String city;
    final String country;
    final String province;
    final String state;
    final String zip;
    final String dayPhone;
    /**
     * No unit conversion happens here, and a Builder that never assigns it yields 0.
     */
    final int handlingCharges;

    private static final String SHIP_METHOD = "ship_method";
    private static final String SHIP_FIRST_NAME = "ship_first_name";
    private static final String SHIP_MIDDLE_NAME = "ship_middle_name";
    private static final String SHIP_LAST_NAME = "ship_last_name";
    private static final String ADDRESS_1 = "address_1";
    private static final String ADDRESS_2 = "address_2";
    private static final String CITY = "city";
    private static final String COUNTRY = "country";
    private static final String PROVINCE = "province";
    private static final String STATE = "state";
    private static final String ZIP = "zip";
    private static final String DAY_PHONE = "day_phone";
    private static final String LOCATION = "location";
    private static final String LOCATION_PARK = "PARK";
    private static final String HANDLING_CHARGES = "handling_charges";

    /**
     * Stores each argument as given, in parameter order. Every parameter but the last is a String,
     * so an argument swapped in build would silently mix fields such as country and province.
     */
    private ShippingInfo(final String method,
                         final String firstName,
                         final String middleName,
                         final String lastName,
                         final String addressLine1,
                         final String addressLine2,
                         final String city,
                         final String country,
                         final String province,
                         final String state,
                         final String zip,
                         final String dayPhone,
                         final int handlingCharges) {

        this.method = method;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.country = country;
        this.province = province;
        this.state = state;
        this.zip = zip;
        this.dayPhone = dayPhone;
        this.handlingCharges = handlingCharges;
    }

    /**
     * Mutable and reusable: each build call snapshots the fields at that moment, so later setter
     * calls do not change objects already built. province and handlingCharges have no setter, so
     * they stay null and 0 unless the public fields are assigned directly.
     */
    public static final class Builder {
        public String method;
        public String firstName;
        public String middleName;
        public String lastName;
        public String addressLine1;
        public String addressLine2;
        public String city;
        public String country;
        public String province;
        public String state;
        public String zip;
        public String dayPhone;
        public int handlingCharges;

        /**
         * Each setter stores its argument, null included, and returns this so calls chain, e.g.
         * new Builder().setCity(c).setZip(z).build().
         */
        public final Builder setAddressLine1(final String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        public final Builder setAddressLine2(final String addressLine2) {
            this.addressLine2 = addressLine2;
            return this;
        }

        public final Builder setCity(final String city) {
            this.city = city;
            return this;
        }

        public final Builder setCountry(final String country) {
            this.country = country;
            return this;
        }

        public final Builder setDayPhone(final String dayPhone) {
            this.dayPhone = dayPhone;
            return this;
        }

        public final Builder setFirstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }

        public final Builder setLastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }

        public final Builder setMethod(final String method) {
            this.method = method;
            return this;
        }

        public final Builder setMiddleName(final String middleName) {
            this.middleName = middleName;
            return this;
        }

        public final Builder setState(final String state) {
            this.state = state;
            return this;
        }

        public final Builder setZip(final String zip) {
            this.zip = zip;
            return this;
        }

        /**
         * Arguments must follow the constructor's order exactly, since the compiler cannot catch
         * two String values trading places.
         */
        public final ShippingInfo build() {
            return new ShippingInfo(method, firstName, middleName, lastName, addressLine1, addressLine2, city, country, province, state, zip, dayPhone, handlingCharges);
        }
    }
}
