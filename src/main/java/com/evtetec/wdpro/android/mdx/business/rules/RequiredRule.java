package com.evtetec.wdpro.android.mdx.business.rules;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

/**
 * <p>RequiredRule class.</p>
 *
 * 
 */
public final class RequiredRule extends Rule {

    /**
     * <p>Constructor for RequiredRule.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public RequiredRule(String message) {
        super(message);
    }

    /**
     * <p>Constructor for RequiredRule.</p>
     *
     * @param resource a int.
     */
    public RequiredRule(int resource) {
        super(resource);
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.wdpro.android.mdx.business.Rule#validate(TextView)
     */
    @Override
    public boolean validate(TextView textView) {
        // Null and zero-length text count as empty. Whitespace-only text counts as present and
        // passes.
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setError(mMessage);
            return false;
        }
        
        return true;
    }
}
