/*
 * Base for validation rules on text views. Each rule keeps the error message to show, given either
 * directly or as a string resource id, and each subclass implements validate. The static methods
 * build the concrete rules. Rules groups rules per view and clears the views' old errors. It then
 * runs each view's rules in order, stops at that view's first failure and adds that rule's message
 * to its list.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.rules.CreditCardNumberRule;
import com.evtetec.wdpro.android.mdx.business.rules.EqualsRule;
import com.evtetec.wdpro.android.mdx.business.rules.ExpiryDateRule;
import com.evtetec.wdpro.android.mdx.business.rules.LengthRule;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.business.rules.MinDateRule;
import com.evtetec.wdpro.android.mdx.business.rules.MinLengthRule;
import com.evtetec.wdpro.android.mdx.business.rules.NotEqualsRule;
import com.evtetec.wdpro.android.mdx.business.rules.PositiveNumberRule;
import com.evtetec.wdpro.android.mdx.business.rules.RegexRule;
import com.evtetec.wdpro.android.mdx.business.rules.RequiredRule;

public abstract class Rule {
    /**
     * Rules reads this field directly, since it is in the same package, when it collects error
     * messages.
     */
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
        // The resource is looked up once, here, through the application's global resources. Those
        // resources must be available when the rule is built, and the text stays fixed after
        // construction.
        this(MdxApplication.getGlobalResources().getString(resourceId));
    }

    /**
     * Validation methods
     */
    public abstract boolean validate(TextView value);

    /**
     * @return the message shown when validation fails
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Factory methods
     */
    public static Rule required(String errorMessage) {
        // The overloads that take a String use it as the message as is; the ones that take an int
        // resolve it through the resource constructor.
        return new RequiredRule(errorMessage);
    }

    public static Rule required(int errorMessageId) {
        return new RequiredRule(errorMessageId);
    }

    public static Rule regex(String regex, int errorMessageId) {
        return new RegexRule(regex, errorMessageId);
    }

    public static Rule length(int length, String errorMessage) {
        return new LengthRule(length, errorMessage);
    }

    public static Rule minLength(int length, int errorMessageId) {
        return new MinLengthRule(length, errorMessageId);
    }

    public static Rule maxLength(int length, int errorMessageId) {
        return new MaxLengthRule(length, errorMessageId);
    }

    /**
     * The text must equal the text of the other view when validated.
     */
    public static Rule equals(TextView other, int errorMessageId) {
        // The other view's text is read when validate runs, not here, so later edits to it count.
        return new EqualsRule(other, errorMessageId);
    }

    /**
     * The text must differ from the text of the other view when validated.
     */
    public static Rule notEquals(TextView other, int errorMessageId) {
        return new NotEqualsRule(other, errorMessageId);
    }

    public static Rule positiveNumber(int errorMessageId) {
        return new PositiveNumberRule(errorMessageId);
    }

    public static Rule creditCardNumber(int errorMessageId) {
        return new CreditCardNumberRule(errorMessageId);
    }

    public static Rule expiryDate(int month, int year, int errorMessageId) {
        return new ExpiryDateRule(month, year, errorMessageId);
    }

    public static Rule minDate(long timeInMillis, int errorMessageId) {
        return new MinDateRule(timeInMillis, errorMessageId);
    }

}
