/*
 * Accepts a text field only when its trimmed text parses as an int greater than zero; otherwise it
 * sets the rule's message as the field's error.
 */
package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

public class PositiveNumberRule extends Rule {

    public PositiveNumberRule(int message) {
        super(message);
    }

    public PositiveNumberRule(String message) {
        super(message);
    }

    @Override
    public boolean validate(TextView view) {

        try {
            int i = Integer.parseInt(view.getText().toString().trim());
            if (i > 0) {
                return true;
            }
            else {
                view.setError(this.getMessage());
                return false;
            }
        }
        catch (NumberFormatException e) {

            // Empty text, decimals like 1.5 and values beyond the int range such as 3000000000 all
            // fail here.
            view.setError(this.getMessage());
            return false;
        }

    }
}
