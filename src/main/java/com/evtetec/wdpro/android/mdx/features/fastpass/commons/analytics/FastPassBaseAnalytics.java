package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics;

import android.os.SystemClock;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing.SystemClockWrapper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.model.StandardParty;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared FastPass analytics tracking. Screen specific analytics classes extend this one
 * and call analyticsHelper through it.
 */
public class FastPassBaseAnalytics {

  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe, so these per-instance formatters
   * should only be used from one thread at a time.
   */
  protected final SimpleDateFormat sdfDate = TimeUtility.getMonthDayYearDateTimeFormatter();
  protected final SimpleDateFormat sdfTime = TimeUtility.getShortTimeWith2HourDigitFormatter();

/**
 * Divides the millisecond difference from elapsedRealtime into seconds; as a double it keeps the
 * fractional part.
 */
private static final double TO_SECONDS = 1000.0;
  private static final int DEFAULT_TIME = 0;

  protected static final String KEY_ALERT_TITLE = "alert.title";
  protected static final String KEY_ALERT_MESSAGE = "alert.message";

  protected static final String USER_ALERT_ACTION = "User Alert";
  /**
   * Takes four format arguments in order: a string, an integer, then two strings. The price field
   * is fixed at 0.00.
   */
  public static final String KEY_FASTPASS_PRODUCT_STRING_VALUE = "FastPass+ Cancel;%s;%d;0.00;;evar42=%s - %s";

  /**
   * Analytics subtype of an experience. getEntityTypeFromFacilityType decides which value applies.
   */
  public enum EntityType {
    /** Indicates this is showing the details of an Attraction Entity. */
    ATTRACTION("attraction"),

    /** Indicates this is showing the details of a Character Entity */
    CHARACTER("character"),

    /** Indicates this is showing the details of a Show Time Based Entity */
    SHOW("show"),

    /** Indicates this is showing the details of a Generic Time Based Entity */
    TIME_BASED("timebased");

    private final String label;

    EntityType(final String label) {
      this.label = label;
    }

  };

  public static final String KEY_RESULTS_TOTAL = "fastpass.results.total";
  public static final String KEY_TIME_TOTAL = "time.total";

  /**
   * Zero means no timer is running, and getElapsedTimeValue depends on that value.
   */
  private long startTime = 0;
  private SystemClockWrapper systemClock = new SystemClockWrapper();
  /**
   * Guards a single load-time measurement. initLoadTimeAction sets it and the first load-time
   * tracking call clears it, so later calls for the same load report nothing.
   */
  protected final AtomicBoolean isAnalyticsLoadTimeStarted = new AtomicBoolean(false);

  public final AnalyticsHelper analyticsHelper;

  public FastPassBaseAnalytics(AnalyticsHelper analyticsHelper) {
    this.analyticsHelper = analyticsHelper;
  }

  public final Map<String, Object> getDefaultFastPassContext() {
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("link.category", "FastPass+");
    return context;
  }

  /**
   * If the Analytics action 'LoadTime' begins, we should initialize the timer
   */
  public final void initLoadTimeAction() {
    // Only the first call after a reset records the start, and repeated calls keep the earlier
    // start. elapsedRealtime is monotonic, so wall-clock changes do not affect the measurement.
    if (!isAnalyticsLoadTimeStarted.getAndSet(true)) {
      startTime = SystemClock.elapsedRealtime();
    }
  }

  /**
   * Tracks a FastPass Action with the default parameters. The action tracked is not a LoadTime Action nor a state
   */
  public final void trackActionFastPass(final String action) {
    final Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("link.category", "FastPass+");
    analyticsHelper.trackAction(action, context);
  }

  /**
   * Tracks a LoadTime Action and its value
   */
  protected final void trackLoadTimeAction(final String action, final String totalCountAnalyticsKey, final int fastPassResultTotal) {
    // The flag is cleared before reporting, so only one load-time action is sent per
    // initLoadTimeAction. If the timer was never started, nothing is tracked.
    if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
      final Map<String, Object> context = analyticsHelper.getDefaultContext();
      context.put("link.category", "FastPass+");
      context.put(totalCountAnalyticsKey, fastPassResultTotal);
      // Reading the elapsed time also resets startTime to 0.
      context.put(KEY_TIME_TOTAL, getElapsedTimeValue());
      analyticsHelper.trackAction(action, context);
    }
  }

  /**
   * Tracks an action that displays a user alert
   */
  public final void trackUserAlert(final String alertMessage, final String alertTitle) {
    final Map<String, Object> context = getDefaultFastPassContext();
    context.put(KEY_ALERT_MESSAGE, alertMessage);
    context.put(KEY_ALERT_TITLE, alertTitle);
    analyticsHelper.trackAction(USER_ALERT_ACTION, context);
  }

  /**
   * Elapsed time (current time - start time) converted to seconds. Resets the timer.
   */
  protected final String getElapsedTimeValue() {
    // With no running timer the result is "0.000".
    double timeSeconds = DEFAULT_TIME;

    // check for timer validation
    if (startTime != 0) {
      // Example: a start at 10000 ms and a read at 12345 ms gives 2.345 seconds.
      timeSeconds = (SystemClock.elapsedRealtime() - startTime) / TO_SECONDS;
      // reset the start time
      startTime = 0;
    } else {
      DLog.e("The LandingTimer was not initialized. Returning default time: " + DEFAULT_TIME);
    }

    // Three decimals in the default locale, so some devices may use a comma as the decimal
    // separator.
    return String.format("%.3f", timeSeconds);
  }

  /**
   * Convenience method to extract the AnalyticsEntityType from StandardParty
   */
  public static EntityType getStandarPartyToEntityType(final StandardParty party) {
    // A null show time counts as no showtimes. Differing facility and location ids mark a separate
    // venue. The experience and its facility id must not be null.
    return getEntityTypeFromFacilityType(party.getExperience().getFacilityType(), party.getShowTime() != null,
        !party.getExperience().getFacilityDbId().equals(party.getExperience().getLocationDbId()));
  }

  public static EntityType getEntityTypeFromFacilityType(String facilityType, boolean haveShowtimes, FastPassOffer offer){
    return FastPassBaseAnalytics.getEntityTypeFromFacilityType(facilityType, haveShowtimes,
            !offer.facilityDbId.equals(offer.locationDbId));
  }

  /**
   * Only entertainment facilities get a subtype other than ATTRACTION, and for them showtimes are
   * checked before the venue. facilityType must not be null. Example: entertainment with no
   * showtimes at the same venue gives TIME_BASED.
   */
  public static EntityType getEntityTypeFromFacilityType(String facilityType, boolean haveShowtimes, boolean isDifferentVenueFacility){
    EntityType entityType = EntityType.ATTRACTION;

    if (facilityType.equals(FacilityType.ENTERTAINMENT.getType())) {
      if (haveShowtimes) {
        entityType = EntityType.CHARACTER;
      } else {
        if (isDifferentVenueFacility) {
          entityType = EntityType.SHOW;
        } else {
          entityType = EntityType.TIME_BASED;
        }
      }
    }
    return entityType;
  }
}
