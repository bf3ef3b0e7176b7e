package com.evtetec.wdpro.wayfindingui.routing;

import android.location.Location;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.UpdatePriority;
import com.evtetec.wdpro.wayfindingui.utils.MathUtil;
import com.evtetec.wdpro.wayfindingui.utils.PolyDecoder;
import com.evtetec.wdpro.wayfindingui.utils.RouteUtils;
import com.evtetec.wdpro.wayfindingui.utils.SphericalUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of a routing handler.
 */
public final class RoutingHandlerImpl implements RoutingHandler {
  /**
   * Key under which this handler schedules and removes its repeating location updates.
   */
  private static final String TAG_LISTENER = "ROUTING_LISTENER";
  /**
   * Update interval passed to the location monitor, both when routing starts and when a new
   * listener resumes it.
   */
  private static final long NAVIGATION_UPDATE_INTERVAL = 2000;
  /**
   * Off-path tolerance, in meters, used while the user is still on the first step of the route.
   */
  private static final double FIRST_STEP_OFF_PATH_DISTANCE = 27.432;
  private final double minStepTolerance;
  private final double maxStepTolerance;

  private Bus bus;
  private EventLocationMonitor eventLocationMonitor;
  //internal flag if there is a routing process running (new route fetching is not considered part of the process)
  private boolean isRouting;
  private boolean fetchingNewRoute;
  private List<String> routingListeners;
  //current route guided to the user
  private Route route;
  //current step in the route indicating where we are in our way to the destination
  private int currentStep;
  //list of the route step points in format for location accuracy tolerance
  private List<StepInfo> stepInfoList;
  //internal list the steps reached by the user in current route
  private boolean[] reachedSteps;
  //list of the route points used to check if user deviates form route
  private List<LatitudeLongitude> routePoints;

  private WayfindingUIManager wayfindingUIManager;

  @Inject
  public RoutingHandlerImpl(Bus bus, EventLocationMonitor eventLocationMonitor,
                            WayfindingUIManager wayfindingUIManager) {
    this.eventLocationMonitor = eventLocationMonitor;
    this.bus = bus;
    this.wayfindingUIManager = wayfindingUIManager;
    // Bounds in meters for each step's tolerance. From the third step on, startRouting clamps half
    // the distance between step starts into this range.
    this.maxStepTolerance = 13.716000000000001;
    this.minStepTolerance = 6.096;
    routingListeners = new ArrayList<>();
  }

  @Override
  public void startRouting(final Route route) {
    DLog.d("Start routing", this);
    // reset the current state, in case of new route
    this.currentStep = 0;

    this.route = route;
    List<StepInfo> stepInfoList = new ArrayList<StepInfo>();
    // The first two steps keep the maximum tolerance. Example: step starts 20 m apart give 10 m; 8
    // m apart give 4 m, raised to 6.096; 40 m apart give 20 m, lowered to 13.716.
    for (int i = 0; i < route.mSteps.size(); i++) {
      double stepTolerance = maxStepTolerance;
      // from the third step on, use half the distance to the previous step,
      // clamped between the minimum and maximum step tolerance
      if (i > 1) {
        Step previousStep = route.getStep(i - 1);
        Step currentStepInfo = route.getStep(i);
        double distanceBetweenSteps = SphericalUtil.computeDistanceBetween(
                new LatitudeLongitude(previousStep.mStartLocation.lat, previousStep
                        .mStartLocation.lng),
                new LatitudeLongitude(currentStepInfo.mStartLocation.lat, currentStepInfo
                        .mStartLocation.lng)) / 2.0;
        if (distanceBetweenSteps < minStepTolerance) {
          stepTolerance = minStepTolerance;
        } else if (distanceBetweenSteps > maxStepTolerance) {
          stepTolerance = maxStepTolerance;
        } else {
          stepTolerance = distanceBetweenSteps;
        }
      }
      stepInfoList.add(new StepInfo(route.getStep(i), stepTolerance));
    }

    this.stepInfoList = stepInfoList;
    // One flag per step, all false, so a new route starts with no step reached.
    this.reachedSteps = new boolean[stepInfoList.size()];
    this.routePoints = PolyDecoder.decodePoly(route.mOverviewPolyline);
    this.isRouting = true;
    eventLocationMonitor.scheduleRepeatingLocationUpdates(NAVIGATION_UPDATE_INTERVAL, TAG_LISTENER,
            UpdatePriority.HIGH_ACCURACY);
    // Location updates arrive through the bus, so onLocationUpdate only runs after this
    // registration.
    bus.register(this);
  }

