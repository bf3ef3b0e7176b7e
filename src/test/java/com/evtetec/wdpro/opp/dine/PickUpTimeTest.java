package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * On a phone outside the park's time zone, a stand's menu tells the pick-up end (23:59 in the
 * park) as the park's time.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpTimeTest {

    @Rule
    public final AppRun app = new AppRun();

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void theMenuTellsThePickUpEndInTheParksTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.pressBack();
        app.click("Map");
        app.click("Dining");
        app.click("Harbor Lights Cafe");
        app.click("Order Food");
        app.waitFor(OppDineActivity.class);
        assertTrue(app.text(), app.text().contains("Lunch pickup until 11:59 PM"));
    }
}
