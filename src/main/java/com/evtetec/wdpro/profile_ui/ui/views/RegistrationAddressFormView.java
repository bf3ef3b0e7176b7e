/*
 * Address form for registration that hides address line three for the United States and reports
 * country changes to an optional listener after the parent has handled them.
 */
package com.evtetec.wdpro.profile_ui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class RegistrationAddressFormView extends AddressFormView {
    public interface OnCountryChangedListener {
        void OnCountryChanged(String countryCode);
    }

    private OnCountryChangedListener onCountryChangedListener;

    public RegistrationAddressFormView(Context context) {
        this(context, null);
    }

    public RegistrationAddressFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegistrationAddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onCountryChanged(String countryCode) {
        super.onCountryChanged(countryCode);
        if (Locale.US.getCountry().equalsIgnoreCase(countryCode)) {
            addressLineThreeField.setVisibility(View.GONE);
        } else {
            // Outside the US, the line is shown only when the inherited hideAddressLineThreeField
            // flag is false; otherwise its current visibility is left unchanged.
            if (!hideAddressLineThreeField) {
                addressLineThreeField.setVisibility(View.VISIBLE);
            }
        }
        // The listener is optional; with none set, the change is only applied to the form.
        if (onCountryChangedListener != null) {
            onCountryChangedListener.OnCountryChanged(countryCode);
        }
    }

    public void setOnCountryChangedListener(OnCountryChangedListener onCountryChangedListener) {
        this.onCountryChangedListener = onCountryChangedListener;
    }
}
