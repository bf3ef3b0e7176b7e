package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * No GCM profile can be used: no sender id is set, or the guest has no current GCM profile.
 */
public class NoGcmSenderIdError extends UmError {

    public NoGcmSenderIdError() {
        super("No GCM sender id is defined, or the guest has no GCM profile on this device");
    }
}
