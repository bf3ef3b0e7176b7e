/*
 * Immutable record of a shown notification, read by OppAnalyticsHelper.trackNotificationAction. It
 * is made only through the nested Builder. The builder's fields can be set directly or with the
 * chained setters, and build then copies them into a new instance.
 */
package com.evtetec.wdpro.opp.dine.util;

public final class NotificationAnalyticsAction {

  public final String deeplink;

  public final String geofenceId;

  private final String mealPeriodName;

  public final String campaignId;

  private final boolean diningPlan;

  private final boolean diningReservation;

  public final String title;

  public final String message;

  private NotificationAnalyticsAction(String deeplink, String geofenceId, String mealPeriodName, String campaignId,
                              boolean diningPlan, boolean diningReservation, String title, String message) {

    this.deeplink = deeplink;
    this.geofenceId = geofenceId;
    this.mealPeriodName = mealPeriodName;
    this.campaignId = campaignId;
    this.diningPlan = diningPlan;
    this.diningReservation = diningReservation;
    this.title = title;
    this.message = message;
  }

  /**
   * Turns the flag into 1 when true and 0 when false.
   */
  public int hasDiningPlan() {
    return diningPlan ? 1 : 0;
  }

  public int hasDiningReservation() {
    return diningReservation ? 1 : 0;
  }

  public static final class Builder {

    public String deeplink;
    public String geofenceId;
    private String mealPeriodName;
    public String campaignId;
    public boolean diningPlan;
    public boolean diningReservation;
    public String title;
    public String message;

    /**
     * Each call makes a new instance from the builder's current values, so the builder can be
     * changed and reused without touching earlier results.
     */
    public NotificationAnalyticsAction build() {
      return new NotificationAnalyticsAction(deeplink, geofenceId, mealPeriodName, campaignId, diningPlan,
              diningReservation, title, message);
    }

    /**
     * Setters return the builder itself so calls chain, e.g.
     * setGeofenceId(id).setAlertTitle(title).build().
     */
    public final Builder setGeofenceId(final String geofenceId) {
        this.geofenceId = geofenceId;
        return this;
    }

    public final Builder setAlertTitle(final String title) {
        this.title = title;
        return this;
    }

    public final Builder setAlertMessage(final String message) {
        this.message = message;
        return this;
    }
  }
}
