/*
 * Postal address with no setters, built either through AddressBuilder or through the deprecated
 * nine-argument constructor; both paths end in the same field assignments. Equality covers postal
 * code, state, three lines, country, city and type, but never the id, so addresses with different
 * ids can be equal. compareOnlyFields makes the same check without type and without the class
 * check. The builder can also copy an existing address, so a caller can change one field and build
 * a new instance.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Represents a single address.
 *
 */
public class Address implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Values the type field may hold; nothing in this class enforces them.
     */
    public static final String BILLING_TYPE = "BILLING";
    public static final String SHIPPING_TYPE = "SHIPPING";

    private String addressGuid;
    private String postalCode;
    private String stateProvince;
    private String line1;
    private String line2;
    private String line3;
    private String type;
    private String country;
    private String city;

    /**
     * Leaves every field null.
     */
    public Address() {

    }

    @Deprecated
    public Address(String addressId, String postalCode, String stateOrProvince, String line1, String line2, String line3,
            String type, String country, String city) {
        addressGuid = addressId;
        this.postalCode = postalCode;
        // An empty state, line2 or line3 is stored as null, so after construction empty and null
        // compare equal; line1, postal code, type, country and city keep empty strings as given.
        // Example: line2 "" gives getLine2() == null.
        if (!Strings.isNullOrEmpty(stateOrProvince))
            stateProvince = stateOrProvince;
        this.line1 = line1;
        if (!Strings.isNullOrEmpty(line2))
            this.line2 = line2;
        if (!Strings.isNullOrEmpty(line3))
            this.line3 = line3;
        this.type = type;
        this.country = country;
        this.city = city;
    }

    /**
     * Delegates to the deprecated constructor, so builder input gets the same empty-to-null
     * handling.
     */
    public Address(AddressBuilder builder) {
        this(builder.addressId, builder.postalCode, builder.stateOrProvince, builder.line1, builder.line2, builder.line3,
                builder.type, builder.country, builder.city);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Address.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Address other = (Address) obj;
        // Example: two addresses with the same street fields, one BILLING and one SHIPPING, give
        // compareOnlyFields true but equals false.
        return compareOnlyFields(other) && Objects.equal(type, other.type);
    }

    /**
     * Compares everything equals does except type. Unlike equals, it takes a null argument and
     * returns false, and does no class check. String comparison is case-sensitive.
     */
    public boolean compareOnlyFields(Address other) {
        return other != null
                && Objects.equal(this.postalCode, other.postalCode)
                && Objects.equal(this.stateProvince, other.stateProvince)
                && Objects.equal(this.line1, other.line1)
                && Objects.equal(this.line2, other.line2)
                && Objects.equal(this.line3, other.line3)
                && Objects.equal(this.country, other.country)
                && Objects.equal(this.city, other.city);
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares and leaves out the id, so equal addresses get
        // equal hashes.
        return Arrays.hashCode(new Object[] { postalCode, stateProvince, type, line1, line2, line3, type, country, city });
    }


    public String getId() {
        return addressGuid;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStateOrProvince() {
        return stateProvince;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    public String getType() {
        return type;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    /**
     * Builder for the {@link Address}.
     *
     */
    public static final class AddressBuilder {
        private String addressId;
        private String postalCode;
        private String stateOrProvince;
        private String line1;
        private String line2;
        private String line3;
        private String type;
        private String country;
        private String city;

        public AddressBuilder() { }

        /**
         * Copies every field from an existing address, including id and type; a null address
         * throws NullPointerException.
         */
        public AddressBuilder(Address address) {
            this.addressId = address.getId();
            this.postalCode = address.getPostalCode();
            this.stateOrProvince = address.getStateOrProvince();
            this.line1 = address.getLine1();
            this.line2 = address.getLine2();
            this.line3 = address.getLine3();
            this.country = address.getCountry();
            this.city = address.getCity();
            this.type = address.getType();
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setStateOrProvince(String stateOrProvince) {
            this.stateOrProvince = stateOrProvince;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Each call creates a new Address from the builder's current values, so one builder can
         * build several instances.
         */
        public Address build() {
            return new Address(this);
        }
    }

}
