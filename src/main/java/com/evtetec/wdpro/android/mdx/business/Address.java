/*
 * Mutable holder of one address: three lines, city, state or province, postal code and country
 * code, each null until its setter runs and stored without checks.
 */
package com.evtetec.wdpro.android.mdx.business;

/**
 * An address as the address validation service takes and returns it.
 */
public class Address {

    private String line1;
    private String line2;
    /**
     * A third line, which AccountInfo's address entries lack.
     */
    private String line3;
    private String city;
    /**
     * Named stateProvince here but stateOrProvince in AccountInfo's entries; copy code must map
     * one to the other.
     */
    private String stateProvince;
    private String postalCode;
    /**
     * countryCode, where AccountInfo entries use country.
     */
    private String countryCode;

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateProvince() {
        return stateProvince;
    }

    public void setStateProvince(String stateProvince) {
        this.stateProvince = stateProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
