/*
 * Supplies the icon, label and accessibility-label resources for a call to action. Each call to
 * getNavigationEntry records a reserve-dining action in the My Plans link category, then returns
 * the entry from the injected ReserveDiningCTANavigationEntry.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link CallToAction} to open the screen to reserve dining. The navigation entry is provided
 * through {@link ReserveDiningCTANavigationEntry}.
 */
@Singleton
public final class ReserveDiningCTA extends CallToAction {

  private final ReserveDiningCTANavigationEntry reserveDiningCTANavigationEntry;
  private final AnalyticsHelper analyticsHelper;

  @Inject
  public ReserveDiningCTA(
      final ReserveDiningCTANavigationEntry reserveDiningCTANavigationEntry,
      final AnalyticsHelper analyticsHelper) {
    this.reserveDiningCTANavigationEntry = reserveDiningCTANavigationEntry;
    this.analyticsHelper = analyticsHelper;
  }

  @Override
  public int iconResource() {
    return R.drawable.bookdining;
  }

  @Override
  public int textResource() {
    return R.string.reserve_dining_cta_txt;
  }

  @Override
  public int contentDescriptionResource() {
    return R.string.accessibility_reserve_dining_cta_txt;
  }

  @Override
  public NavigationEntry getNavigationEntry() {

    // Tracked on every call, so each request for the entry counts as one action, whether or not
    // navigation follows.
    analyticsHelper.trackAction(
        MyPlansAnalytics.ACTION_RESERVE_DINING_RESERVATION,
        MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);

    return reserveDiningCTANavigationEntry.getNavigationEntry();
  }

  /**
   * Bound outside this class and passed in through the constructor, so the destination can change
   * without editing this call to action.
   */
  public interface ReserveDiningCTANavigationEntry {

    NavigationEntry getNavigationEntry();

  }

}
