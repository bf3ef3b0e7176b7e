/*
 * Collects message settings in fields. build checks the required ones, then hands off to the
 * subclass's createMessageController; for example, BannerMessageControllerBuilder produces a
 * BannerDialogImpl.
 */
package com.evtetec.wdpro.base_sales_ui_lib.message_controller;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

/**
 * Abstract MessageControllerBuilder to provide base functionalities.
 */
public abstract class MessageControllerBuilder {
    public MessageController.MessageListener messageListener;
    public FragmentActivity fragmentActivity;
    public String message;
    public String title;//optional
    private String positiveButtonName;
    public String negativeButtonName;//optional

    public boolean isTransactional = false;
    public boolean isRetry = false;
    /**
     * Cancelable unless a caller clears it.
     */
    public boolean isCancelable = true;

    protected abstract MessageController createMessageController();

    public final MessageControllerBuilder setPositiveButtonName(String positiveButtonName) {
        // A null argument is ignored and keeps any earlier name; an empty string is accepted here
        // but rejected by build.
        if(positiveButtonName!=null) {
            this.positiveButtonName = positiveButtonName;
        }
        return this;
    }

    public final MessageController build() throws IllegalArgumentException {
        //Message, positive button and fragment activity are required params
        Preconditions.checkArgument(!Strings.isNullOrEmpty(message), "message == null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(positiveButtonName), "positiveButtonName == null or empty");
        // Retry and transactional are mutually exclusive; setting both makes build throw
        // IllegalArgumentException.
        Preconditions.checkArgument(!(isRetry && isTransactional), "isRetry and isTransactional can not be true at a time");
        // A missing activity throws NullPointerException, not the declared
        // IllegalArgumentException.
        Preconditions.checkNotNull(fragmentActivity, "fragmentActivity == null");

        return createMessageController();
    }
}
