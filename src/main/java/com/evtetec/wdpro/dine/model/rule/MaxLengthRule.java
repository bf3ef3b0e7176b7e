package com.evtetec.wdpro.dine.model.rule;

import android.content.Context;
import android.widget.TextView;

/**
 * Max length validation rule. Will fail if the text has more than 28 characters.
 */
public final class MaxLengthRule extends Rule {
    
    private int mLen;
    
    public MaxLengthRule(final Context context, final int message) {
        super(context, message);
        // The limit is always 28, whatever the caller passes.
        mLen = 28;
    }
    
    @Override
    public boolean validate(final TextView textView) {
    	boolean isValidated = true;
        int length = textView.getText().length();
        // Text of exactly 28 characters passes. Anything longer fails and sets the error.
        if (length > mLen) {
            textView.setError(mMessage);
            isValidated = false;
        }
        return isValidated;
    }
}
