/*
 * Walks the app under Robolectric, at a fixed screen size, from the finder screen through sign-in
 * to the dining booking screen, then searches tomorrow's dinner after tapping "+" once. The first
 * test has a six-digit telephone rejected, books with ten digits and lands on the dining landing
 * screen; the second checks that a tap on the policy sentence keeps the form open.
 */
package com.evtetec.wdpro.dine.activity;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * "Find a Table" on the signed-in dashboard searches a party, date and meal, offers the
 * restaurant's times, and books one with the guest's contact and card (not with a telephone number
 * too short); the guest's dining reservations show then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookDiningTest {

    /**
     * A rule on an instance field gives each test method its own AppRun, since JUnit makes a new
     * test object per method; the no-argument form loads no reservation data folder.
     */
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aSearchedTimeIsBooked() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Find a Table");
        app.waitFor(DineBookActivity.class);
        app.click("+");
        // The day is taken in America/New_York rather than the default zone, so the cell tapped is
        // the same wherever the test runs; on the last day of a month, for example, plusDays(1)
        // rolls over and the label clicked is "1".
        app.click(String.valueOf(LocalDate.now(ZoneId.of("America/New_York")).plusDays(1).getDayOfMonth()));
        app.click("Dinner");
        // The whole result block is matched as one string, so restaurant, park, land and the three
        // times must appear adjacent and in this order.
        assertTrue(app.text(), app.text().contains("Harbor Lights Cafe\nMagic Harbor Park\nPioneer Valley\n6:00 PM\n6:30 PM\n7:15 PM"));

        app.click("6:30 PM");
        String form = app.text();
        assertTrue(form, form.contains("Review and Confirm\nHarbor Lights Cafe"));
        assertTrue(form, form.contains("Dinner for\n6:30 PM\n1 Guest\nPrimary Contact\nMia Guest"));
        assertTrue(form, form.contains("Card ending in 1111, expires 8/2029"));
        // Six digits is too short a telephone number, so the booking tap that follows must leave
        // the form open.
        app.type("Telephone", "407555");
        app.click("Agree to the Guest Policies");
        app.click("Book Reservation");
        // The rejection is seen only as still being on the booking activity with its button shown;
        // no error text is checked.
        assertTrue(app.text(), app.current() instanceof DineBookActivity && app.text().contains("Book Reservation"));

        // The policy box stays ticked from the first attempt, so only the number is corrected
        // before booking again.
        app.type("Telephone", "4075550123");
        app.click("Book Reservation");
        // Frames are drawn before the wait so that the screen's closing transition can run.
        app.drawFrames(2000);
        app.waitFor(DineLandingActivity.class);
        assertTrue(app.text(), app.text().contains("Dining Reservations"));
    }

    @Test
    public void aTapOnTheGuestPoliciesLineBesideItsLinkKeepsTheForm() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");

        app.click("Find a Table");
        app.waitFor(DineBookActivity.class);
        app.click("+");
        app.click(String.valueOf(LocalDate.now(ZoneId.of("America/New_York")).plusDays(1).getDayOfMonth()));
        app.click("Dinner");
        app.click("6:30 PM");
        // The tap lands on the sentence's plain text rather than on its link words, and the
        // contact and the booking button must still be showing afterwards.
        app.click("I have read and agree to the Guest Policies");
        assertTrue(app.text(), app.text().contains("Primary Contact\nMia Guest") && app.text().contains("Book Reservation"));
    }
}
