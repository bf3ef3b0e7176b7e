package com.evtetec.wdpro.profile_ui.model.address_form;

import java.util.Locale;

/**
 * The address layouts of the United States (state picker, five or nine digit ZIP code, ten digit
 * phone), Canada (province picker, "A1A 1B1" postal code, ten digit phone), the United Kingdom
 * (county, postcode of up to eight characters) and every other country (territory, free postal
 * code).
 */
public final class DefaultAddressCountryConfigProvider implements AddressCountryConfigProvider {

    private static final String UNITED_KINGDOM_CODE = "UK";

    @Override
    public AddressCountryConfig getCountryConfigByCode(String countryCode) {
        AddressCountryConfig.Builder builder;
        if (Locale.US.getCountry().equalsIgnoreCase(countryCode)) {
            builder = new AddressCountryConfig.Builder(AddressCountryConfig.CountryType.US);
            builder.stateFieldVisible = true;
            // "(407) 555-1234" is fourteen characters.
            builder.phoneLimit = 14;
            builder.phoneMinCharacters = 10;
            builder.phoneMaxCharacters = 10;
        } else if (Locale.CANADA.getCountry().equalsIgnoreCase(countryCode)) {
            builder = new AddressCountryConfig.Builder(AddressCountryConfig.CountryType.CA);
            builder.provincePickerFieldVisible = true;
            builder.zipCodeLength = 7;
            builder.phoneLimit = 14;
            builder.phoneMinCharacters = 10;
            builder.phoneMaxCharacters = 10;
        } else if (Locale.UK.getCountry().equalsIgnoreCase(countryCode) || UNITED_KINGDOM_CODE.equalsIgnoreCase(countryCode)) {
            builder = new AddressCountryConfig.Builder(AddressCountryConfig.CountryType.GB);
            builder.countryStateVisible = true;
            builder.zipCodeLength = 8;
            builder.phoneMinCharacters = 10;
            builder.phoneMaxCharacters = 11;
        } else {
            builder = new AddressCountryConfig.Builder(AddressCountryConfig.CountryType.WORLDWIDE);
            builder.territoryFieldVisible = true;
        }
        return builder.build();
    }
}
