package com.evtetec.wdpro.android.mdx.business;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.rules.RegexRule;
import com.evtetec.wdpro.android.mdx.business.rules.RequiredRule;

/**
 * A validation check on a TextView. mMessage is the text Rules collects when validate returns
 * false.
 */
public abstract class Rule {
    protected String mMessage;

    public Rule(String message) {
        mMessage = message;
    }

    /**
     * Creates a rule with message obtained from provided
     * resourceId
     *
     * @param resourceId String resource to display error message
     */
    public Rule(int resourceId) {
        // The resource is resolved once, so the message text is fixed when the rule is built.
        this(MdxApplication.getGlobalResources().getString(resourceId));
    }

    /**
     * Validation methods
     */
    public abstract boolean validate(TextView value);

    /**
     * Factory methods
     */
    public static Rule required(String errorMessage) {
        return new RequiredRule(errorMessage);
    }

    public static Rule required(int errorMessageId) {
        return new RequiredRule(errorMessageId);
    }

    public static Rule regex(String regex, int errorMessageId) {
        return new RegexRule(regex, errorMessageId);
    }

}
