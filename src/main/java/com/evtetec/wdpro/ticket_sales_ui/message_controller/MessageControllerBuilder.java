package com.evtetec.wdpro.ticket_sales_ui.message_controller;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Most fields are public and set directly; only the button labels go through setters. build()
 * validates the fields, then defers to the subclass factory.
 */
public abstract class MessageControllerBuilder {
    //mandatory
    public FragmentActivity fragmentActivity;
    public String message;
    private String positiveButtonName;
    //optional
    public MessageController.MessageListener messageListener;
    private String negativeButtonName;
    public boolean isTransactional = false;
    public boolean isRetry = false;
    /**
     * Defaults to true, unlike the other flags.
     */
    public boolean isCancelable = true;
    public String title;

    /**
     * Factory method to create the Message Controller instance.
     */
    protected abstract MessageController createMessageController();


    /**
     * Set the label to use for the message controller's positive button.
     *
     * @param positiveButtonName The name for the message controller's positive button.
     * @return This Builder object to allow for chaining of calls to set methods.
     */
    public final MessageControllerBuilder setPositiveButtonName(final String positiveButtonName) {
        // A null label is ignored and any earlier value is kept. An empty string is stored, but
        // for the positive button it then fails build().
        if (positiveButtonName != null) {
            this.positiveButtonName = positiveButtonName;
        }
        return this;
    }

    /**
     * Set the label to use for the message controller's negative button.
     *
     * @param negativeButtonName The name for the message controller's negative button.
     * @return This Builder object to allow for chaining of calls to set methods.
     */
    public final MessageControllerBuilder setNegativeButtonName(final String negativeButtonName) {
        if (negativeButtonName != null) {
            this.negativeButtonName = negativeButtonName;
        }
        return this;
    }


    /**
     * @return An instance of {@link MessageController}
     * @throws IllegalArgumentException When message or positiveButtonName was not set.
     */
    public final MessageController build() throws IllegalArgumentException {

        // The positive label must come through setPositiveButtonName because the field is private.
        // The negative label is optional and not checked. Retry and transactional are mutually
        // exclusive.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(message), "message == null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(positiveButtonName),
                "positiveButtonName == null or empty");
        Preconditions.checkArgument(!(isRetry && isTransactional), "isRetry and isTransactional can not be true at a time");
        Preconditions.checkNotNull(fragmentActivity, "fragmentActivity == null");

        return createMessageController();
    }
}
