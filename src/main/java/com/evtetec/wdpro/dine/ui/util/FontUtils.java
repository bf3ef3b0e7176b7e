package com.evtetec.wdpro.dine.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class FontUtils {

	 /**
     * Gets a {@link uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan} from a specific resource. This method requires
     * an ID referencing the corresponding style where it is assumed an attribute "fontPath" exist inside it.
     * @param context context needed to handle styles
     * @param resourceId the corresponding resource ID to which the typeface will be retrieved.
     * @return the CalligraphyTypefaceSpan with the defined font path, null in case of error
     */
    public static CalligraphyTypefaceSpan getCalligraphyTypefaceSpan(final Context context, int resourceId) {
        CalligraphyTypefaceSpan typefaceSpan = null;

        int[] fontPathAttrs = { R.attr.fontPath };
        // The string is read before recycle(), because the array must not be used once it has been
        // recycled.
        TypedArray fontPathTypedArray = context.obtainStyledAttributes(resourceId, fontPathAttrs);
        String fontPath = fontPathTypedArray.getString(0);
        fontPathTypedArray.recycle();

        // A style without fontPath, or a font that fails to load, gives null instead of an
        // exception.
        if (fontPath != null) {
            try {
                typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), fontPath));
            } catch (Exception e) {
                DLog.w("Error retrieving Typeface", e);
            }
        }
        return typefaceSpan;
    }
}
