/*
 * Holds the context provider and guest service it is given, and opens the app-private shared
 * preferences file under a fixed name through the static application context.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;

public class AutoGuestIdProvider {

    public GuestService guestService;
    private ContextProvider contextProvider;

    public AutoGuestIdProvider(ContextProvider contextProvider, GuestService guestService) {
        this.contextProvider = contextProvider;
        this.guestService = guestService;
    }

    /**
     * Static, so it needs no instance; the context comes from ContextProvider's static accessor,
     * not from the contextProvider field.
     */
    public static SharedPreferences getSharedPreferences() {
        return ContextProvider.getApplicationContext().
              getSharedPreferences("AUTO_GUEST_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }
}
