package com.evtetec.messaging.mobile.android.lib.config;

import android.content.Context;

import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;
import com.evtetec.messaging.mobile.android.lib.model.errors.ConfigurationError;

/**
 * Gives the library's services the application context the app registered in
 * {@link UmContextHolder}.
 */
public class ContextProvider {

    /**
     * Throws ConfigurationError while UmContextHolder holds no context.
     */
    public static Context getApplicationContext() {
        Context context = UmContextHolder.getContext();
        if (context == null) {
            throw new ConfigurationError("No context set: call UmContextHolder.setContext before using the library");
        }
        return context;
    }
}
