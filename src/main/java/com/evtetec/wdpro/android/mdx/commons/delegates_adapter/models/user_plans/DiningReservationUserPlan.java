package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

/**
 * A Dining Reservation Plan model class.
 */
public final class DiningReservationUserPlan extends UserPlan {
  /**
   * Each plan subclass has its own view type value so the adapter can pick a matching view.
   */
  public static final int VIEW_TYPE = 10013;
  public final int guestsNumber;

  public DiningReservationUserPlan(String title, String time) {
    super(title, time);
    // Always 0, because the constructor takes no guest count.
    guestsNumber = 0;
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
