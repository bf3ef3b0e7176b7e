package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper to do package related checks.
 */
public final class PackageUtils {
    /**
     * Checks if a package is installed on the device
     * 
     * @return true if package is found, false otherwise
     */
    public static boolean isAppInstalled(final Context ctx, String packageName) {
        final PackageManager pm = ctx.getPackageManager();
        try {
            // A package that is not found throws NameNotFoundException, which maps to false; other
            // exceptions propagate.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
