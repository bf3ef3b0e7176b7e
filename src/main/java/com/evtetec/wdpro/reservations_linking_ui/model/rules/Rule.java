package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.widget.TextView;

/**
 * Abstract class that defines the Rule API.
 */
public abstract class Rule {

    /**
     * Package-private so Rules can read the message of the first failing rule and collect it.
     */
    String mMessage; /*error message set in case of validation failure*/

    public Rule(String message) {
        mMessage = message;
    }

    /**
     * required mandatory requirement to indicate validation error if the view is empty
     * @param message {@link String} error message
     */
    public static Rule required(String message) {
        // Each factory call builds a new rule. A rule keeps no per-view state, so one instance can
        // be added to several views.
        return new RequiredRule(message);
    }

    /**
     * minLength validation indicates that upon failure of schema specifies that there should be
     * at least 2 characters in a {@link TextView}
     * @param message {@link String} error message
     */
    public static Rule minLength(String message) {
        return new MinLengthRule(message); /* limited to 2 characters minimum */
    }

    /**
     * maxLength validation indicates that upon failure of schema specifies that at most
     * a validator class specific number of characters is acceptable in a {@link TextView};
     * if not, an error hint will be set on the {@link TextView}
     * @param message {@link String} error message
     */
    public static Rule maxLength(String message) {
        return new MaxLengthRule(message); /* limited to 28 chars */
    }

    /**
     * Regex expression validation indicates that upon failure of schema specifies that the validator
     * will apply regex expression on a {@link TextView} value to validate the pattern
     * @param regexExpression pattern the text has to match
     * @param message {@link String} error message
     */
    public static Rule regex(String regexExpression, String message) {
        // The pattern goes to String.matches on every validate call, so it must describe the
        // entire text, not a fragment of it.
        return new RegexRule(regexExpression, message);
    }

    /**
     * Abstract method used to retrieve the single Rule implemented by Child class which will perform
     * the validation based on a Rule such as mandatory validation, minLength validation, regex validation etc.
     * @param view {@link TextView}
     * @return boolean indicating success or failed
     */
    public abstract boolean validate(TextView view);
}
