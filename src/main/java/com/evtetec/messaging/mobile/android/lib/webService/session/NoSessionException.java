package com.evtetec.messaging.mobile.android.lib.webService.session;

import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;

/**
 * A call needs a selected guest and none is selected.
 */
public class NoSessionException extends UmError {

    public NoSessionException() {
        super("No guest is selected");
    }
}
