/*
 * Walks from the finder map to a dining place's detail, opens and closes its menu, and then opens
 * the map. While the map is shown, "View Menu" must be absent; after Back, the place name must
 * return.
 */
package com.evtetec.wdpro.facilityui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A place's detail from the finder: "View Menu" lists the menu, "Find on Map" shows the map in
 * place of the detail until Back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void viewMenuAndFindOnMap() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.click("Map");
        app.click("Dining");
        app.click("Harbor Lights Cafe");

        app.click("View Menu");
        assertTrue(app.text(), app.text().contains("Harbor Fish Tacos"));
        app.click("Close");
        // Frames are drawn after closing the menu so the detail is on screen again before the next
        // click.
        app.drawFrames(2000);

        app.click("Find on Map");
        FinderDetailsActivity detail = app.waitFor(FinderDetailsActivity.class);
        assertFalse(app.text(), app.text().contains("View Menu"));
        detail.onBackPressed();
        // Idling after Back lets the screen change settle before its text is read.
        app.idle();
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe"));
    }
}
