package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home finder lists a category's places, and its filter narrows them to a park.
 */
@RunWith(RobolectricTestRunner.class)
public class FinderFilterTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void theFilterNarrowsACategoryToAPark() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.click("Map");
        app.click("Attractions");
        assertTrue(app.text(), app.text().contains("Comet Coaster"));

        app.click("Filter");
        app.click("More Options");
        app.click("Wild Planet Park");
        app.click("Apply");
        String list = app.text();
        assertTrue(list, list.contains("Savanna Trek"));
        assertFalse(list, list.contains("Comet Coaster"));
    }
}
