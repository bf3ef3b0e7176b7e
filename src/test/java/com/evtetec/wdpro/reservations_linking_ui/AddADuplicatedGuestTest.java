package com.evtetec.wdpro.reservations_linking_ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.AddAGuestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A guest added past the duplicate warning whom the friends list does not hold yet: the app says
 * so and offers the choice again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddADuplicatedGuestTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void anAddedGuestMissingFromTheFriendsListLeavesTheChoiceOpen() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Link Dining");
        app.type("Confirmation Number", "482913576");
        app.click("Find Reservation");
        app.click("Change Party");
        app.click("Add a Guest");
        app.waitFor(AddAGuestActivity.class);
        app.type("First Name", "Zoe");
        app.type("Last Name", "Guest");
        app.click("Age");
        app.click("6");
        app.click(Button.class, "Add a Guest");
        app.click("Add anyway");
        app.drawFrames(2000);

        // The friends list of the stand-in's default data does not hold her.
        String shown = app.text();
        assertTrue(shown, shown.contains("Something went wrong. Please try again."));
        assertFalse(shown, shown.contains("Adding this guest"));
        assertTrue(shown, shown.contains("Guests Already on Your List\nZoe Guest"));
    }
}