  @Override
  public void stopRouting() {
    if (route != null) {
      DLog.d("Stop routing", this);
      // unregister from Otto and stop location updates
      bus.unregister(this);
      eventLocationMonitor.removeRepeatingLocationUpdates(TAG_LISTENER);
      // clean current state
      route = null;
      stepInfoList.clear();
      reachedSteps = null;
      routePoints.clear();
      isRouting = false;
      fetchingNewRoute = false;
    }
  }

  @Override
  public int getCurrentStep() {
    return currentStep;
  }

  @Override
  public boolean isRoutingExecuting() {
    return route != null;
  }

  @Override
  public void registerRoutingListener(String tag) {
    routingListeners.add(tag);
    // if routing is not actually being calculated, start doing it
    if(!isRouting && route!=null){
      isRouting = true;
      eventLocationMonitor.scheduleRepeatingLocationUpdates(NAVIGATION_UPDATE_INTERVAL, TAG_LISTENER,
              UpdatePriority.HIGH_ACCURACY);
    }
  }

  @Override
  public void unregisterRoutingListener(String tag) {
    routingListeners.remove(tag);
    // if there is no one that needs the routing updated, no need to keep calculating
    if(routingListeners.isEmpty() && isRouting) {
      isRouting = false;
      eventLocationMonitor.removeRepeatingLocationUpdates(TAG_LISTENER);
    }
  }

  @Override
  public Route getRoute() {
    return route;
  }

  @Override
  public Location getCurrentLocation() {
    return eventLocationMonitor.getLastKnownLocation();
  }

  @Subscribe
  public final void onLocationUpdate(EventLocationMonitor.LocationUpdateEvent event) {
    // Updates are ignored while a new route is being fetched, so one off-route position does not
    // send repeated requests.
    if(!fetchingNewRoute && isRouting){
      Location lastLocation = event.location;
      LatitudeLongitude localLatLong = new LatitudeLongitude(lastLocation.getLatitude(), lastLocation.getLongitude());
      // The first step uses the wider fixed tolerance. Later steps use the value computed in
      // startRouting.
      double stepTolerance = currentStep == 0 ? FIRST_STEP_OFF_PATH_DISTANCE : stepInfoList
              .get(currentStep).stepTolerance;
      // check if the user deviates from path
      boolean isOnRoute = isOnRoute(localLatLong, routePoints, stepTolerance);
      if(isOnRoute){
        // fire events
        boolean stepUpdate = false;
        boolean lastStep = currentStep == stepInfoList.size() - 1;

        double accuracy = lastLocation.getAccuracy();
        boolean currentStepReached = reachedStepStart(localLatLong, stepInfoList.get(currentStep), accuracy);
        // A step first counts as reached when the user comes within its start radius. The index
        // advances only after the user leaves that radius, and never past the last step.
        if (!reachedSteps[currentStep] && currentStepReached) {
          // we should jump to next step only if current step is already reached
          reachedSteps[currentStep] = true;
          stepUpdate = true;
        } else if (reachedSteps[currentStep] && !currentStepReached && !lastStep) {
          stepUpdate = true;
          currentStep++;
        } else {
          // it couldn't be the current step so follow rest of the steps until we find which one they reached
          for (int i = currentStep + 1; i < stepInfoList.size() && !stepUpdate; i++) {
            currentStepReached = reachedStepStart(localLatLong, stepInfoList.get(i), accuracy);
            if (currentStepReached && currentStep < stepInfoList.size() - 1) {
              stepUpdate = true;
              currentStep = i;
            }
          }
        }
        if (stepUpdate && currentStep < route.mSteps.size()) {
          // Sends the reached flag so listeners can tell arriving at a step from moving onto the
          // next one.
          bus.post(new UpdateStepEvent(currentStep, reachedSteps[currentStep]));
          DLog.d("POST STEP - CURRENT STEP: " + currentStep, this);
        }

        // check that we consider the destination has been arrived
        if (currentStep == route.mSteps.size() - 1) {
          StepInfo stepInfo = stepInfoList.get(stepInfoList.size() - 1);
          // Arrival is measured to the end of the last step. Example: accuracy 5 m and tolerance
          // 10 m count any distance under 15 m as arrived.
          double stepTolerateLocation = lastLocation.getAccuracy() + stepInfo.stepTolerance;
          double distance = SphericalUtil.computeDistanceBetween(localLatLong,
                  new LatitudeLongitude(stepInfo.step.mEndLocation.lat, stepInfo.step.mEndLocation.lng));
          DLog.d("Distance to DESTINATION: " + distance);
          if (distance < stepTolerateLocation) {
            bus.post(new DestinationArrivedEvent());
            // stopRouting unregisters from the bus and clears the step state, so no later update
            // is handled for this route.
            stopRouting();
          }
        }
      } else {
        bus.post(new ReroutingEvent());

        DLog.d("Rerouting, waiting for new directions", this);
        // we need to send a new request
        LatitudeLongitude destination = new LatitudeLongitude(route.mEndLocation.lat, route.mEndLocation.lng);
        wayfindingUIManager.fetchWalkingDirections(localLatLong, destination);
        // Until directions come back, later updates skip the whole check.
        fetchingNewRoute = true;
      }
    }
  }

