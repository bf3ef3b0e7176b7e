/*
 * Builds analytics context maps for wayfinding screens and actions and passes them to
 * AnalyticsHelper. Each method starts from the helper's default context and adds origin and
 * destination names with non-ASCII characters removed. Most methods also add the route type and
 * summary and a "step" value written as current:total, then track either a state (navigation start
 * and end) or an action. Progress comes from getStepDistancePercent: the distance of the steps
 * before the current one, as a percentage of the route total. The methods are static and share no
 * state; routes and facilities are read without null checks, so callers must pass non-null values.
 */
package com.evtetec.wdpro.wayfindingui.utils;

import android.location.Location;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.wayfinding.model.LatLng;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;

import java.util.List;
import java.util.Map;

/**
 * Utils for analytics.
 * 
 *
 */
public final class AnalyticsUtils {

  /**
   * A null input gives "" rather than null, and every character outside the 7-bit ASCII range is
   * dropped; for example, "Café" becomes "Caf".
   */
  public static String removeNonAsciiChars(String chars) {
    if (chars == null) {
      return "";
    }

    return chars.replaceAll("[^\\p{ASCII}]", "");
  }
  
  /**
   * sendStateForNavigationStart.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param viewType
   *          viewType
   * @param route
   *          route
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param pageName
   *          pageName
   */
  public static void sendStateForNavigationStart(AnalyticsHelper analyticsHelper, String viewType, final Route route,
      final Facility originFacility, final Facility destinationFacility, String pageName) {

    final List<Step> steps = route.mSteps;

    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("view.type", viewType);
    context.put("origin", removeNonAsciiChars(originFacility.getName()));
    context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
    // The start is always reported as step 1 with "0%" distance, both as strings; for example, a
    // 5-step route gives "1:5".
    context.put("step", "1" + ":" + steps.size());
    context.put("distance", "0%");
    context.put("page.detailname", route.mSummary);
    context.put("mode", route.routeType);

    String pagePath = "tools/wayfinding/route";

    // A state under a fixed page path, with the caller's page name.
    analyticsHelper.trackStateWithSTEM(pagePath, pageName, context);
  }

  /**
   * sendStateForNavigationEnd.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param viewType
   *          viewType
   * @param route
   *          route
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param pageName
   *          pageName
   */
  public static void sendStateForNavigationEnd(AnalyticsHelper analyticsHelper, String viewType, final Route route,
      final Facility originFacility, final Facility destinationFacility, String pageName) {

    final List<Step> steps = route.mSteps;
    // The end is reported as the last step of the total with "100%"; for example, 4 steps give
    // "4:4". Mode and page.detailname are not included here.
    int stepNum = steps.size();

    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("view.type", viewType);
    context.put("origin", removeNonAsciiChars(originFacility.getName()));
    context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
    context.put("step", String.format("%s:%s", stepNum, stepNum));
    context.put("distance", "100%");

    String pagePath = "tools/wayfinding/route/end";

    analyticsHelper.trackStateWithSTEM(pagePath, pageName, context);
  }

  /**
   * sendActionReroutingComplete.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param viewType
   *          viewType
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param newRoute
   *          newRoute
   */
  public static void sendActionReroutingComplete(AnalyticsHelper analyticsHelper, String viewType,
      final Facility originFacility, final Facility destinationFacility, Route newRoute) {
    // With step 0, no step counts as covered, so this is always 0.
    long stepDistancePercent = getStepDistancePercent(newRoute, 0);

    String actionName = "OffPathAbandon";

    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("link.category", "Wayfind");
    context.put("view.type", viewType);
    context.put("origin", removeNonAsciiChars(originFacility.getName()));
    context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
    context.put("mode", newRoute.routeType);
    context.put("step", String.format("%d:%d", 1, newRoute.mSteps.size()));
    // Stored as a Long percentage, unlike the "0%" and "100%" strings used by the state methods.
    context.put("distance", stepDistancePercent);
    context.put("page.detailname", newRoute.mSummary);

    analyticsHelper.trackAction(actionName, context);
  }

  /**
   * sendActionForRouteSelected.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param route
   *          route
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param actionName
   *          actionName
   */
  public static void sendActionForRouteSelected(AnalyticsHelper analyticsHelper, final Route route,
      final Facility originFacility, final Facility destinationFacility, String actionName) {

    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("link.category", "Wayfind");
    context.put("origin", removeNonAsciiChars(originFacility.getName()));
    context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
    context.put("route.type", route.routeType);
    // No view.type or step here; only the route type and its duration in minutes.
    context.put("route.time", route.mDurationInMinutes);

    analyticsHelper.trackAction(actionName, context);
  }

