package com.evtetec.wdpro.profile_ui.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * Lets the hosting app supply the screens that the profile module links to but does not own. A
 * null intent means the app has no such screen.
 */
public interface ProfilePluginProvider {

    Intent getLinkMainEntrancePassIntent(Context context);

    Intent getMagicBandsIntent(Context context);

    Intent getResetPinIntent(Context context);

    /**
     * Where to go when the user cancels a sign-in started from a profile screen.
     */
    NavigationEntry getSignInCancelNavigationEntry(Context context);
}
