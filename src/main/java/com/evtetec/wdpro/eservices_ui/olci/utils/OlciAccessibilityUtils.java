/*
 * Holds the Android Context passed to its injectable constructor and exposes it as a public final
 * field.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.content.Context;

import javax.inject.Inject;

public final class OlciAccessibilityUtils {

    public final Context context;

    @Inject
    public OlciAccessibilityUtils(Context context) {
        this.context = context;
    }
}
