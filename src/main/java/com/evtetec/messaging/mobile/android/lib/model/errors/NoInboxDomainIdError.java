package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * No inbox domain id is set in the settings.
 */
public class NoInboxDomainIdError extends UmError {

    public NoInboxDomainIdError() {
        super("No inbox domain id is defined");
    }
}
