/*
 * Backs the hotel-linking CallToAction with a drawable, a label and an accessibility string. It
 * obtains its destination from an injected LinkHotelCTANavigationEntry and tracks a LinkAHotel
 * analytics action whenever the destination is requested.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LinkHotelCTA extends CallToAction {

  private LinkHotelCTANavigationEntry linkHotelCTANavigationEntry;

  private final AnalyticsHelper analyticsHelper;

  /**
   * The implementation bound for this interface decides which NavigationEntry the CTA leads to.
   */
  public interface LinkHotelCTANavigationEntry {

    public NavigationEntry<?> getNavigationEntry();

  }

  @Inject
  public LinkHotelCTA(LinkHotelCTANavigationEntry linkHotelCTANavigationEntry, AnalyticsHelper analyticsHelper) {
    this.linkHotelCTANavigationEntry = linkHotelCTANavigationEntry;
    this.analyticsHelper = analyticsHelper;
  }

  @Override
  public int iconResource() {
    return R.drawable.ic_cta_link_hotel;
  }

  @Override
  public int textResource() {
    return R.string.link_hotel_cta_txt;
  }

  @Override
  public int contentDescriptionResource() {
    return R.string.accessibility_link_hotel_cta_txt;
  }

  @Override
  public NavigationEntry<?> getNavigationEntry() {
    // Tracking comes first, so the action is logged on each call, even one whose delegate yields a
    // null entry.
    analyticsHelper.trackAction("LinkAHotel",
        MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
    return linkHotelCTANavigationEntry.getNavigationEntry();
  }
}