  @Subscribe
  public final void onLocationConnectionFailed(EventLocationMonitor.LocationConnectionFailedEvent event) {
  }

  @Subscribe
  public final void onDirectionsEvent(WayfindingUIManager.DirectionsEvent event) {
    if (event.success) {
      List<Route> permantData = RouteUtils.getRoutesFromDirections(event.payload);
      if (!permantData.isEmpty()) {
        DLog.d("New route available", this);
        route = permantData.get(0);
        routePoints = PolyDecoder.decodePoly(route.mOverviewPolyline);
        bus.post(new NewRouteEvent(route));
        // startRouting resets the step index and reached flags for the new route.
        bus.unregister(this);
        startRouting(route);
      }
      else {
        bus.post(new NewRouteEvent(null));
        DLog.d("Routes to reroute were longer than 99min", this);
      }
    } else {
      bus.post(new NewRouteEvent(null));
      DLog.d("Failed to get a new route", this);
    }
    // Cleared on success, empty result and failure alike so location checks resume. With no new
    // route the old one stays, and the next off-route update requests again.
    fetchingNewRoute = false;
  }

  /**
   * Checks whether the last location result is close enough to the provided step within the range of accuracy
   *
   * @param lastLocation  - last known position of the user
   * @param stepInfo      - step whose start location is checked, with its tolerance
   * @param accuracyRange - accuracy of the device location detected
   * @return true if the user is within the step tolerance plus the accuracy of the step start
   */
  private static boolean reachedStepStart(LatitudeLongitude lastLocation, StepInfo stepInfo, double accuracyRange) {
    // Example: accuracy 5 m plus tolerance 10 m means a start closer than 15 m counts as reached.
    double stepAccuracyRange = accuracyRange + stepInfo.stepTolerance;
    LatitudeLongitude stepLatLon = new LatitudeLongitude(stepInfo.step.mStartLocation.lat,
            stepInfo.step.mStartLocation.lng);
    double distance = SphericalUtil.computeDistanceBetween(lastLocation, stepLatLon);
    return distance < stepAccuracyRange;
  }

