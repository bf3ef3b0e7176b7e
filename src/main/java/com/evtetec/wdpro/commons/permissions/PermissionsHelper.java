/*
 * Reports whether the app holds the fine location permission, checked through the support
 * library's compat call.
 */
package com.evtetec.wdpro.commons.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionsHelper {

    private static final int REQUEST_PERMISSION_LOCATION = 1001;
    private static final int REQUEST_PERMISSION_CAMERA = 1002;
    private static final int REQUEST_PERMISSION_STORAGE= 1003;
    private static final int REQUEST_PERMISSION_ACCOUNTS= 1004;

    public static boolean checkLocationPermission(Context context) {
        // True only for ACCESS_FINE_LOCATION; a grant of coarse location alone still yields false.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}
