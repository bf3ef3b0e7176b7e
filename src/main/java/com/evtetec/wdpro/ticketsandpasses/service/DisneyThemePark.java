/*
 * Maps each supported resort to a fixed set of identifiers, a time zone and a locale. The
 * constructor stores all of them once, from the constant arguments listed below.
 */
package com.evtetec.wdpro.ticketsandpasses.service;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Enum class that assigns the Tickets and Passes domains to the Disney Themepark contexts
 */
public enum DisneyThemePark {

  /**
   * Arguments run in the constructor's order: name, key, store id, mobile store id, context id,
   * destination id, time zone, locale. WDW's destination id equals
   * TicketsAndPassesApiClientImpl.WDW_DESTINATION_ID_NUMBER.
   */
  DLR("Disneyland Resort", "DLR", "dlr", "dlr_mobile", "dlr_mobile", "80008297",
      TimeZone.getTimeZone("America/Los_Angeles"), Locale.US), WDW("Walt Disney World", "WDW", "wdw", "wdw_mobile",
      "pro_mobile", "80007798", TimeZone.getTimeZone("America/New_York"), Locale.US), SHDR("Shanghai Disney Resort",
      "SHDR", "shdr", "shdr_mobile", "shdr_mobile", "0", TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

  public String disneyThemeParkKey;
  private String disneyStoreId;

  private String disneyThemeParkName;
  public String disneyMobileStoreId;
  public String contextId;
  public String destinationId;

  /**
   * The timezone linked to the Park selection.
   */
  public TimeZone timeZone;

  private Locale locale;

  private DisneyThemePark(final String disneyThemeParkName, final String disneyThemeParkKey,
      final String disneyStoreId, final String disneyMobileStoreId, final String contextId,
                          final String destinationId, final TimeZone timeZone, Locale locale) {

    this.disneyThemeParkName = disneyThemeParkName;
    this.disneyThemeParkKey = disneyThemeParkKey;
    this.disneyStoreId = disneyStoreId;
    this.disneyMobileStoreId = disneyMobileStoreId;
    this.contextId = contextId;
    this.destinationId = destinationId;
    // Resolved by TimeZone.getTimeZone when the class loads; an unrecognised zone ID would give
    // GMT rather than fail.
    this.timeZone = timeZone;
    this.locale = locale;
  }

}
