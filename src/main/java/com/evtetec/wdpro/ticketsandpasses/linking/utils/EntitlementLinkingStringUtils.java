package com.evtetec.wdpro.ticketsandpasses.linking.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.evtetec.wdpro.support.font.DisneyFonts;
import com.google.common.base.Strings;

/**
 * Text helpers for the html copy of the linking screens.
 */
public final class EntitlementLinkingStringUtils {

  private EntitlementLinkingStringUtils() {
  }

  /**
   * Renders html copy as styled text; a null copy gives empty text.
   *
   * @param html the copy, which may hold html tags
   * @return the styled text
   */
  @SuppressWarnings("deprecation")
  public static Spanned getTextforHtml(String html) {
    String source = Strings.nullToEmpty(html);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
    return Html.fromHtml(source);
  }

  /**
   * Draws the links of the text view without underline, keeping their color.
   *
   * @param textView the view whose links lose their underline
   */
  public static void removeUnderlines(TextView textView) {
    DisneyFonts.removeUnderlines(textView);
  }
}
