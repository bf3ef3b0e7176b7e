package com.evtetec.wdpro.reservations_linking_ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.AddAGuestActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkDineReservationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * "Link Dining" on the signed-in dashboard finds a dining reservation by its confirmation number
 * and last name, shows it with its restaurant from the facility sync, takes a guest added on the
 * way (past the warning that she is among the suggested friends) into its party and links it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LinkDiningReservationTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(
            // The friends list answered after the guest is added holds her, as the service's does.
            new File("src/test/resources/com/evtetec/wdpro/reservations_linking_ui/added-guest")));

    @Test
    public void aFoundReservationIsLinkedWithAnAddedGuest() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Link Dining");
        app.type("Confirmation Number", "111111111");
        app.click("Find Reservation");
        // No reservation comes back for this number: the error banner goes once the right one finds it.
        assertTrue(app.text(), app.text().contains("Service Unavailable"));
        app.type("Confirmation Number", "482913576");
        app.click("Find Reservation");
        String found = app.text();
        assertFalse(found, found.contains("Service Unavailable"));
        assertTrue(found, found.contains("Link Dining Reservation"));
        assertTrue(found, found.contains("Harbor Lights Cafe\nMagic Harbor Park\nPioneer Valley"));
        assertTrue(found, found.contains("Confirmation Number\n482913576\nParty\nParty of 2\nMia Guest"));

        app.click("Change Party");
        app.click("Add a Guest");
        app.waitFor(AddAGuestActivity.class);
        app.type("First Name", "Zoe");
        app.type("Last Name", "Guest");
        app.click("Age");
        app.click("6");
        app.click(Button.class, "Add a Guest");
        // The guest's suggested friends hold a Zoe Guest: the app asks before adding her again.
        assertTrue(app.text(), app.text().contains("Possible Duplicate"));
        assertTrue(app.text(), app.text().contains("Guests Already on Your List\nZoe Guest"));
        app.click("Add anyway");
        app.drawFrames(2000);
        app.waitFor(LinkDineReservationActivity.class);
        assertTrue(app.text(), app.text().contains("Dining Party\n(2)\nParty is full\nMia Guest (Me)\nZoe Guest\nFamily & Friends"));

        app.click("Save Party");
        assertTrue(app.text(), app.text().contains("Party of 2\nMia Guest\nZoe Guest\nChange Party"));
        app.click("Link Reservation");
        app.drawFrames(2000);
        app.waitFor(MdxFinderActivity.class);
    }
}
