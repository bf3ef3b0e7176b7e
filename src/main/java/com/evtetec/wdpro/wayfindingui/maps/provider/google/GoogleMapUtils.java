package com.evtetec.wdpro.wayfindingui.maps.provider.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;

import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.TravelType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that add markers and polylines to a GoogleMap. The returned objects stay on the
 * map until the caller removes them.
 */
public final class GoogleMapUtils {

  /**
   * Adds transportation pins to the map.
   *
   * @param googleMap {@link GoogleMap}
   * @param possibleRoute {@link Route}
   * @return {@link List}
   */
  public static List<Marker> addTransitTypeMarker(final GoogleMap googleMap, final Route possibleRoute) {
    List<Marker> transportations = new ArrayList<Marker>();
    for (final Step step : possibleRoute.mSteps) {
      if (step.mTransportType.isTransit) {
        // The step's transport type is matched to a TravelType by its string form.
        TravelType travelType = TravelType.getTravelType(step.mTransportType.toString());
        int resourceId = travelType.iconPreviewMapResource;
        List<LatLng> path = PolyUtil.decode(step.mPolyline);
        // A step whose decoded path is empty gets no markers. Otherwise it gets two, at the first
        // and last points, so a single-point path puts two markers on the same spot.
        if (!path.isEmpty()) {
          transportations.add(googleMap.addMarker(
              new MarkerOptions().position(path.get(0))
                  .anchor(0.5f, 0.5f)
                  .icon(BitmapDescriptorFactory.fromResource(resourceId))
                  .flat(false)));
          transportations.add(googleMap.addMarker(
              new MarkerOptions()
                  .position(path.get(path.size() - 1))
                  .anchor(0.5f, 0.5f)
                  .icon(BitmapDescriptorFactory.fromResource(resourceId))
                  .flat(false)));
        }
      }
    }

    return transportations;
  }

  /**
   * Adds pins to google map according to the given route directions
   * It will only add the pins if the step for the route is walking
   * and not the first step.
   * @param route Route with the directions information
   * @param googleMap the Google Map where the pins will be added
   */
  public static List<Marker> addTurnByTurnPins(final Route route, final GoogleMap googleMap) {
    final List<Marker> result = new ArrayList<Marker>();
    for (Step step : route.mSteps) {
      // indexOf returns the first equal step, so any step equal to the first one is skipped as
      // well.
      if (route.mSteps.indexOf(step) != 0 && step.mTransportType.isWalking) {
        result.add(googleMap.addMarker(new MarkerOptions()
            .position(new LatLng(step.mStartLocation.lat, step.mStartLocation.lng))
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.waypoint))
            .anchor(0.5f, 0.5f)
            .flat(false)));
      }
    }

    return result;
  }

  /**
   * Adds a facility type pin to the map.
   *
   * @param context context to get access to the context resources.
   * @param latLng {@link LatLng} coordinates of the pin to be added.
   * @param facilityTypeIcon id where is located the facility type icon file or "drawable" identifier.
   * @param map {@link GoogleMap} to add the marker.
   * @return {@link Marker} the Google marker that was added to the map.
   */
  public static Marker addFacilityTypePin(final Context context, final LatLng latLng,
      final int facilityTypeIcon, final GoogleMap map) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inMutable = true;
    // The pin is decoded as mutable and then doubled, without filtering. For example, a 40x50 pin
    // becomes 80x100.
    Bitmap pinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin, options);
    pinBitmap = Bitmap.createScaledBitmap(pinBitmap, pinBitmap.getWidth() * 2, pinBitmap.getHeight() * 2, false);
    Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), facilityTypeIcon);
    Canvas canvas = new Canvas(pinBitmap);
    // The icon is drawn at its own size, offset by a fraction of the pin size. On an 80x100 pin
    // its top-left corner lands at about (17.8, 22.2).
    canvas.drawBitmap(iconBitmap,
        (float) pinBitmap.getWidth() / 4.5f, (float) pinBitmap.getHeight() / 4.5f,
        new Paint(Paint.FILTER_BITMAP_FLAG));


    // No anchor is set, so Google Maps uses its default bottom-center anchor, unlike the centered
    // markers elsewhere in this class.
    MarkerOptions markerOptions = new MarkerOptions().position(latLng)
        .icon(BitmapDescriptorFactory.fromBitmap(pinBitmap))
        .flat(false);
    return map.addMarker(markerOptions);
  }

  /**
   * Draws walking path points as polylines with a stroke below them.
   * @param context for color resources
   * @param map to draw the paths.
   * @param allTravelPathPoints all the points in the possible routes.
   * @return List of polylines represented by your points joined.
   */
  static List<Polyline> drawWalkingDirections(final Context context, final GoogleMap map,
                                              final List<List<LatLng>> allTravelPathPoints) {
    List<Polyline> polylines = new ArrayList<Polyline>();

    // An empty input produces an empty list.
    if (!allTravelPathPoints.isEmpty()) {

      for (List<LatLng> list : allTravelPathPoints) {
        PolylineOptions options = new PolylineOptions();
        PolylineOptions stroke = new PolylineOptions();

        //Here we add the points to both polyline options.
        for (LatLng point : list) {
          stroke.add(point);
          options.add(point);
        }

        //appearance of the path line
        options.geodesic(true);
        // The path sits at zIndex 1000 and is 20 px wide. The stroke sits at zIndex 900 and is 23
        // px wide, so it shows about 1.5 px on each side of the path.
        options.zIndex(1000);
        options.width(20);
        options.color(ContextCompat.getColor(context, R.color.colorPolylineWalking));

        //appearance of the wider stroke drawn below the path line
        stroke.geodesic(true);
        stroke.zIndex(900);
        stroke.width(23);
        stroke.color(ContextCompat.getColor(context, R.color.colorPolylineStrokeWalking));

        // The stroke is added first, but zIndex alone decides which polyline is drawn on top.
        Polyline strokePolyLine = map.addPolyline(stroke);
        Polyline polyline =  map.addPolyline(options);

        // The result holds two polylines per input list, path then stroke: three lists give six
        // entries.
        polylines.add(polyline);
        polylines.add(strokePolyLine);
      }
    }

    return polylines;
  }

  /**
   * Gets if the point is visible on the screen.
   * @param point to check
   * @param height of the screen.
   * @param width of the screen.
   * @return if the point is visible.
   */
  static boolean isOnScreen(final Point point, final int height, final int width) {
    // Both edges are inclusive, so x == width still counts as on screen. A null point counts as
    // off screen.
    return null != point && point.x >= 0 && point.y >= 0 && point.x <= width && point.y <= height;
  }

  /**
   * Adds a single marker to the map.
   * @param latLng the coordinates to place the pin.
   * @param icon to place on the map.
   * @param map {@link GoogleMap} where the pin will be placed.
   * @return A {@link Marker} added to the map.
   */
  public static Marker addSingleMarker(final LatLng latLng, final int icon, final GoogleMap map) {
    // Anchored at the icon's center.
    final MarkerOptions markerOptions = new MarkerOptions().position(latLng)
        .anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromResource(icon))
        .flat(false);
    return map.addMarker(markerOptions);
  }

  /**
   * Turns the marker to the given rotation in about 1.5 seconds, from the rotation it has now.
   */
  static void rotateMarker(final Marker marker, final float toRotation) {
    Handler handler = new Handler();
    handler.post(new RotateMarkerRunnable(SystemClock.uptimeMillis(), new LinearInterpolator(), toRotation,
        marker.getRotation(), marker, handler));
  }
}
