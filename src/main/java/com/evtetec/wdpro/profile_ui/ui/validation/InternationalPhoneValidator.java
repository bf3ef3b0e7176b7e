/*
 * Accepts a phone number that, once trimmed and stripped of separator characters, passes the
 * platform's global-number check and has a length within an inclusive range, 10 to 16 by default.
 */
package com.evtetec.wdpro.profile_ui.ui.validation;

import android.telephony.PhoneNumberUtils;

import com.evtetec.wdpro.support.input.validation.AbstractValidator;
import com.google.common.base.Strings;

public final class InternationalPhoneValidator extends AbstractValidator {

    private final int minPhoneLength;
    private final int maxPhoneLength;

    public InternationalPhoneValidator() {
        minPhoneLength = 10;
        maxPhoneLength = 16;
    }

    public InternationalPhoneValidator(int minPhoneLength, int maxPhoneLength) {
        this.minPhoneLength = minPhoneLength;
        this.maxPhoneLength = maxPhoneLength;
    }

    @Override
    public final boolean validate(String phone) {
        if (Strings.isNullOrEmpty(phone)) {
            return false;
        }
        // For example, "+1 (555) 123-4567" strips to "+15551234567", twelve characters, which is
        // inside the default range.
        String phoneNumber = PhoneNumberUtils.stripSeparators(phone.trim());
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber) &&
                phoneNumber.length() >= minPhoneLength && phoneNumber.length() <= maxPhoneLength;
    }
}
