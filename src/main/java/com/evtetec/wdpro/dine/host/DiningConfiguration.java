package com.evtetec.wdpro.dine.host;

import android.content.Context;
import android.content.Intent;

/**
 * Settings and navigation hooks supplied by the host app. getWayFindingIntent only builds the
 * intent, and starting it is left to the caller.
 */
public interface DiningConfiguration {

    /**
     * @return if celebration cake banner message is enabled or not
     */
    boolean isCelebrationCakeBannerEnabled();

    /**
     * @return the number to call for dining assistance
     */
    String getDiningAssistancePhoneNumber();

    /**
     * @return the dine landing activity class
     */
    Class<?> getDineLandingActivity();

    /**
     * @return is the dine mods feature enabled?
     */
    boolean isDineModsEnabled();

    /**
     * Creates the intent to navigate to Wayfinding.
     *
     * @param context
     * @param referredLinkJSonPat
     * @return Intent
     */
    Intent getWayFindingIntent(Context context, String referredLinkJSonPat);
}
