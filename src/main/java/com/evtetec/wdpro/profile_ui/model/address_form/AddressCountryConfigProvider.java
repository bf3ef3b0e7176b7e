package com.evtetec.wdpro.profile_ui.model.address_form;

/**
 * Gives the address form the configuration of a country.
 */
public interface AddressCountryConfigProvider {

    /**
     * Never null: a country without a layout of its own gets the worldwide one.
     */
    AddressCountryConfig getCountryConfigByCode(String countryCode);
}
