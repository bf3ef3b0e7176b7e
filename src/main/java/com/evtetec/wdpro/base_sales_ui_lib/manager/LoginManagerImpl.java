/*
 * Opens LoginActivity through the supplied Navigator with an Intent built from the given context,
 * tagging it with request code REQUEST_SIGNIN so the sign-in result can be told apart.
 */
package com.evtetec.wdpro.base_sales_ui_lib.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

public final class LoginManagerImpl implements LoginManager {

    @Override
    public final void loginUser(Navigator navigator, Context context) {
        IntentNavigationEntry.Builder builder = navigator.to(new Intent(context, LoginActivity.class));
        builder.code = REQUEST_SIGNIN;
        builder.navigate();
    }
}
