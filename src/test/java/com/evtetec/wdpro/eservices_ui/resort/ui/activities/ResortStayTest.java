package com.evtetec.wdpro.eservices_ui.resort.ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The resort stay on the signed-in dashboard opens its reservation, fetched from the itinerary
 * services with its hotel from the facility sync; from there the dining plan credits and the
 * resort charges show.
 */
@RunWith(RobolectricTestRunner.class)
public class ResortStayTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void theStayShowsItsReservationDiningPlanAndCharges() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        assertTrue(app.text(), app.text().contains("Resort Stay"));

        app.click("Harbor Bay Resort");
        app.waitFor(ResortReservationDetailsActivity.class);
        String reservation = app.text();
        assertTrue(reservation, reservation.contains("Confirmation Number\n420011223"));
        assertTrue(reservation, reservation.contains("Magic Your Way Package"));

        app.click("Dining Plan");
        assertTrue(app.text(), app.text().contains("Quick-Service Meal\n8 issued\n3 redeemed\n5"));
        app.current().onBackPressed();
        app.drawFrames(1000);

        app.click("Resort Charges");
        assertTrue(app.text(), app.text().contains("Current Balance\n$86.40"));
    }
}
