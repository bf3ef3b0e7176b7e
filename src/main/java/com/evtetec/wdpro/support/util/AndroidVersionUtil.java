package com.evtetec.wdpro.support.util;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class AndroidVersionUtil {

    private AndroidVersionUtil() {
    }

    /**
     * @return true on Android 5.0 (Lollipop) or newer
     */
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
