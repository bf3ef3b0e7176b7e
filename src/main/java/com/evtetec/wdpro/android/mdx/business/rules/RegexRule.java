package com.evtetec.wdpro.android.mdx.business.rules;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.business.Rule;

/**
 * <p>RegexRule class.</p>
 *
 * 
 */
public final class RegexRule extends Rule {
    
    private String mRegex;
    
    /**
     * <p>Constructor for RegexRule.</p>
     *
     * @param regex a {@link java.lang.String} object.
     * @param message a string resource id.
     */
    public RegexRule(String regex, int message) {
        super(message);
        mRegex = regex;
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.wdpro.android.mdx.business.Rule#validate(TextView)
     */
    @Override
    public boolean validate(TextView textView) {
        // String.matches needs the whole text to match, not a substring. The pattern is compiled
        // on every call, so a bad pattern throws here rather than in the constructor.
        if (!textView.getText().toString().matches(mRegex)) {
            textView.setError(mMessage);
            return false;
        }
        
        return true;
    }
}
