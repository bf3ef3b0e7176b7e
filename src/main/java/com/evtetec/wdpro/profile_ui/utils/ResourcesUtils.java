package com.evtetec.wdpro.profile_ui.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Reads resource values that the Resources class has no direct getter for.
 */
public final class ResourcesUtils {

    private ResourcesUtils() {
    }

    /**
     * The float value of a dimen resource declared with format="float", such as 180 for
     * degree_180.
     */
    public static float getFloat(Resources resources, int resourceId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resourceId, typedValue, true);
        return typedValue.getFloat();
    }
}
