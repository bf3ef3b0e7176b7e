package com.evtetec.wdpro.android.mdx.business.rules;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

public class PasswordRule extends Rule {
    private static final int MIN_LENGTH = 5;
    private static final int MAX_LENGTH = 25;
    /**
     * The pattern is anchored and allows only ASCII letters and digits, so any space, symbol or
     * accented letter fails.
     */
    private static final String ALPHANUMERIC = "^[a-zA-Z0-9]*$";

    /**
     * Constructor taking an additional Text Resource Id for the error message.
     */
    public PasswordRule(int message) {
        super(message);
    }

    /* (non-Javadoc)
     * validates whether the text is alphanumeric and between MIN_LENGTH and MAX_LENGTH characters long.
     */
    @Override
    public boolean validate(TextView textView) {
        boolean ret = true;

        String stringToTest = textView.getText().toString();
        // The length is checked on the untrimmed text, 5 to 25 inclusive. For example, "abcd" (4)
        // fails and "abcde" (5) passes.
        boolean isValid = stringToTest.length() >= MIN_LENGTH && stringToTest.length() <= MAX_LENGTH
            && stringToTest.matches(ALPHANUMERIC);
        if (TextUtils.isEmpty(stringToTest) || !isValid) {
            textView.setError(this.getMessage());
            ret = false;

        }

        return ret;
    }
}
