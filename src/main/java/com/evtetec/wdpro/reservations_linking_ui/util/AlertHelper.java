/*
 * Keeps the support FragmentManager given to its constructor in a public field, next to a public
 * tag constant for an alert dialog.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import android.support.v4.app.FragmentManager;

public final class AlertHelper {
    public static final String TAG_ALERT_DIALOG = "alert_dialog";

    public FragmentManager fragmentManager;

    public AlertHelper(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

}