  /**
   * Checks whether the user location lies within the given tolerance (in meters) of any segment of the route,
   * measured along great circles.
   */
  private boolean isOnRoute(LatitudeLongitude userLocation, List<LatitudeLongitude> routePoints, double tolerance) {
    // An empty polyline has nothing to be on, so it always counts as off route and leads to a
    // reroute.
    if (routePoints.size() == 0) {
      return false;
    } else {
      // Distances are compared as haversines of central angles on a sphere of radius 6371009 m.
      // That keeps their order for angles up to pi and avoids inverse trig.
      double toleranceEarth = MathUtil.hav(tolerance / 6371009d);
      double lat3 = Math.toRadians(userLocation.latitude);
      double lng3 = Math.toRadians(userLocation.longitude);
      // Starting at the first point makes the first pass test a zero-length segment at the first
      // point, so the route is treated as an open path.
      LatitudeLongitude point1 = routePoints.get(0);
      double lat1 = Math.toRadians(point1.latitude);
      double lng1 = Math.toRadians(point1.longitude);

      for (LatitudeLongitude point2 : routePoints) {
        double lat2 = Math.toRadians(point2.latitude);
        double lng2 = Math.toRadians(point2.longitude);

        double havDist3p1 = MathUtil.havDistance(lat1, lat3, lng1 - lng3);
        // Being within tolerance of either endpoint is enough.
        if (havDist3p1 <= toleranceEarth) {
          return true;
        }
        double havDist3p2 = MathUtil.havDistance(lat2, lat3, lng2 - lng3);
        if (havDist3p2 <= toleranceEarth) {
          return true;
        }
        double sinLat1 = Math.sin(lat1);
        double cosLat2 = Math.cos(lat2);
        double cosLat3 = Math.cos(lat3);
        double lng31 = lng3 - lng1;
        double lng21 = lng2 - lng1;
        double a = Math.sin(lng31) * cosLat3;
        double b = Math.sin(lng21) * cosLat2;
        double c = cosLat3 * (2.0D * sinLat1) * MathUtil.hav(lng31) + Math.sin(lat3 - lat1);
        double d = sinLat1 * 2.0D * cosLat2 * MathUtil.hav(lng21) + Math.sin(lat2 - lat1);
        double f = (a * a + c * c) * (b * b + d * d);
        // Haversine of the cross-track angle to the great circle through both points. When f is
        // not positive the factor falls back to 1.
        double crossTrack = (f <= 0.0D ? 1.0D : (d * a - c * b) / Math.sqrt(f))
                * (2.0D * Math.sqrt((1.0D - havDist3p1) * havDist3p1));
        double crossTrackSquared = crossTrack * crossTrack;
        double havCrossTrack = crossTrackSquared / (1.0D + Math.sqrt(1.0D - crossTrackSquared)) * 0.5D;
        if (!(havCrossTrack > toleranceEarth)) {
          double havMinSpherical = MathUtil.havDistance(lat1, lat2, lng1 - lng2);
          double newTolerance = (1.0D - 2.0D * havMinSpherical) * havCrossTrack + havMinSpherical;
          // Checks that the closest point on the great circle lies within the segment, not beyond
          // either endpoint.
          if (!(havDist3p1 > newTolerance || havDist3p2 > newTolerance)) {
            if (havMinSpherical < 0.74D) {
              return true;
            }

            double cosCrossTrack = 1.0D - 2.0D * havCrossTrack;
            double rightAlongTrack = (havDist3p1 - havCrossTrack) / cosCrossTrack;
            double leftAlongTrack = (havDist3p2 - havCrossTrack) / cosCrossTrack;
            double rightDistance = Math.sqrt((1.0D - rightAlongTrack) * rightAlongTrack);
            double leftDistance = Math.sqrt((1.0D - leftAlongTrack) * leftAlongTrack);

            if ((rightDistance + leftDistance - (leftAlongTrack * rightDistance + rightAlongTrack * leftDistance) * 2.0D)
                    * 2.0D > 0.0D) {
              return true;
            }
          }
        }

        // The end of this segment becomes the start of the next.
        lat1 = lat2;
        lng1 = lng2;
      }

      return false;
    }
  }

  //INNER CLASSES

  private final class StepInfo {
    Step step;
    double stepTolerance;

    public StepInfo(Step step, double tolerance) {
      this.step = step;
      this.stepTolerance = tolerance;
    }
  }

}
