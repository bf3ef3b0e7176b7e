package com.evtetec.messaging.mobile.android.lib.hook;

import android.content.Context;

/**
 * The app hands the library its context here before using any manager. Only the application
 * context is kept, so an Activity passed in is not leaked.
 */
public final class UmContextHolder {

    private static Context context;

    private UmContextHolder() {
    }

    public static void setContext(Context context) {
        UmContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Null until setContext has been called.
     */
    public static Context getContext() {
        return context;
    }
}
