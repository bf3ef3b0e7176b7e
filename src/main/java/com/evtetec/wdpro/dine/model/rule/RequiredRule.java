/*
 * Fails on empty text, setting the message as the view's error.
 */
package com.evtetec.wdpro.dine.model.rule;

import android.content.Context;
import android.widget.TextView;

import com.google.common.base.Strings;

/**
 * Simple rule to check if the text view has non-empty text.
 */
public final class RequiredRule extends Rule {
	
	public RequiredRule(final Context context, final int message) {
        super(context, message);
    }
    
    @Override
    public boolean validate(final TextView textView) {

        String text = textView.getText().toString();
        boolean isValidated = true;
        // Only a zero-length string fails: whitespace-only text counts as filled in because
        // Strings.isNullOrEmpty does not trim.
        if (isValidated && Strings.isNullOrEmpty(text)) {
            textView.setError(mMessage);
            isValidated = false;
        }
        return isValidated;
    }
    
}
