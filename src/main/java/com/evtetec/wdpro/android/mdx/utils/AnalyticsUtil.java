/*
 * Static helpers that format values for analytics and send a FastPass+ tracking action.
 * sendFPTrackingAnalytics starts from the helper's default context, adds party size, date and a
 * products string built from each pass, and passes the result to trackAction;
 * replaceCommaAndSemiColonWithSpace cleans the names that go into that string.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.text.TextUtils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class AnalyticsUtil {

  public static final String SPACE_STRING = " ";
  /**
   * This is static utility class and is not meant to be instatiated from outside
   */
  private AnalyticsUtil() {
  }

  /**
   * Divides as float so fractions survive, then keeps three decimals: 1500 gives 1.500 and 42
   * gives 0.042; String.format uses the default locale, so the decimal mark can differ.
   */
  public static String formatAsSeconds(final long timeInMiliSeconds) {
    float inSeconds = timeInMiliSeconds / (float) 1000;
    return String.format("%.3f", inSeconds);
  }

  /**
   * Null input fails the precondition with a NullPointerException; otherwise "a,b;c" becomes "a b
   * c", since commas and semicolons are separators in the products string.
   */
  public static String replaceCommaAndSemiColonWithSpace(String string) {
    Preconditions.checkNotNull(string);
    String formatedString = string.replace(",", SPACE_STRING);
    formatedString = formatedString.replace(";", SPACE_STRING);
    return formatedString;
  }

  public static void sendFPTrackingAnalytics(AnalyticsHelper analyticsHelper, FastPassSession fastPassSession, List<FastPassMember> members,
      List<MagicPassSchedule> magicPasses, String analyticsActionKey) {
    Map<String, Object> context = analyticsHelper.getDefaultContext();

    String parkName = "NoneSpecified";
    String tickeratorTime = "NoneSpecified";
    // Nothing is tracked unless a session exists and both lists have entries; both lists must be
    // non-null, because isEmpty is called on them.
    if (fastPassSession != null && !magicPasses.isEmpty() && !members.isEmpty()) {
      context.put("search.partysize", members.size());

      if (fastPassSession.getServiceDate() != null) {
        context.put("search.date", fastPassSession.getServiceDate());
        context.put("search.window", TimeUtility.daysBetween(new Date(), fastPassSession.getSelectedDate()));
      }
      if (!TextUtils.isEmpty(fastPassSession.getSelectedParkName())) {
        parkName = replaceCommaAndSemiColonWithSpace(fastPassSession.getSelectedParkName());
      }

      String productsString = new String();
      for (MagicPassSchedule magicPass : magicPasses) {
        String attractionName = "NoneSpecified";
        String attractionID = "NoneSpecified";
        if (!TextUtils.isEmpty(magicPass.getStart()) && !TextUtils.isEmpty(magicPass.getEnd())) {
          tickeratorTime = magicPass.getStart() + " - " + magicPass.getEnd();
        }
        if (!TextUtils.isEmpty(magicPass.getAttractionName())) {
          attractionName = replaceCommaAndSemiColonWithSpace(magicPass.getAttractionName());
        }
        if (!TextUtils.isEmpty(magicPass.getAttractionId())) {
          attractionID = magicPass.getAttractionId();
        }

        // Each pass adds a semicolon-separated entry ending in a comma; any value left empty reads
        // NoneSpecified.
        String tempProductString = analyticsActionKey + ";" + attractionID + ";" + members.size() + ";0.00;" + "eVar74 = "
            + attractionID + " |eVar59 = " + tickeratorTime + " |eVar13 = " + parkName + " |eVar71 = " + attractionName
            + " prop59 = " + attractionName + ",";
        productsString = productsString + tempProductString;
      }
      if (!TextUtils.isEmpty(productsString)) {
        // Drops the comma after the last entry, so two passes give "entry1,entry2".
        productsString = productsString.substring(0, productsString.length() - 1);
        context.put("&&products", productsString);
      }
      context.put("m.purchase", "1");
      context.put("store", "FastPass+");
      analyticsHelper.trackAction(analyticsActionKey, context);
    }
  }

}
