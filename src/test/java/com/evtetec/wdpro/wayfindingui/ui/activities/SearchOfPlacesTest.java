package com.evtetec.wdpro.wayfindingui.ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The directions' search of places, whose answer for "photographer" is a photographer's spot that
 * stands inside the photographers' guest service, which the answer does not hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchOfPlacesTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/wayfindingui/photographer")));

    @Test
    public void aPlaceInsideAnotherIsFound() {
        DirectionsToAPlaceTest.directionsToHarborLightsCafe(app);

        app.type("Park location", "photographer");
        assertTrue(app.text(), app.text().contains("Castle Forecourt Photographer"));
    }
}
