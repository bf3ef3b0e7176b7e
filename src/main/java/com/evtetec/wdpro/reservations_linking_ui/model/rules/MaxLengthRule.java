package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.widget.TextView;

/**
 * MaxLengthRule class used to check for maximum allowed number of
 * characters in a {@link TextView} using message passed and
 * max length characters count
 */
public final class MaxLengthRule extends Rule {

    private int mLen;

    public MaxLengthRule(String message) {
        super(message);
        mLen = 28;
    }

    @Override
    public final boolean validate(final TextView view) {
        // Text longer than 28 characters fails. Exactly 28 characters passes, and so does empty
        // text.
        if (view.getText().length() > mLen) {
            view.setError(mMessage);
            return false;
        }
        return true;
    }
}
