/*
 * Drives the app from the home screen's dashboard through two account flows by clicking and typing
 * on the text shown: creating an account and signing out of it from the profile screen, and
 * requesting a password recovery email. Each step is checked against the text on screen, and the
 * recovery flow is checked against the latest toast.
 */
package com.evtetec.wdpro.android.mdx.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ForgotPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs from the home screen's dashboard: create an account and sign out of it, and have a
 * password recovery email sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class AccountJobsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aNewGuestCreatesAnAccountThenSignsOut() {
        app.launchTo(MdxFinderActivity.class);
        app.openDashboard();
        app.click("Create Account");
        app.type("First Name", "Ava");
        app.type("Last Name", "Newguest");
        app.type("Email Address", "ava.newguest@example.com");
        app.type("Password", "Sunny2024!");
        app.click("Birthday");
        // pickDate counts months from one, as the formatted birthday asserted next shows.
        app.pickDate(1990, 5, 17);
        app.click("OK");
        assertTrue(app.text(), app.text().contains("May 17, 1990"));

        // The terms are not accepted yet.
        app.click("Create Account");
        // Without the terms accepted the app shows this message, and Close has to dismiss it
        // before the box can be ticked.
        assertTrue(app.text(), app.text().contains("Please accept the terms of use to continue."));
        app.click("Close");
        app.click("I accept the terms of use and the privacy policy.");
        app.click("Create Account");
        // Four seconds of frames let the account request and the change of screen play out before
        // waiting for the finder.
        app.drawFrames(4000);
        app.waitFor(MdxFinderActivity.class);
        assertTrue(app.text(), app.text().contains("My Account"));

        app.click("My Account");
        app.waitFor(ProfileTabViewActivity.class);
        app.click("Sign Out");
        assertTrue(app.text(), app.text().contains("Do you want to sign out?"));
        app.click("OK");
        app.waitFor(MdxFinderActivity.class);
        // Once signed out, the dashboard offers the Sign In button again and no longer shows My
        // Account.
        assertTrue(app.text(), app.find(Button.class, "Sign In") != null);
        assertTrue(app.text(), !app.text().contains("My Account"));
    }

    @Test
    public void aGuestHasAPasswordRecoveryEmailSent() {
        app.launchTo(MdxFinderActivity.class);
        app.openDashboard();
        app.click("Forgot Password?");
        app.waitFor(ForgotPasswordActivity.class);
        // An address with nothing after the at sign is refused on the screen with a validation
        // message.
        app.type("Email Address", "mia.guest@");
        app.click("Send Email");
        assertTrue(app.text(), app.text().contains("Please enter a valid email address."));

        app.type("Email Address", "mia.guest@example.com");
        app.click("Send Email");
        app.drawFrames(2000); // the screen slides away
        app.waitFor(MdxFinderActivity.class);
        // The confirmation comes only as a toast, read once the forgot-password screen has gone.
        assertEquals("We sent you an email to reset your password.", ShadowToast.getTextOfLatestToast());
    }
}
