package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * A setting of um_settings holds a value that cannot be used.
 */
public class InvalidSettingError extends UmError {

    public InvalidSettingError(String settingName) {
        super("Invalid setting: " + settingName);
    }
}
