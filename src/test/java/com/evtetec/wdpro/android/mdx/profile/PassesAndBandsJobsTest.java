/*
 * Drives the whole app through AppRun as a signed-in guest, clicking rows by their visible text
 * and reading the screen's text after each step. The first test goes from My Account to the passes
 * list. It links a pass by its id and last name, saves it, and follows the confirmation back to
 * the profile and on to the bands and cards. The second test goes from the profile straight to a
 * managed guest's bands. Each step waits for its activity before reading text, since a click
 * starts an activity that is not showing yet.
 */
package com.evtetec.wdpro.android.mdx.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.activities.profile.MepActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.MagicBandsActivity;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in guest's memberships and passes (with those of the guests the guest manages),
 * a cast pass linked through to its confirmation, and the bands and cards, the guest's own and
 * those of a guest the guest manages.
 */
@RunWith(RobolectricTestRunner.class)
public class PassesAndBandsJobsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void theGuestSeesPassesLinksACastPassAndSeesTheBands() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);

        app.click("Memberships and Passes");
        app.waitFor(ProfileSecondLevelActivity.class);
        String passes = app.text();
        assertTrue(passes, passes.contains("Platinum Pass") && passes.contains("Weekday Select Pass"));
        assertFalse(passes, passes.contains("could not"));

        app.click("Link a Pass");
        app.waitFor(MepActivity.class);
        app.type("Pass ID", "ABCDEFGHIJKL");
        app.type("Last name on the pass", "Guest");
        app.click("Link Pass");
        // Before saving, the linked pass's details show but the link to the profile does not; that
        // link appears only on the confirmation after Save.
        assertTrue(app.text(), app.text().contains("MEP-SN-0001"));
        assertFalse(app.text(), app.text().contains("Go to My Profile"));
        app.click("Save");
        String confirmed = app.text();
        assertTrue(confirmed, confirmed.contains("Guest Pass Confirmed"));
        assertTrue(confirmed, confirmed.contains("Go to My Profile"));

        app.click("Go to My Profile");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Bands and Cards");
        app.waitFor(MagicBandsActivity.class);
        // The summary row and its count are on consecutive lines, so the newline in the expected
        // text also checks their order.
        assertTrue(app.text(), app.text().contains("Your bands and cards\nYour account is linked to 2 bands and cards"));
        app.click("Your bands and cards");
        String bands = app.text();
        assertTrue(bands, bands.contains("MIA") && bands.contains("100100100101"));
    }

    @Test
    public void theGuestSeesTheBandsOfAGuestTheyManage() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Bands and Cards");
        app.waitFor(MagicBandsActivity.class);
        app.click("Bands of your family and friends");
        app.click("Leo Guest");
        String bands = app.text();
        // One string pins the order of the managed guest's page: the name, the explanation, then
        // the band's printed name and its id, each on its own line.
        assertTrue(bands, bands.contains("Leo Guest\nThe bands and cards you manage for this guest.\nLEO\n100100100102"));
    }
}
