package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.apcommerce.R;

/**
 * <p>
 * MaxLengthRule class.
 * </p>
 * 
 */
public final class MaxLengthRule extends Rule {

    /**
     * <p>Constructor for MaxLengthRule.</p>
     */
    public MaxLengthRule() {
        super(R.string.family_and_friends_less_than_28);
    }

    /**
     * A rule for another limit, with its own message.
     *
     * @param length the limit
     * @param messageResource the message shown when the text breaks the limit
     */
    public MaxLengthRule(int length, int messageResource) {
        super(messageResource);
        mLen = length;
    }

    /**
     * The limit must agree with the message resource, which names 28.
     */
    private int mLen = 28;

    /*
     * (non-Javadoc)
     * 
     * @see com.evtetec.wdpro.android.mdx.business.Rule#validate(TextView)
     */
    @Override
    public boolean validate(TextView textView) {
        // Exactly 28 characters passes; 29 fails and puts the error on the field.
        if (textView.getText().length() > mLen) {
            textView.setError(mMessage);
            return false;
        }

        return true;
    }
}
