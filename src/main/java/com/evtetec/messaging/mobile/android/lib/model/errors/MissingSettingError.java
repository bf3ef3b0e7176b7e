package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * A setting of um_settings is empty or still NEED_TO_BE_DEFINED.
 */
public class MissingSettingError extends UmError {

    public MissingSettingError(String settingName) {
        super("Missing setting: " + settingName);
    }
}
