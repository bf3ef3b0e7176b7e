package com.evtetec.wdpro.android.mdx.dashboard.fragments;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guest of the services' data signs in on the home screen's dashboard: a wrong password first
 * gets the app's own error, then the right one brings the signed-in dashboard with its cards and
 * without that error.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFromTheHomeTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void wrongPasswordIsRefusedThenTheGuestSeesTheSignedInDashboard() {
        app.launchTo(MdxFinderActivity.class);

        app.submitSignIn("mia.guest@example.com", "Parks2023!");
        assertTrue(app.text(), app.text().contains("The email or password you entered is incorrect."));

        app.signIn("mia.guest@example.com", "Parks2024!");
        String dashboard = app.text();
        assertTrue(dashboard, dashboard.contains("Mia Guest"));
        assertTrue(dashboard, dashboard.contains("My Plans"));
        // The plans' cards (such as a resort stay) come first; the My Plans links show at its top.
        assertTrue(dashboard, dashboard.contains("Link Dining"));
        assertTrue(dashboard, !dashboard.contains("The email or password you entered is incorrect."));
    }
}
