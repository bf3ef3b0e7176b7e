/*
 * Drives the signed-out home through the AppRun rule: each dashboard card is clicked by its text,
 * the test waits for the expected activity and checks its text, then returns to the home with
 * back().
 */
package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each card of the home's dashboard, before sign-in, opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousDashboardTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void eachCardOpensItsScreen() {
        app.launchTo(MdxFinderActivity.class);
        // Lets the dashboard render before its cards are clicked by text.
        app.drawFrames(4000);

        app.click("Show Times");
        app.waitFor(ParkHoursAndInfoActivity.class);
        assertTrue(app.text(), app.text().contains("Harbor Lights Parade"));
        back();

        app.click("Blockout Dates");
        app.waitFor(ParkHoursActivity.class);
        assertTrue(app.text(), app.text().contains("Select Your Annual Pass"));
        back();

        app.click("Buy Tickets");
        // Before sign-in, the ticket card lands on the login screen.
        app.waitFor(LoginActivity.class);
    }

    /** The phone's Back button. */
    private void back() {
        // Presses Back on the current activity, then draws and waits for the home, so the next
        // card click finds the dashboard again.
        app.current().onBackPressed();
        app.drawFrames(2000);
        app.waitFor(MdxFinderActivity.class);
    }
}
