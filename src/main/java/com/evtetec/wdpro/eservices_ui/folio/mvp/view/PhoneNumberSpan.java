/*
 * Clickable text span for a phone number in the footer. A tap forwards the number to the footer's
 * disclaimer listener.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public final class PhoneNumberSpan extends ClickableSpan {

    final FooterViewModel footerViewModel;
    final String phoneNumber;

    public PhoneNumberSpan(final FooterViewModel footerViewModel, final String phoneNumber) {
        this.footerViewModel = footerViewModel;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(final View widget) {

        // The tap is ignored when there is no listener or when the number is null or empty.
        if (footerViewModel.disclaimerListener != null && !TextUtils.isEmpty(phoneNumber)) {
            footerViewModel.disclaimerListener.onPhoneNumberClicked(phoneNumber);
        }
    }
}
