package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.widget.TextView;

/**
 * MinLengthRule class used to check for minimum number of
 * characters required to be allowed in a TextView with
 * given error message to be set if {@link TextView} validation fails
 */
public final class MinLengthRule extends Rule {

    private int mLen;

    public MinLengthRule(String message) {
        super(message);
        mLen = 2;
    }

    @Override
    public final boolean validate(final TextView view) {
        // Fewer than 2 characters fails, so both empty and one-character text get the error.
        // Exactly 2 characters passes.
        if (view.getText().length() < mLen) {
            view.setError(mMessage);
            return false;
        }
        return true;
    }


}
