/*
 * Reads a directions answer with Gson into the googlemaps model, as the HTTP client does, and
 * turns it into routes with DirectionsApiClientImpl.toDirections, given a set of road names to
 * leave out. The first test follows one answer holding two routes. The monorail route is kept, and
 * its walking step is expected to be replaced by its sub-steps. The service-road route is expected
 * to be dropped. It checks minute rounding, how instructions are split into direction, maneuver
 * and extra text, and the transit details. The second test checks that an answer with no routes
 * raises DirectionsNotFoundException.
 */
package com.evtetec.wdpro.wayfinding.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.wdpro.wayfinding.exceptions.DirectionsNotFoundException;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfinding.model.TransportType;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Collections;

/**
 * The directions service's JSON answer, read the way the HTTP client reads it (Gson), becomes
 * routes made of the first leg's flattened steps.
 */
public class DirectionsAnswerTest {

    /**
     * The first route's leg lasts 121 s and has two steps. The walk has three sub-steps, one of
     * them with no html_instructions, and the transit step's line has the agency "Walt Disney
     * World" and a MONORAIL vehicle. The second route's only step runs along "Backstage Service
     * Rd".
     */
    private static final String ANSWER = "{\"status\":\"OK\",\"routes\":["
            // A transit route: walk (with two sub-steps) to a WDW monorail.
            + "{\"summary\":\"monorail\",\"overview_polyline\":{\"points\":\"abc\"},"
            + "\"bounds\":{\"northeast\":{\"lat\":28.42,\"lng\":-81.57},\"southwest\":{\"lat\":28.40,\"lng\":-81.59}},"
            + "\"legs\":[{\"distance\":{\"value\":1200,\"text\":\"1.2 km\"},\"duration\":{\"value\":121,\"text\":\"3 mins\"},"
            + "\"end_location\":{\"lat\":28.41,\"lng\":-81.58},\"end_address\":\"Resort\","
            + "\"steps\":["
            + "{\"html_instructions\":\"Walk to station\",\"polyline\":{\"points\":\"w\"},\"travel_mode\":\"WALKING\","
            + "\"steps\":[{\"html_instructions\":\"Head <b>north</b> on <b>Main St</b>\",\"polyline\":{\"points\":\"s1\"}},"
            + "{\"polyline\":{\"points\":\"no-text\"}},"
            + "{\"html_instructions\":\"Turn <b>left</b><div style=\\\"x\\\">Destination on the right</div>\",\"polyline\":{\"points\":\"s2\"}}]},"
            + "{\"html_instructions\":\"Monorail towards Resort\",\"polyline\":{\"points\":\"m\"},\"travel_mode\":\"TRANSIT\","
            + "\"transit_details\":{\"departure_stop\":{\"name\":\"Park Station\"},\"arrival_stop\":{\"name\":\"Resort Station\"},"
            + "\"line\":{\"agencies\":[{\"name\":\"Walt Disney World\"}],\"vehicle\":{\"type\":\"MONORAIL\"}}}}"
            + "]}]},"
            // A walking route along a service road, which the filter drops.
            + "{\"summary\":\"service road\",\"overview_polyline\":{\"points\":\"def\"},"
            + "\"legs\":[{\"duration\":{\"value\":30},\"steps\":["
            + "{\"html_instructions\":\"Walk along <b>Backstage Service Rd</b>\",\"polyline\":{\"points\":\"b\"}}]}]}"
            + "]}";

    @Test
    public void answerIsParsedIntoRoutesOfLegStepsAndFiltered() throws Exception {
        // Qualified by package because the model Directions is imported under the same simple
        // name.
        final com.evtetec.wdpro.wayfinding.googlemaps.model.Directions answer =
                new Gson().fromJson(ANSWER, com.evtetec.wdpro.wayfinding.googlemaps.model.Directions.class);

        // The filter is given in lower case while the answer reads "Service Rd", so the second
        // route is expected to be dropped whatever the case.
        final Directions directions = DirectionsApiClientImpl.toDirections(answer, Collections.singleton("service rd"));

        assertEquals("OK", directions.mStatus);
        assertEquals(1, directions.mRoutes.size());
        final Route route = directions.mRoutes.get(0);
        // 121 s rounds up to 3 minutes; the end comes from the leg.
        assertEquals(3, route.mDurationInMinutes);
        assertEquals(28.41, route.mEndLocation.lat, 0.0);
        assertEquals("abc", route.mOverviewPolyline);
        // The walk's sub-steps replace it, the one without instructions is dropped.
        assertEquals(3, route.mNumberOfSteps);
        final Step first = route.getFirstStep();
        assertEquals(TransportType.WALKING, first.mTransportType);
        // Bold tags are stripped: the text before the last bold part becomes the direction, and
        // the last bold part becomes the maneuver.
        assertEquals("Head north on", first.mInstructionsDirection);
        assertEquals("Main St", first.mInstructionsManeuver);
        final Step second = route.getStep(1);
        assertEquals("Turn", second.mInstructionsDirection);
        // The bold "left" is expected with a capital letter, and the text of the div goes into the
        // additional info.
        assertEquals("Left", second.mInstructionsManeuver);
        assertEquals("Destination on the right", second.mInstructionsAdditionalInfo);
        final Step last = route.getLastStep();
        assertEquals(TransportType.MONORAIL, last.mTransportType);
        assertEquals("Park Station", last.mDepartureStop);
        assertEquals("Resort Station", last.mArrivalStop);
        // Expected for a transit step whose line's agency is "Walt Disney World".
        assertTrue(last.mIsWDWTransportation);
        // The route's type is expected to be the monorail step's vehicle type.
        assertEquals("MONORAIL", route.routeType);
    }

    @Test
    public void answerWithoutRoutesIsNotFound() {
        final com.evtetec.wdpro.wayfinding.googlemaps.model.Directions answer = new Gson().fromJson(
                "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}",
                com.evtetec.wdpro.wayfinding.googlemaps.model.Directions.class);
        try {
            // With no routes, a null filter still ends in the exception rather than any other
            // error.
            DirectionsApiClientImpl.toDirections(answer, null);
            fail("No directions expected");
        } catch (DirectionsNotFoundException e) {
            // The exception is expected to carry a message.
            assertFalse(e.getMessage().isEmpty());
        }
    }
}
