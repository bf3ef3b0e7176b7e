package com.evtetec.wdpro.android.mdx.features.fastpass.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Reads resource values that the Resources class has no direct getter for.
 */
public final class ResourcesUtils {

    private ResourcesUtils() {
    }

    /**
     * The float value of a dimen resource declared with format="float", such as 0.5 for an alpha.
     */
    public static float getFloat(final Resources resources, final int resourceId) {
        final TypedValue typedValue = new TypedValue();
        resources.getValue(resourceId, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * A dimension resource in whole pixels, rounded the way view sizes are.
     */
    public static int getDimen(final Resources resources, final int resourceId) {
        return resources.getDimensionPixelSize(resourceId);
    }
}
