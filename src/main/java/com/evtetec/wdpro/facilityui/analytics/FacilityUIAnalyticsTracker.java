/*
 * Sends facility analytics actions through AnalyticsHelper, each built from the helper's default
 * context plus a FinderItemTrackable's attributes. The expand and tab-tap methods wrap a
 * FinderItem and fix the action name. The location variant also adds the device's latitude and
 * longitude under "lat" and "long" when a location can be had.
 */
package com.evtetec.wdpro.facilityui.analytics;

import android.location.Location;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.widget.ExpandableView;

import java.util.Map;

import javax.inject.Inject;

public final class FacilityUIAnalyticsTracker {

  private static final String LAT = "lat";
  private static final String LON = "long";

  private final AnalyticsHelper analyticsHelper;
  private final LocationMonitor locationMonitor;

  @Inject
  public FacilityUIAnalyticsTracker(AnalyticsHelper analyticsHelper, LocationMonitor locationMonitor) {
    this.analyticsHelper = analyticsHelper;
    this.locationMonitor = locationMonitor;
  }

  public final void trackAction(final String name, final FinderItemTrackable trackableAttributes) {
    // Item attributes are put after the defaults, so a key present in both takes the item's value.
    final Map<String, Object> context = analyticsHelper.getDefaultContext();

    context.putAll(trackableAttributes.getTrackableAttributes());

    analyticsHelper.trackAction(name, context);
  }

  /**
   * Tracks that the dining plans section of the item's detail screen was opened.
   */
  public final void trackDetailInfoDiningPlanExpandedState(final FinderItem finderItem) {
    trackAction("DiningPlansExpand", new FinderItemTrackable(finderItem));
  }

  /**
   * Tracks that the accessibility section of the item's detail screen was opened.
   */
  public final void trackDetailAccessibilityExpandedState(final FinderItem finderItem) {
    trackAction("AccessibilityExpand", new FinderItemTrackable(finderItem));
  }

  /**
   * Tracks that a section of the item's detail screen was opened; the action is named after the
   * section.
   */
  public final void trackTabTap(final FinderItem finderItem, final ExpandableView.TapEvent tapEvent) {
    trackAction(tapEvent.name(), new FinderItemTrackable(finderItem));
  }

  public final void trackActionWithLocation(final String name, final FinderItemTrackable trackableAttributes) {
    final Map<String, Object> context = analyticsHelper.getDefaultContext();

    context.putAll(trackableAttributes.getTrackableAttributes());
    
    // With no last known fix, a single update is scheduled and the last known location is read
    // again at once; if that is still null the action goes out without coordinates.
    Location location = locationMonitor.getLastKnownLocation(true);
    if (location == null) {
      locationMonitor.scheduleSingleLocationUpdate(true);
      location = locationMonitor.getLastKnownLocation(true);
    }
    if(location != null) {
      context.put(LAT, location.getLatitude());
      context.put(LON, location.getLongitude());
    }
    
    analyticsHelper.trackAction(name, context);
  }

}
