package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.widget.TextView;

/**
 * RegexRule is used to validate the provided text in a TextView against
 * the given regex provided
 */
public final class RegexRule extends Rule {

    private String mRegex;

    public RegexRule(String regex, String message) {
        super(message);
        mRegex = regex;
    }

    @Override
    public final boolean validate(TextView view) {
        // String.matches requires the whole text to match the pattern, not just part of it. Empty
        // text is checked against the pattern too.
        if (!view.getText().toString().matches(mRegex)) {
            view.setError(mMessage);
            return false;
        }
        return true;
    }
}
