package com.evtetec.wdpro.wayfindingui.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.profile.PlayServicesDevice;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Directions on the property to a place closed for refurbishment (the data's Harbor Lights Cafe
 * with a refurbishment schedule today): the route's screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp",
        shadows = {PlayServicesDevice.Installed.class, OnPropertyDevice.Client.class, OnPropertyDevice.FusedProvider.class})
public class DirectionsToAClosedPlaceTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/wayfindingui/refurbished_cafe")));

    /**
     * The closure stays shown when the screen is recreated, as on a rotation.
     */
    @Test
    public void theClosureStaysShownWhenTheScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DirectionsToAPlaceTest.directionsToHarborLightsCafe(app);
        assertTrue(app.text(), app.text().contains("Closed for refurbishment"));

        app.current().recreate();
        app.waitFor(LocationSelectionActivity.class);
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe\nClosed for refurbishment\n4\nmin\n"));
    }
}
