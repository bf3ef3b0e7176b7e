package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;

public final class GuestEnteredUserPlan extends UserPlan {
  public static final int VIEW_TYPE = 10015;
  public final String description;

  public GuestEnteredUserPlan(String title, String time) {
    super(title, time);
    // A plan built from a schedule item has no description.
    description = "";
  }

  private GuestEnteredUserPlan(String title, String time, String description) {
    super(title, time);
    this.description = description;
  }

  /**
   * The note's name, start time and description.
   */
  public static GuestEnteredUserPlan create(GuestEnteredItem item) {
    return new GuestEnteredUserPlan(item.getName(), formatTime(item.getStartDateTime()), item.getDescription());
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
