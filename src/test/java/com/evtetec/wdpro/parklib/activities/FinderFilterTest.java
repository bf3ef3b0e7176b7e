/*
 * Two AppRun scenarios on the home finder. One opens the attractions list and checks that the park
 * filter removes another park's places. The other runs the periodic syncs, leaves and returns,
 * then reads character times and wait times from the screen text. Assertions pass the full screen
 * text as their message, so a failure shows what was rendered.
 */
package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home finder lists a category's places, and its filter narrows them to a park; its wait times
 * and character appearances come from the sync gateway's channels.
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
        // Before filtering, an attraction of another park is listed, so its absence later shows
        // that the filter took effect.
        assertTrue(app.text(), app.text().contains("Comet Coaster"));

        app.click("Filter");
        app.click("More Options");
        app.click("Wild Planet Park");
        app.click("Apply");
        String list = app.text();
        assertTrue(list, list.contains("Savanna Trek"));
        assertFalse(list, list.contains("Comet Coaster"));
    }

    @Test
    public void waitTimesAndCharactersStayThroughASyncAndAReturn() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        app.click("Map");
        app.click("Characters");
        // Syncs run first, then the screen is left and returned to, so the assertions check data
        // that survived leaving.
        app.runPeriodicSyncs();
        app.leaveAndReturn();
        String characters = app.text();
        assertTrue(characters, characters.contains("Captain Comet") && characters.contains("7:00 PM - 11:59 PM"));
        assertTrue(characters, characters.contains("Ranger Rosa") && characters.contains("8:30 PM - 11:59 PM"));

        app.click("Wait times");
        app.swipeUp();
        String waits = app.text();
        // Each entry is matched as name, park and status on consecutive lines, so a wrong park or
        // status fails even when the name is listed.
        assertTrue(waits, waits.contains("River Raft Run\nMagic Harbor Park\n20 min wait"));
        assertTrue(waits, waits.contains("Comet Coaster\nMagic Harbor Park\n45 min wait"));
        assertTrue(waits, waits.contains("Savanna Trek\nWild Planet Park\nTemporarily Closed"));
        app.click("Comet Coaster");
        assertTrue(app.text(), app.text().contains("Current Wait\n45 min wait"));
    }
}
