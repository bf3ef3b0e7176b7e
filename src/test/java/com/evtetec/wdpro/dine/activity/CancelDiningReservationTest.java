package com.evtetec.wdpro.dine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.TimeZone;

/**
 * A dining reservation opened from My Plans, on a phone outside the park's time zone, shows the
 * experience type and price range of its meal period (dinner), and is cancelled after its
 * confirmation: the screen closes as it slides away and My Plans no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CancelDiningReservationTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/dine/plans")));

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void aConfirmedCancelTakesTheReservationOffMyPlans() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.swipeLeft("Harbor Lights Cafe");
        app.click("Harbor Lights Cafe");
        app.waitFor(DineReservationActivity.class);
        assertTrue(app.text(), app.text().contains("Experience Type\nCasual Dining\nPrice Range\n$$"));

        app.click("Cancel Reservation");
        app.click("No, Go Back");
        assertTrue(app.text(), app.text().contains("Modify Reservation\nCancel Reservation"));
        app.click("Cancel Reservation");
        app.click("Yes, Cancel");
        app.drawFrames(2000);

        app.waitFor(MyPlansLandingActivity.class);
        assertTrue(app.text(), app.text().contains("Staying at Harbor Bay Resort"));
        assertFalse(app.text(), app.text().contains("Harbor Lights Cafe"));
    }
}
