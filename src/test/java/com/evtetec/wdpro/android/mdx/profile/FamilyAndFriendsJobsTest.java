package com.evtetec.wdpro.android.mdx.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.FriendDetailActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in guest's family and friends, on a screen tall enough for the whole list: the list
 * with its invitations, what accepting means, one invitation accepted and the other declined, a
 * child added by hand, an adult added and invited, and a managed guest edited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class FamilyAndFriendsJobsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void theGuestAnswersInvitationsAddsGuestsAndEditsAManagedOne() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Family and Friends");
        app.drawFrames(1000); // the tab's page slides in
        String list = app.text();
        assertTrue(list, list.contains("Invitations for You") && list.contains("Pia Sender") && list.contains("Omar Inviter"));
        assertTrue(list, list.contains("Leo Guest") && list.contains("Nora Friend"));

        app.click("What does accepting an invitation mean?");
        assertTrue(app.text(), app.text().contains("When you accept an invitation"));
        app.current().onBackPressed();
        app.idle();

        app.click("Accept"); // Pia's, the newest
        app.click("Decline"); // Omar's
        list = app.text();
        assertFalse(list, list.contains("Invitations for You") || list.contains("Omar Inviter") || list.contains("trouble"));
        assertTrue(list, list.contains("Pia Sender"));

        app.click("Add a Guest");
        app.waitFor(AddGuestActivity.class);
        assertTrue(app.text(), app.text().contains("Managed by me") && !app.text().contains("null"));
        app.click("Enter a Guest Manually");
        app.type("First Name", "Zoe");
        app.type("Last Name", "Guest");
        app.click("Age");
        app.click("6");
        // A guest under 13 needs a birthday: the guest cannot be added without it.
        app.click("Add Guest");
        app.waitFor(AddGuestActivity.class);
        app.click("Birthday");
        app.pickDate(2019, 4, 10);
        app.click("OK");
        assertTrue(app.text(), app.text().contains("April 10, 2019"));
        app.click("Add Guest");
        app.drawFrames(2000);
        app.waitFor(ProfileTabViewActivity.class);

        // An adult needs no birthday and can be invited to manage their own plans.
        app.click("Add a Guest");
        app.waitFor(AddGuestActivity.class);
        app.click("Enter a Guest Manually");
        app.type("First Name", "Ada");
        app.type("Last Name", "Guest");
        app.click("Age");
        app.click("18+");
        app.click("Invite this guest to connect and manage their own plans");
        app.type("Email address", "ada.guest@example.com");
        app.click("Add Guest");
        app.drawFrames(2000);
        app.waitFor(ProfileTabViewActivity.class);

        app.click("Leo Guest");
        app.waitFor(FriendDetailActivity.class);
        app.click("Leo Guest");
        app.type("Middle Name", "J");
        app.click("Save");
        app.drawFrames(2000);
        assertTrue(app.text(), app.text().contains("Leo J Guest"));
    }
}
