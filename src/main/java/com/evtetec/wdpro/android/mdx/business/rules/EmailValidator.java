package com.evtetec.wdpro.android.mdx.business.rules;

import android.util.Patterns;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

/**
 * <p>EmailValidator class.</p>
 *
 * Passes when the text of the widget, without surrounding whitespace, is an email address.
 */
public final class EmailValidator extends Rule {

    /**
     * <p>Constructor for EmailValidator.</p>
     *
     * @param message a string resource id.
     */
    public EmailValidator(int message) {
        super(message);
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.wdpro.android.mdx.business.Rule#validate(TextView)
     */
    @Override
    public boolean validate(TextView textView) {
        if (!Patterns.EMAIL_ADDRESS.matcher(textView.getText().toString().trim()).matches()) {
            textView.setError(mMessage);
            return false;
        }

        return true;
    }
}
