package com.evtetec.wdpro.wayfindingui.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.profile.PlayServicesDevice;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Directions from a place's "Get Directions": a start found by the search of places, the walking
 * route that the directions service gives, its time in minutes, and its steps. On a phone's
 * display, where the route's button shows under the start and destination fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DirectionsToAPlaceTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aRouteFromAPlaceFoundBySearchShowsItsSteps() {
        directionsToHarborLightsCafe(app);

        app.type("Park location", "Comet");
        app.click("Comet Coaster");
        assertTrue(app.text(), app.text().contains("4\nmin\n"));
        app.click("View Steps");
        app.waitFor(SecondLevelStepListActivity.class);
        String steps = app.text();
        assertTrue(steps, steps.contains("Pioneer Way") && steps.contains("Turn right toward"));
    }

    /**
     * The swap button moves the chosen destination into the empty start field, where it stays
     * chosen: a new destination then gives a route from it.
     */
    @Test
    public void aSwappedDestinationBecomesTheStartOfTheNextRoute() {
        directionsToHarborLightsCafe(app);

        app.click(ImageView.class, "Directions");
        app.type("Choose a destination", "Comet");
        app.click("Comet Coaster");
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe\nComet Coaster\n4\nmin\n"));
    }

    /**
     * On the property, with the location permission granted in the system's dialog, the route
     * starts from "My Current Location" and is walked live: its current step, then all its steps.
     */
    @Test
    @Config(shadows = {PlayServicesDevice.Installed.class, OnPropertyDevice.Client.class, OnPropertyDevice.FusedProvider.class})
    public void onThePropertyTheRouteFromTheCurrentLocationIsWalkedLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        directionsToHarborLightsCafe(app);

        assertTrue(app.text(), app.text().contains("My Current Location\nHarbor Lights Cafe") && app.text().contains("4\nmin\n"));
        app.click("Start");
        app.waitFor(NavigationActivity.class);
        assertTrue(app.text(), app.text().contains("Head east on\nPioneer Way"));
        app.click("Pioneer Way");
        app.waitFor(StepListActivity.class);
        assertTrue(app.text(), app.text().contains("Turn right toward\nHarbor Lights Cafe\nArrive at"));
    }

    /**
     * Back from the live route to the routes, the route started again is walked live again.
     */
    @Test
    @Config(shadows = {PlayServicesDevice.Installed.class, OnPropertyDevice.Client.class, OnPropertyDevice.FusedProvider.class})
    public void aRouteStartedAgainAfterGoingBackIsWalkedLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        directionsToHarborLightsCafe(app);

        app.click("Start");
        app.waitFor(NavigationActivity.class);
        app.pressBack();
        app.waitFor(LocationSelectionActivity.class);
        app.click("Start");
        app.waitFor(NavigationActivity.class);
        assertTrue(app.text(), app.text().contains("Head east on\nPioneer Way"));
    }

    /**
     * From the home, through the map's dining, to the routes' screen of Harbor Lights Cafe. The
     * other directions tests, which each need their own data, start the same way.
     */
    static void directionsToHarborLightsCafe(AppRun app) {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.click("Map");
        app.click("Dining");
        app.click("Harbor Lights Cafe");
        app.click("Get Directions");
        app.waitFor(LocationSelectionActivity.class);
    }
}
