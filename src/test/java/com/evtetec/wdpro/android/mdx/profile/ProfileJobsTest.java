package com.evtetec.wdpro.android.mdx.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.activities.PaymentMethodActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import services.ServicesStandIn;

/**
 * The signed-in guest's profile, on a screen tall enough for all its rows: its rows (with the push
 * notification preferences the remote configuration switches on), the address and phone of a
 * profile that has only a billing address edited and saved, the two email lists, each with its
 * own label, changed and saved, the payment cards with their brand names, one edited and saved and
 * another left unsaved, and a character picked; on a device with Play services, the push
 * notification preferences, one switched on and saved; a profile that failed to load, loaded again
 * with the banner's retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ProfileJobsTest {

    /** A copy of the stand-in's data, so that a test can take a service away and bring it back. */
    private final File data = AppRun.dataWith(new File(ServicesStandIn.DEFAULT_DATA));

    @Rule
    public final AppRun app = new AppRun(data);

    @Test
    public void theGuestEditsContactDetailsEmailListsACardAndTheirCharacter() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        assertTrue(app.text(), app.text().contains("Notification Preferences"));

        app.click("Address and Phone");
        app.waitFor(ProfileSecondLevelActivity.class);
        String contact = app.text();
        assertTrue(contact, contact.contains("12 Orange Grove Lane") && contact.contains("Florida"));
        assertTrue(contact, contact.contains("(407) 555-0123"));
        app.type("Mobile Phone", "4075550188");
        app.click("Save");
        app.drawFrames(2000); // the screen slides away
        app.waitFor(ProfileTabViewActivity.class);

        app.click("Communications");
        app.waitFor(ProfileSecondLevelActivity.class);
        assertTrue(app.text(), app.text().contains("Yes, send me news and special offers from the parks by email."));
        app.click("Yes, send me tips for planning my visit by email.");
        app.click("Save");
        app.drawFrames(2000);
        app.waitFor(ProfileTabViewActivity.class);
        assertFalse(app.text(), app.text().contains("We could not update"));

        app.click("Payment Method");
        app.waitFor(PaymentMethodActivity.class);
        String cards = app.text();
        assertTrue(cards, cards.contains("Visa ending in 1111"));
        assertTrue(cards, cards.contains("Master Card ending in 4444"));

        app.click("Master Card ending in 4444");
        app.type("Security Code", "123");
        app.click("Save");
        app.drawFrames(2000);
        assertTrue(app.text(), app.text().contains("Master Card ending in 4444") && !app.text().contains("Security Code"));
        app.click("Visa ending in 1111");
        app.pressBack();
        app.click("Yes, Cancel");
        app.drawFrames(2000); // the panel closes, then the form goes
        assertTrue(app.text(), app.text().contains("Visa ending in 1111"));
        app.pressBack();
        app.waitFor(ProfileTabViewActivity.class);

        app.click("Change Character");
        assertTrue(app.text(), app.text().contains("Choose a Character"));
        app.click("Star Fairy");
        app.drawFrames(2000);
        app.waitFor(ProfileTabViewActivity.class);
        assertFalse(app.text(), app.text().contains("could not"));
    }

    @Test
    @Config(shadows = {PlayServicesDevice.Installed.class, PlayServicesDevice.Instance.class})
    public void theGuestSwitchesOnAPushNotificationPreference() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Notification Preferences");
        app.waitFor(ProfileSecondLevelActivity.class);
        assertTrue(app.text(), app.text().contains("Park Alerts") && app.text().contains("Dining Offers"));
        Checkable dining = (Checkable) ((View) app.find("Dining Offers").getParent().getParent())
                .findViewById(R.id.subscription_list_toggle);
        assertFalse(dining.isChecked());
        app.click((View) dining);
        assertTrue(dining.isChecked());
        assertFalse(app.text(), app.text().contains("Please try again"));
    }

    @Test
    public void aProfileThatFailedToLoadLoadsWithTheBannersRetry() throws IOException {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Change Character");
        // The profile service stops answering; the profile screen asks for it again when it shows.
        Path profile = data.toPath().resolve("GET/profile/v4/clients/{clientId}/guests/{swid}/profile.json");
        Path away = data.toPath().resolve("profile.json");
        Files.move(profile, away);
        app.click("Star Fairy");
        app.drawFrames(2000);
        app.waitFor(ProfileTabViewActivity.class);
        assertTrue(app.text(), app.text().contains("We could not load your profile."));

        Files.move(away, profile);
        app.click("Try Again");
        assertFalse(app.text(), app.text().contains("Loading…"));
        assertFalse(app.text(), app.text().contains("We could not load your profile."));
    }
}
