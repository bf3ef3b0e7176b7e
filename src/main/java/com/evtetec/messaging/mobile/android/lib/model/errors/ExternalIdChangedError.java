package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * The external id of the selected guest was changed before saving it.
 */
public class ExternalIdChangedError extends UmError {

    public ExternalIdChangedError() {
        super("The external id of the selected guest cannot be changed");
    }
}
