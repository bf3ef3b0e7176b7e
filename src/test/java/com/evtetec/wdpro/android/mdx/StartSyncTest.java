package com.evtetec.wdpro.android.mdx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * From the launcher, the app's start sync fills the facility database from the services (here a
 * data folder of this test's own), and the finder's list shows those places.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSyncTest {

    @Rule
    public final AppRun app = new AppRun(new File("src/test/resources/com/evtetec/wdpro/android/mdx/start-data"));

    @Test
    public void finderListShowsThePlacesThatTheStartSyncLoaded() {
        app.launchTo(MdxFinderActivity.class);
        app.click("Tap to explore");
        // A tap on the map would bring its controls back; the map cannot run in this host, and
        // the screen coming back to the front (here from under the notification shade) does too.
        app.coverAndUncover();
        app.click("Map");
        app.click("Attractions");

        String list = app.text();
        assertTrue(list, list.contains("Glow Worm Glide"));
        assertTrue(list, list.contains("Tidepool Twirl"));
        assertTrue(list, list.contains("Lantern Bay Park"));
        assertFalse(list, list.contains("Comet Coaster"));
    }
}
