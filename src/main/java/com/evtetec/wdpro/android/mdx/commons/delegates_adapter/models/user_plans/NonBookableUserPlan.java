package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

/**
 * A Non bookable item view plan.
 */
public final class NonBookableUserPlan extends UserPlan {
  public static final int VIEW_TYPE = 10016;

  /**
   * Both fields are final and null, so no instance ever has a start or end time.
   */
  public final String startTime = null, endTime = null;

  public NonBookableUserPlan(String title, String time) {
    super(title, time);
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
