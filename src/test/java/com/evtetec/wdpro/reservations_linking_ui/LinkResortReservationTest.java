package com.evtetec.wdpro.reservations_linking_ui;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkResortReservationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Link Hotel" on the signed-in dashboard finds a resort reservation by its confirmation number
 * (not without one), matches the guest herself (shown with her age) and its other guest to a
 * friend, shows the stay with its hotel from the facility sync and links it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LinkResortReservationTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aFoundStayIsLinkedWithItsGuestsMatched() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Link Hotel");
        app.waitFor(LinkResortReservationActivity.class);
        app.click("Find Reservation");
        assertTrue(app.text(), app.text().contains("Enter the confirmation number and the last name on your resort reservation."));
        app.type("Confirmation Number", "420019876");
        app.click("Find Reservation");
        String party = app.text();
        assertTrue(party, party.contains("Who Else Is Coming?"));
        assertTrue(party, party.contains("Help Us Find a Match Party of 1\nGuest:\nSam Rivers"));
        // The guest herself, matched by her profile, with the age of her date of birth.
        assertTrue(party, party.matches("(?s).*Matched with:\nMia Guest\nAge [1-9][0-9]*\n.*"));

        app.click("Sam Rivers");
        app.click("Nora Friend");
        app.click(Button.class, "Match Guest");
        app.drawFrames(2000);
        assertTrue(app.text(), app.text().contains("Sam Rivers\nADULT\nMatched with:\nNora Friend"));

        app.click("Continue");
        app.drawFrames(2000);
        String stay = app.text();
        assertTrue(stay, stay.contains("Pine Lodge Villas\nCheck-in"));
        assertTrue(stay, stay.contains("Confirmation Number\n420019876"));
        assertTrue(stay, stay.contains("Party of 2\nNora Friend\nMia Guest"));

        app.click("Link Reservation");
        app.drawFrames(2000);
        app.waitFor(MdxFinderActivity.class);
    }
}
