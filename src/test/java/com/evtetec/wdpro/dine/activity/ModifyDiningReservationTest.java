package com.evtetec.wdpro.dine.activity;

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
 * "Modify Reservation" (switched on by the remote configuration's enableDineMods) changes a
 * dining reservation's party and time, on a phone outside the park's time zone, with the
 * restaurant's times shown at the park's hours; reviewed with the card that guarantees it; My Plans
 * then lists it at its new time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ModifyDiningReservationTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/dine/plans")));

    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(phoneZone);
    }

    @Test
    public void aLargerPartyMovesToAnOfferedTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.swipeLeft("Harbor Lights Cafe");
        app.click("Harbor Lights Cafe");
        app.waitFor(DineReservationActivity.class);

        app.click("Modify Reservation");
        assertTrue(app.text(), app.text().contains("Pick a Time\n5:00 PM\n5:30 PM\n6:00 PM\n6:30 PM"));
        app.click("+");
        assertTrue(app.text(), app.text().contains("is not available. Other times are shown below."));
        app.click("7:00 PM");
        String review = app.text();
        assertTrue(review, review.contains("Review and Confirm"));
        assertTrue(review, review.contains("Dinner for\n7:00 PM\n4"));
        assertTrue(review, review.contains("Card ending in 1111"));
        app.click("Agree to the Guest Policies");
        app.click("Save Changes");
        app.drawFrames(2000);
        app.waitFor(MyPlansLandingActivity.class);
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe\nMagic Harbor Park\nPioneer Valley\nAt\n07:00 PM\nDinner for\n4 Guests"));
    }
}
