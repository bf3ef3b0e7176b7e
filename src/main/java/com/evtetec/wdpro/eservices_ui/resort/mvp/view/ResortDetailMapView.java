/*
 * Declares what a resort map screen offers its presenter. It takes facilities grouped by
 * coordinate, where a multimap lets one location hold several items. It exposes its arguments
 * bundle and adjusts the visible bounds for one or several facilities.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

import android.os.Bundle;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;

public interface ResortDetailMapView {

    void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> facilityItems);

    Bundle getArguments();

    void boundsContainsLatitudeLongitude();

    void refreshBoundsBySeveralFacilities(LatitudeLongitudeBounds facilitiesBounds);

    void refreshBoundsByOneFacilityWithoutGuestLocation(ImmutableCollection<FinderItem> firstValue);

}
