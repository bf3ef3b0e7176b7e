/*
 * Chooses the location line shown for a facility from its ancestors. An item related to more than
 * one facility gets no location. With a single theme park the land is tried first; with several
 * parks the park comes first. The constructor keeps only the theme parks from the injected
 * properties and throws IllegalStateException when none remain.
 */
package com.evtetec.wdpro.facilityui.business;

import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.PropertyUtil;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

public final class FacilityLocationRule {

  public List<Property> themeParks;

  @Inject
  public FacilityLocationRule(List<Property> themeParks) {
    this.themeParks = PropertyUtil.getThemeParks(themeParks);
    if (this.themeParks.isEmpty()) {
      throw new IllegalStateException("App has no theme parks");
    }
  }

  public final String getLocationString(FinderItem facility) {
    if (facility instanceof FacilityFinderItem && ((FacilityFinderItem) facility).relatedFacilities > 1) {
      return "";
    } else if (themeParks.size() == 1) {
      return getLocationForSinglePark(facility);
    } else {
      return getLocationForMultiParks(facility, false);
    }
  }

  /**
   * With showLand and both park and land present, the park line is park, newline, land; otherwise
   * just the park. Candidates go to FinderAdapterUtils.either as park, resort, entertainment
   * venue, water park, resort area, then an empty string.
   */
  public static String getLocationForMultiParks(FinderItem facility, boolean showLand) {
    String idParkLocation;
    if (!showLand ||
        Strings.isNullOrEmpty(facility.getAncestorThemePark()) ||
        Strings.isNullOrEmpty(facility.getAncestorLand())) {
      idParkLocation = facility.getAncestorThemePark();
    } else {
      idParkLocation = facility.getAncestorThemePark() + "\n" + facility.getAncestorLand();

    }
    return FinderAdapterUtils.either(idParkLocation, facility.getAncestorResort(),
        facility.getAncestorEntertainmentVenue(), facility.getAncestorWaterPark(),
        facility.getAncestorResortArea(), "");
  }

  public static String getLocationForSinglePark(FinderItem facility) {
    return FinderAdapterUtils.either(facility.getAncestorLand(),
        facility.getAncestorEntertainmentVenue(), facility.getAncestorResort(),
        facility.getAncestorThemePark(), "");
  }

}
