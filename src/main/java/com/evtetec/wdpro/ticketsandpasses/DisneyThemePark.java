package com.evtetec.wdpro.ticketsandpasses;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Disney theme park data.
 */
public enum DisneyThemePark {

  /**
   * Disneyland Resort attributes
   */
  DLR("Disneyland Resort", "DLR", TimeZone.getTimeZone("America/Los_Angeles"), Locale.US),

  /**
   * Walt Disney World Resort attributes
   */
  WDW("Walt Disney World", "WDW", TimeZone.getTimeZone("America/New_York"), Locale.US),

  /**
   * Shanghai Disney Resort attributes
   */
  SHDR("Shanghai Disney Resort", "SHDR", TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

  /**
   * The disney theme park name.
   */
  private String disneyThemeParkName;

  /**
   * The disney theme park key.
   */
  public String disneyThemeParkKey;

  /**
   * The timezone of a theme park.
   */
  public TimeZone timeZone;

  public Locale locale;

  /**
   * TimeZone.getTimeZone returns GMT for an unknown ID, so a mistyped zone ID would not raise an
   * error.
   */
  DisneyThemePark(final String themeParkName, final String disneyThemeParkKey, final TimeZone timeZone, final
  Locale locale) {
    this.disneyThemeParkName = themeParkName;
    this.disneyThemeParkKey = disneyThemeParkKey;
    this.timeZone = timeZone;
    this.locale = locale;
  }
}
