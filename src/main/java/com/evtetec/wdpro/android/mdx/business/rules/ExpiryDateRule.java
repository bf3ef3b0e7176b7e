/*
 * Checks a card expiry month and year fixed at construction through CreditCardUtils; the field
 * given to validate only receives the error and is never read.
 */
package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;

public class ExpiryDateRule extends Rule {

    private int month;
    private int year;

    /**
     * Constructor taking an additional Text Resource Id for the error message.
     */
    public ExpiryDateRule(int month, int year, int messageResouce) {
        super(messageResouce);
        this.month = month;
        this.year = year;
    }

    /* (non-Javadoc)
     * Validates the date.
     */
    @Override
    public boolean validate(TextView textView) {

        boolean ret = true;

        // Because the stored values are checked, a new rule is needed whenever the chosen date
        // changes.
        if (!CreditCardUtils.validateExpMonthYear(this.month, this.year)) {
            textView.setError(this.getMessage());
            ret = false;
        }
        return ret;
    }


}
