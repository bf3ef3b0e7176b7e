/*
 * Checks a text field as a card number through CreditCardUtils.validateNumber, and marks the field
 * with the rule's message when the check fails.
 */
package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;

public class CreditCardNumberRule extends Rule {

    public CreditCardNumberRule(int message) {
        super(message);
    }

    @Override
    public boolean validate(TextView textView) {
        boolean ret = true;
        // Surrounding whitespace is trimmed before the check.
        if (!CreditCardUtils.validateNumber(textView.getText().toString().trim())) {
            ret = false;
            textView.setError(getMessage());
        }
        return ret;
    }
}
