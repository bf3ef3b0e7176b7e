/*
 * Checks that a directions answer of three one-step walking routes keeps only the route that
 * neither runs along a filtered road nor is too long. The answer is read with Gson and wrapped in
 * Directions with UIUtils.getRoadsToFilterBy(). The remaining routes are then taken through
 * RouteUtils.getRoutesFromDirections.
 */
package com.evtetec.wdpro.wayfindingui.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The routes the directions screens offer: the walking routes along roads closed to guests are
 * dropped when the answer is read, and routes longer than the route tabs can show are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectionsShownTest {

    /**
     * JSON for one route with one leg and one walking step, both lasting the given seconds; only
     * the summary, the duration and the step's instructions change between calls.
     */
    private static String route(String summary, long seconds, String instructions) {
        return "{\"summary\":\"" + summary + "\",\"overview_polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"},"
                + "\"legs\":[{\"duration\":{\"value\":" + seconds + "},\"distance\":{\"value\":800},"
                + "\"start_location\":{\"lat\":28.41,\"lng\":-81.58},\"end_location\":{\"lat\":28.42,\"lng\":-81.58},"
                + "\"steps\":[{\"duration\":{\"value\":" + seconds + "},\"distance\":{\"value\":800},"
                + "\"start_location\":{\"lat\":28.41,\"lng\":-81.58},\"end_location\":{\"lat\":28.42,\"lng\":-81.58},"
                + "\"travel_mode\":\"WALKING\",\"polyline\":{\"points\":\"_p~iF~ps|U\"},"
                + "\"html_instructions\":\"" + instructions + "\"}]}]}";
    }

    @Test
    public void closedRoadsAndOverlongRoutesAreNotOffered() {
        // Main Street lasts 600 s and should be kept. The Service Road route lasts 300 s and
        // should be dropped by the road filter. The long way lasts 7200 s, which is 120 minutes,
        // and should be left out as too long.
        String json = "{\"status\":\"OK\",\"routes\":["
                + route("Main Street", 600, "Head north on <b>Main Street</b>") + ","
                + route("Backstage", 300, "Turn left onto <b>Service Road</b>") + ","
                + route("Long way", 7200, "Head south on <b>Lake Road</b>") + "]}";
        com.evtetec.wdpro.wayfinding.googlemaps.model.Directions answer = new Gson().fromJson(json,
                com.evtetec.wdpro.wayfinding.googlemaps.model.Directions.class);

        Directions walking = new Directions(answer, UIUtils.getRoadsToFilterBy());
        // The null in the list stands for directions that are missing, and it is expected to add
        // no routes.
        List<Route> routes = RouteUtils.getRoutesFromDirections(Arrays.asList(walking, null));

        assertEquals(1, routes.size());
        assertEquals("Main Street", routes.get(0).mSummary);
        // 600 s / 60 = 10 minutes.
        assertEquals(10, routes.get(0).mDurationInMinutes);
    }
}
