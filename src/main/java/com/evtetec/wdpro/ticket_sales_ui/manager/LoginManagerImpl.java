/*
 * Opens the sign-in screen: it asks the supplied navigator for an entry aimed at LoginActivity,
 * tags that entry with the sign-in request code, then navigates.
 */
package com.evtetec.wdpro.ticket_sales_ui.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

public final class LoginManagerImpl implements LoginManager {
    @Override
    public void loginUser(Navigator navigator, Context context) {
        IntentNavigationEntry.Builder builder = navigator.to(new Intent(context, LoginActivity.class));
        // The code is set on the builder before navigate() is called, so the launched entry
        // carries it.
        builder.code = LoginManager.REQUEST_SIGNIN;
        builder.navigate();
    }
}
