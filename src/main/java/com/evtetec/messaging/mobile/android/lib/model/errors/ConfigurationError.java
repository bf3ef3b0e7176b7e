package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * The library is set up wrongly, e.g. a profile that the session does not hold.
 */
public class ConfigurationError extends UmError {

    public ConfigurationError(String message) {
        super(message);
    }
}
