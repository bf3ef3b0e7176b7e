package com.evtetec.wdpro.wayfindingui.ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A route whose first step the directions service names by its way alone ("<b>Pioneer Way</b>",
 * with no direction before it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StepWithoutADirectionTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/wayfindingui/step_without_direction")));

    /**
     * The step shows its way, not the destination's name.
     */
    @Test
    public void theStepShowsItsWay() {
        DirectionsToAPlaceTest.directionsToHarborLightsCafe(app);
        app.type("Park location", "Comet");
        app.click("Comet Coaster");
        app.click("View Steps");
        app.waitFor(SecondLevelStepListActivity.class);
        assertTrue(app.text(), app.text().contains("Pioneer Way\nTurn right toward\nHarbor Lights Cafe\nArrive at"));
    }
}
