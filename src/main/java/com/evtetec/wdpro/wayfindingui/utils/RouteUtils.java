package com.evtetec.wdpro.wayfindingui.utils;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Route and facility type helpers.
 */
public final class RouteUtils {

  /**
   * Routes longer than this do not fit the route tabs, which show at most two digits of minutes.
   */
  public static final long MAX_ROUTE_DURATION_MINUTES = 99;

  private RouteUtils() {
  }

  /**
   * Flattens the routes of every directions answer, in order, leaving out the routes that take
   * more than {@link #MAX_ROUTE_DURATION_MINUTES} minutes. Null answers are skipped.
   */
  public static List<Route> getRoutesFromDirections(List<Directions> directionsList) {
    List<Route> routes = new ArrayList<>();
    if (directionsList != null) {
      for (Directions directions : directionsList) {
        if (directions == null || directions.mRoutes == null) {
          continue;
        }
        for (Route route : directions.mRoutes) {
          if (route.mDurationInMinutes <= MAX_ROUTE_DURATION_MINUTES) {
            routes.add(route);
          }
        }
      }
    }
    return routes;
  }

  /**
   * @return the type of the facility among the given types, null when none matches
   */
  public static FacilityType lookupFacilityType(List<FacilityType> facilityTypes, Facility facility) {
    return new FacilityTypeContainer(facilityTypes).lookupByFacility(facility);
  }
}
