/*
 * Base for validation rules holding one error message, resolved from a string resource when the
 * rule is built. Static factories create the required, max-length and regex subclasses. Each
 * subclass's validate returns false and sets this message as the view's error when the text fails.
 */
package com.evtetec.wdpro.dine.model.rule;

import android.content.Context;
import android.widget.TextView;

/**
 * Base class for text view validation rules.
 */
public abstract class Rule {

    public String mMessage;
    
    private Rule(final String message) {
        mMessage = message;
    }

    /**
     * The message argument is a string resource id, looked up once through the context; later
     * changes to resources are not reflected.
     */
    public Rule(final Context context, final int message) {
        this(context.getString(message));
    }
    
    public static Rule required(final Context context, final int message) {
        return new RequiredRule(context, message);
    }
    
    public static Rule maxLength(final Context context, final int message) {
        return new MaxLengthRule(context, message);
    }
    
    public static Rule regex(final Context context, final String regex, final int message) {
        return new RegexRule(context, regex, message);
    }

    public abstract boolean validate(final TextView textView);

}
