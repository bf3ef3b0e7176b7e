package com.evtetec.wdpro.my_plans_ui;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The dining card swiped on the signed-in dashboard opens My Plans, which lists the plans the
 * dashboard cached (resort stay, dining); a dining plan opens its reservation. The service's times
 * carry no zone: they show in the park's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlansFromTheDashboardTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/dine/plans")));

    @Test
    public void aSwipedPlanCardOpensMyPlansAndItsDiningReservation() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.swipeLeft("Harbor Lights Cafe");
        app.waitFor(MyPlansLandingActivity.class);
        String plans = app.text();
        assertTrue(plans, plans.contains("Staying at Harbor Bay Resort"));
        assertTrue(plans, plans.contains("Dining Reservation\nHarbor Lights Cafe"));
        assertTrue(plans, plans.contains("At\n06:30 PM"));

        app.click("Harbor Lights Cafe");
        app.waitFor(DineReservationActivity.class);
        String reservation = app.text();
        assertTrue(reservation, reservation.contains("DINNER for\n6:30\nPM"));
        assertTrue(reservation, reservation.contains("Confirmation Number\n391827465"));
        assertTrue(reservation, reservation.contains("Dining Party (3)\nMia Guest (You)"));
        assertTrue(reservation, reservation.contains("Leo Guest"));
    }
}
