/*
 * Settings the host app supplies: an assistance phone number, a wayfinding intent for a restaurant
 * id, and the landing activity class.
 */
package com.evtetec.wdpro.dine.ui;

import android.content.Context;
import android.content.Intent;

/**
 * DiningView Configuration
 */
public interface DiningConfiguration {
    String getDiningAssistancePhoneNumber();

    Intent getWayFindingIntent(Context context, String restaurantId);

    Class<?> getDineLandingActivity();
}
