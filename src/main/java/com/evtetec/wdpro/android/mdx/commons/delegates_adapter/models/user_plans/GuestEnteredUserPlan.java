package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

public final class GuestEnteredUserPlan extends UserPlan {
  public static final int VIEW_TYPE = 10015;
  public final String description;

  public GuestEnteredUserPlan(String title, String time) {
    super(title, time);
    // Always empty, because the constructor takes no description.
    description = "";
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
