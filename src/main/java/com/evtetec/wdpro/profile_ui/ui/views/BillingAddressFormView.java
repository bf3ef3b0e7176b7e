/*
 * Specializes the address form for billing: it caps the city, territory and address-line lengths
 * from integer resources, converts between the generic Address model and BillingAddress, and
 * exposes the individual field values. A billing address is shown by mapping it into an Address
 * tagged "BILLING", with empty strings in the slots it has no value for, then reusing the parent's
 * populate method. Address line three is hidden whenever the selected country is the United
 * States.
 */
package com.evtetec.wdpro.profile_ui.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.Country;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.support.input.FloatLabelTextField;

import java.util.Locale;

public class BillingAddressFormView extends AddressFormView {

    public BillingAddressFormView(Context context) {
        this(context, null);
    }

    public BillingAddressFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillingAddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        // The city field gets its limit added to its existing filters, while the next line
        // replaces the territory edit text's whole filter array, dropping any filters set on it
        // earlier.
        cityField.addFilter(new InputFilter.LengthFilter(res.getInteger(R.integer.max_length_city_and_territory)));
        territoryField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(res.getInteger(R.integer.max_length_city_and_territory))});
        setAddressesMaxLength(res.getInteger(R.integer.max_length_billing_address));
    }

    public BillingAddress getBillingAddress() {
        Address address = getAddress();
        // A null Address from the parent yields null rather than an empty billing address.
        if (address != null) {
            return new BillingAddress(address.getCountry(), address.getLine1(), address.getLine2(), address.getCity(),
                    address.getPostalCode(), address.getStateOrProvince());
        }
        return null;
    }

    /**
     * Populates the view with an existing billing address.
     */
    public final void populateWithExistingBillingAddress(BillingAddress billingAddress, String countryCode) {
        Address address = new Address("", billingAddress.getPostalCode(), billingAddress.getState(),
                billingAddress.getAddressLine1(), billingAddress.getAddressLine2(), "",
                "BILLING", billingAddress.getCountry(), billingAddress.getCity());
        super.populateWithExistingAddress(address,
                countryCode);
    }

    public FloatLabelTextField getBillingPhone() {
        return billingPhoneEditText;
    }

    public String getCountryCode() {
        Country selectedCountry = countryField.getSelectedEntry();
        // Requires a selected country; a null selection throws here.
        return selectedCountry.code;
    }

    public String getAddressLine1() {
        return addressLineOneField.getText();
    }

    public String getAddressLine2() {
        return addressLineTwoField.getText();
    }

    public String getCity() {
        return cityField.getText();
    }

    public String getPostalCode() {
        return zipField.getText();
    }

    public String getStateOrProvince() {
        // Prefers the state text, then the province picker text, and returns null when both are
        // empty.
        return !stateField.getText().isEmpty() ? stateField.getText() : !provincePickerField
                .getText().isEmpty() ? provincePickerField.getText() : null;
    }

    @Override
    protected final void onCountryChanged(String countryCode) {
        super.onCountryChanged(countryCode);
        // Locale.US.getCountry() is "US", and the comparison ignores case.
        if (Locale.US.getCountry().equalsIgnoreCase(countryCode)) {
            addressLineThreeField.setVisibility(View.GONE);
        } else {
            addressLineThreeField.setVisibility(View.VISIBLE);
        }
    }
}
