package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.apcommerce.R;

/**
 * <p>
 * MinLengthRule class.
 * </p>
 * 
 */
public final class MinLengthRule extends Rule {

    /**
     * <p>Constructor for MinLengthRule.</p>
     */
    public MinLengthRule() {
        super(R.string.family_and_friends_at_least_2);
    }

    /**
     * A rule for another limit, with its own message.
     *
     * @param length the limit
     * @param messageResource the message shown when the text breaks the limit
     */
    public MinLengthRule(int length, int messageResource) {
        super(messageResource);
        mLen = length;
    }

    /**
     * The limit must agree with the message resource, which names 2.
     */
    private int mLen = 2;

    /*
     * (non-Javadoc)
     * 
     * @see com.evtetec.wdpro.android.mdx.business.Rule#validate(TextView)
     */
    @Override
    public boolean validate(TextView textView) {
        // Exactly 2 characters passes; empty text or a single character fails.
        if (textView.getText().length() < mLen) {
            textView.setError(mMessage);
            return false;
        }

        return true;
    }
}