  /**
   * sendActionForRouteStep.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param viewType
   *          viewType
   * @param route
   *          route
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param stepIndex
   *          stepIndex
   */
  public static void sendActionForRouteStep(AnalyticsHelper analyticsHelper, String viewType, final Route route,
      final Facility originFacility, final Facility destinationFacility, int stepIndex) {
    // An index equal to or past the step count sends nothing at all.
    if (stepIndex < route.mSteps.size()) {

      long stepDistancePercent = getStepDistancePercent(route, stepIndex);

      Map<String, Object> context = analyticsHelper.getDefaultContext();
      context.put("link.category", "Wayfind");
      context.put("view.type", viewType);
      context.put("origin", removeNonAsciiChars(originFacility.getName()));
      context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
      context.put("mode", route.routeType);
      // stepIndex is zero-based but reported one-based: index 2 of 5 steps gives "3:5".
      context.put("step", String.format("%d:%d", stepIndex + 1, route.mSteps.size()));
      context.put("distance", stepDistancePercent);
      context.put("page.detailname", route.mSummary);
      // The step's start coordinates are copied into an android Location; "stepLoc" is only its
      // provider label.
      LatLng stepStart = route.getStep(stepIndex).mStartLocation;
      Location location = new Location("stepLoc");
      location.setLongitude(stepStart.lng);
      location.setLatitude(stepStart.lat);
      // The location is tracked with the same context just before the "Turn" action.
      analyticsHelper.trackLocation(location, context);
      analyticsHelper.trackAction("Turn", context);

    }
  }

  /**
   * getStepDistancePercent.
   * 
   * @param route
   *          route
   * @param currentStep
   *          currentStep
   * @return percentage of the route distance covered by the steps before currentStep
   */
  public static long getStepDistancePercent(Route route, int currentStep) {
    // Sums every step's distance into the total and only the steps before currentStep into the
    // covered part. For example, distances 100, 300 and 600 with currentStep 2 give 400 of 1000,
    // so the result is 40. A currentStep at or past the end gives 100, and currentStep 0 gives 0.
    final List<Step> steps = route.mSteps;

    long totalDistance = 0;
    long distanceCurrentStep = 0;

    for (int i = 0; i < steps.size(); i++) {
      long currStepDistance = steps.get(i).mDistance.value;
      totalDistance += currStepDistance;
      // The step at currentStep itself is not counted as covered.
      distanceCurrentStep += i < currentStep ? currStepDistance : 0;
    }

    long stepDistancePercent = 0;
    // A zero total, such as a route with no steps, returns 0 instead of dividing by zero.
    if (totalDistance != 0) {
      // The multiplication happens first so the long division keeps precision, and the result is
      // truncated: 1 of 3 units gives 33.
      stepDistancePercent = 100 * distanceCurrentStep / totalDistance;
    }
    return stepDistancePercent;
  }

  /**
   * sendActionForRouteListOpened.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param originFacility
   *          originFacility
   * @param destinationFacility
   *          destinationFacility
   * @param route
   *          route
   * @param currentStep
   *          currentStep
   */
  public static void sendActionForRouteListOpened(AnalyticsHelper analyticsHelper, final Facility originFacility,
      final Facility destinationFacility, Route route, int currentStep) {
    String actionName = "ExpandList";
    // currentStep is zero-based here too and is used without a range check.
    long stepDistancePercent = getStepDistancePercent(route, currentStep);

    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put("link.category", "Wayfind");
    context.put("origin", removeNonAsciiChars(originFacility.getName()));
    context.put("destination", removeNonAsciiChars(destinationFacility.getName()));
    context.put("mode", route.routeType);
    // Reported one-based, like sendActionForRouteStep: currentStep 0 on 4 steps gives "1:4".
    context.put("step", String.format("%d:%d", currentStep + 1, route.mSteps.size()));
    context.put("distance", stepDistancePercent);
    context.put("page.detailname", route.mSummary);

    analyticsHelper.trackAction(actionName, context);
  }
  
  /**
   * sendActionForLocationServicesDialog.
   * 
   * @param analyticsHelper
   *          analyticsHelper
   * @param isAccepted
   *          isAccepted
   */
  public static void sendActionForLocationServicesDialog(AnalyticsHelper analyticsHelper, boolean isAccepted) {
    Map<String, Object> contextData = analyticsHelper.getDefaultContext();
    contextData.put("link.category", "EnableLoc");
    // Accepting the dialog is tracked as "Settings" and declining as "NotNow", both under the
    // "EnableLoc" category.
    String actionName = isAccepted ? "Settings" : "NotNow";
    analyticsHelper.trackAction(actionName, contextData);
  }
}
