package com.evtetec.wdpro.dine.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dlog.DLog;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class FontUtils {

  /**
   * Builds a {@link CalligraphyTypefaceSpan} with the font path declared in the given style.
   * @param style to extract font path to load
   * @return the span, or null if the style has no font path or the typeface fails to load
   */
  public static CalligraphyTypefaceSpan getCalligraphyTypefaceSpan(Context context, int style) {
    CalligraphyTypefaceSpan result = null;
    int[] attributes = {R.attr.fontPath};
    // The TypedArray is recycled right after reading, before the font is loaded.
    TypedArray array = context.obtainStyledAttributes(style, attributes);
    String fontPath = array.getString(0);
    array.recycle();
    if (fontPath != null) {
      // A load failure is logged and null is returned instead of throwing.
      try {
        result = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), fontPath));
      } catch (Exception e) {
        DLog.w("Error retrieving Typeface", e);
      }
    }
    return result;
  }
}
