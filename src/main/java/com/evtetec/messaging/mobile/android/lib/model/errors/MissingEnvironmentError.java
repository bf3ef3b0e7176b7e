package com.evtetec.messaging.mobile.android.lib.model.errors;

/**
 * None of inProduction, inStage and inDev is set to true.
 */
public class MissingEnvironmentError extends UmError {

    public MissingEnvironmentError() {
        super("No environment is set to true in the settings");
    }
}
