/*
 * Builds a country picker from two parallel string-array resources, one of names and one of codes,
 * pairing them by index. It preselects the country whose code equals the default-country string
 * resource. Later lookups by code walk the loaded entries in order.
 */
package com.evtetec.wdpro.profile_ui.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.Country;
import com.evtetec.wdpro.support.input.PickerTextField;

public class CountryPickerTextField extends PickerTextField<Country> {

    public CountryPickerTextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        String[] countryNames = getResources().getStringArray(R.array.profile_country_names);
        String[] countryCodes = getResources().getStringArray(R.array.profile_country_codes);
        Country[] countries = new Country[countryNames.length];
        Country defaultCountry = null;
        String defaultCountryCode = getResources().getString(R.string.profile_default_country);
        // The loop runs over the names array, so the codes array must be at least as long; if no
        // code matches the default, null is passed as the selection.
        for (int i = 0; i < countryNames.length; i++) {
            Country countryItem = new Country(countryNames[i], countryCodes[i]);
            countries[i] = countryItem;
            if (defaultCountryCode.equals(countryCodes[i])) {
                defaultCountry = countryItem;
            }
        }
        loadContent(countries, context.getString(R.string.country_dialog_title), context);
        setSelectedEntry(defaultCountry);
    }

    /**
     * Selects the country with the given code, or clears the text when none matches.
     */
    public void setSelectedCountryByCode(String code) {
        for (int i = 0; i < entries.length; i++) {
            // The comparison is case-sensitive and the first match wins.
            if (entries[i].code.equals(code)) {
                setSelectedEntry(entries[i]);
                return;
            }
        }
        getEditText().setText("");
    }
}
