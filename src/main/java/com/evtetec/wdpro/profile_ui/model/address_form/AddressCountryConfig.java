package com.evtetec.wdpro.profile_ui.model.address_form;

/**
 * How the address form looks for a country: the length limits of each field, the phone digit
 * range, and which of the state, province, county and territory fields are shown.
 */
public final class AddressCountryConfig {

    /**
     * The address layouts the form knows. Its name is the country code the form compares with,
     * except WORLDWIDE, which stands for every other country.
     */
    public enum CountryType {
        US, CA, GB, WORLDWIDE
    }

    public final CountryType countryType;
    public final int addressLineOneLimit;
    public final int addressLineTwoLimit;
    public final int addressLineThreeLimit;
    public final int cityLimit;
    public final int stateProvidenceCountyLimit;
    public final int zipCodeLength;
    /**
     * The most characters the phone field takes, separators included.
     */
    public final int phoneLimit;
    /**
     * The digit range a valid phone number has, separators excluded.
     */
    public final int phoneMinCharacters;
    public final int phoneMaxCharacters;
    public final boolean stateFieldVisible;
    public final boolean provincePickerFieldVisible;
    public final boolean countryStateVisible;
    public final boolean territoryFieldVisible;

    private AddressCountryConfig(Builder builder) {
        this.countryType = builder.countryType;
        this.addressLineOneLimit = builder.addressLineOneLimit;
        this.addressLineTwoLimit = builder.addressLineTwoLimit;
        this.addressLineThreeLimit = builder.addressLineThreeLimit;
        this.cityLimit = builder.cityLimit;
        this.stateProvidenceCountyLimit = builder.stateProvidenceCountyLimit;
        this.zipCodeLength = builder.zipCodeLength;
        this.phoneLimit = builder.phoneLimit;
        this.phoneMinCharacters = builder.phoneMinCharacters;
        this.phoneMaxCharacters = builder.phoneMaxCharacters;
        this.stateFieldVisible = builder.stateFieldVisible;
        this.provincePickerFieldVisible = builder.provincePickerFieldVisible;
        this.countryStateVisible = builder.countryStateVisible;
        this.territoryFieldVisible = builder.territoryFieldVisible;
    }

    /**
     * Starts from the limits shared by every country; the visibility flags start false.
     */
    public static final class Builder {
        private final CountryType countryType;
        public int addressLineOneLimit = 35;
        public int addressLineTwoLimit = 35;
        public int addressLineThreeLimit = 35;
        public int cityLimit = 30;
        public int stateProvidenceCountyLimit = 30;
        public int zipCodeLength = 10;
        public int phoneLimit = 20;
        public int phoneMinCharacters = 7;
        public int phoneMaxCharacters = 15;
        public boolean stateFieldVisible;
        public boolean provincePickerFieldVisible;
        public boolean countryStateVisible;
        public boolean territoryFieldVisible;

        public Builder(CountryType countryType) {
            this.countryType = countryType;
        }

        public AddressCountryConfig build() {
            return new AddressCountryConfig(this);
        }
    }
}
