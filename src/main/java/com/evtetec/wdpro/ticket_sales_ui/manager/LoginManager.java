package com.evtetec.wdpro.ticket_sales_ui.manager;

import android.content.Context;

import com.evtetec.wdpro.aligator.Navigator;

/**
 * Sends a guest who is not signed in to the sign-in screen.
 */
public interface LoginManager {

    /**
     * Request code of the sign-in screen; its result comes back with this code.
     */
    Integer REQUEST_SIGNIN = 1001;

    void loginUser(Navigator navigator, Context context);
}
