package com.evtetec.wdpro.wayfindingui.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text helpers.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * @return the text of the view without leading and trailing blanks, never null
   */
  public static String getTrimmedText(TextView textView) {
    CharSequence text = textView.getText();
    return text == null ? "" : text.toString().trim();
  }

  /**
   * @return the text drawn in the given color
   */
  public static Spanned getColoredSpanned(String text, int color) {
    SpannableString spannable = new SpannableString(text);
    spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }
}
