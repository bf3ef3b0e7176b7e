/*
 * Runs the app end to end to buy tickets for two adults and assign the second ticket to a friend.
 * The AppRun rule starts the app with the data in the two_tickets resource folder. The test signs
 * in from the dashboard's Buy Tickets, picks the 2-day ticket, adds a second adult and opens
 * express checkout. It then picks the friend from the assign list and checks the order summary.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * "Buy Tickets" for two adults (the stand-in's order holds two tickets): the second ticket is
 * assigned to a friend of the guest.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignTicketTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/ticket_sales_ui/two_tickets")));

    @Test
    public void theSecondTicketIsAssignedToAFriend() {
        app.launchTo(MdxFinderActivity.class);
        app.drawFrames(4000);
        app.click("Buy Tickets");
        app.waitFor(LoginActivity.class);
        app.type("Email Address", "mia.guest@example.com");
        app.type("Password", "Parks2024!");
        app.click("Sign In");
        app.scrollFrames(1000);
        app.waitFor(WDWTicketSalesActivity.class);
        app.click("2");
        app.click("+");
        app.click("Express Checkout");
        app.click("Tap to assign");
        // The friend's entry is reached by scrolling the list first.
        app.swipeUp();
        app.click("Nora");
        app.click("Assign");

        String summary = app.text();
        // The summary lists the purchaser, then the ticket line, then the friend, and no ticket is
        // left waiting to be assigned.
        assertTrue(summary, summary.contains("Mia Guest\n2-Day Ticket, Adult (ages 10+)\nNora Friend"));
        assertTrue(summary, !summary.contains("Tap to assign"));
    }
}
