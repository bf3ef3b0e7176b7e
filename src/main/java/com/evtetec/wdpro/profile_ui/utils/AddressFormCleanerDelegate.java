/*
 * Plugs address forms into ViewCleanerUtil as a cleaner delegate and hands the whole clearing to
 * the form's own clearAllFields method.
 */
package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.profile_ui.ui.views.AddressFormView;
import com.evtetec.wdpro.support.util.ViewCleanerUtil;

/**
 * Clears every field of an address form.
 */
public final class AddressFormCleanerDelegate implements ViewCleanerUtil.CleanerDelegate<AddressFormView> {

    @Override
    public void cleanView(AddressFormView view) {
        view.clearAllFields();
    }
}
