package com.evtetec.wdpro.wayfindingui.ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Directions from a place's "Get Directions": a start found by the search of places, the walking
 * route that the directions service gives, and its steps. On a phone's display, where the route's
 * button shows under the start and destination fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DirectionsToAPlaceTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aRouteFromAPlaceFoundBySearchShowsItsSteps() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.click("Map");
        app.click("Dining");
        app.click("Harbor Lights Cafe");
        app.click("Get Directions");
        app.waitFor(LocationSelectionActivity.class);

        app.type("Park location", "Comet");
        app.click("Comet Coaster");
        app.click("View Steps");
        app.waitFor(SecondLevelStepListActivity.class);
        String steps = app.text();
        assertTrue(steps, steps.contains("Pioneer Way") && steps.contains("Turn right toward"));
    }
}
