package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

public class LengthRule extends Rule {

    private final int length;

    /**
     * Constructor of the Rule. It takes an additional length.
     */
    public LengthRule(int length, String errorMessage) {
        super(errorMessage);
        this.length = length;
    }

    /* (non-Javadoc)
     * validates whether the text of the widget has exactly the given length.
     */
    @Override
    public boolean validate(TextView textView) {

        boolean returnValue = true;
        // Only an exact match passes: shorter and longer text both fail. Whitespace counts toward
        // the length, and a length of 0 passes only empty text.
        if (textView.getText().length() != length) {
            textView.setError(this.getMessage());
            returnValue = false;
        }

        return returnValue;
    }
}
