/*
 * Fails when the whole text of the view does not match the given regular expression, then shows
 * the message as the view's error.
 */
package com.evtetec.wdpro.dine.model.rule;

import android.content.Context;
import android.widget.TextView;

public final class RegexRule extends Rule {
    
    private String mRegex;
    
    public RegexRule(final Context context, final String regex, final int message) {
        super(context, message);
        this.mRegex = regex;
    }
    
    @Override
    public boolean validate(final TextView textView) {
    	boolean isValidated = true;
        // String.matches requires the entire text to match, so a pattern matching only part of it
        // still fails.
        if (!textView.getText().toString().matches(mRegex)) {
            textView.setError(mMessage);
            isValidated = false;
        }
        return isValidated;
    }
}
