/*
 * Walks the app end to end: from the dashboard through sign-in, ticket choice, adding a card, and
 * purchase. It checks the visible text at each stage. The AppRun rule starts the app; clicks and
 * typing find fields by their visible labels, and the frame and scroll calls let screens settle
 * between steps. The drag helper scrolls the state picker until the wanted state shows.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Buy Tickets" on the home's dashboard before sign-in: the guest signs in, picks a 2-day ticket
 * (a second adult added and taken off again), pays with a new card and gets the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aTicketIsBoughtThroughCheckout() {
        app.launchTo(MdxFinderActivity.class);
        // Lets the dashboard draw before its button is clicked.
        app.drawFrames(4000);
        app.click("Buy Tickets");
        app.waitFor(LoginActivity.class);
        app.type("Email Address", "mia.guest@example.com");
        app.type("Password", "Parks2024!");
        app.click("Sign In");
        // The sign-in screen slides down as it closes.
        app.scrollFrames(1000);
        app.waitFor(WDWTicketSalesActivity.class);

        // Picks the 2-day ticket, then + adds a second adult.
        app.click("2");
        app.click("+");
        // The price per ticket stays at $226.85 as the count goes up and back down.
        assertTrue(app.text(), app.text().contains("2 Ages 10+ $226.85 per ticket"));
        app.click("-");
        assertTrue(app.text(), app.text().contains("1 Ages 10+ $226.85 per ticket"));
        app.click("Express Checkout");
        assertTrue(app.text(), app.text().contains("Mia Guest"));

        app.type("Security code", "123");
        app.click("Add a credit card");
        app.type("Card Number", "4111111111111111");
        app.type("MM", "09");
        app.type("YY", "29");
        app.type("Security Code", "123");
        app.type("Name on Card", "Mia Guest");
        app.type("Address Line 1", "1 Orange Blossom Way");
        app.type("City", "Orlando");
        app.click("State");
        // At most six drags, stopping as soon as Florida is found, so a missing entry fails at the
        // click instead of looping forever.
        for (int i = 0; i < 6 && app.find("Florida") == null; i++) {
            drag(app.find("Select a State").getRootView());
        }
        app.click("Florida");
        app.type("ZIP Code", "32830");
        app.type("Billing Phone", "4075550123");
        app.click("Add");
        app.click("I agree to the Terms and Conditions");
        app.click("Purchase");

        String confirmation = app.text();
        assertTrue(confirmation, confirmation.contains("Your order is complete."));
        assertTrue(confirmation, confirmation.contains("Confirmation number: 55012001"));
        // The charge is one ticket's price, because the second adult was taken off.
        assertTrue(confirmation, confirmation.contains("$226.85 US Dollar charged to card ending in 1111"));
    }

    /** A finger drawn up the window, as a user scrolls a list on. */
    private void drag(View window) {
        // Drags down the middle from 80% to 30% of the window's height in 10 moves 20 ms apart; a
        // 1000 px window goes from 800 to 300 in 50 px steps and lifts at 220 ms.
        float x = window.getWidth() / 2f;
        float from = window.getHeight() * 0.8f;
        float to = window.getHeight() * 0.3f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, to, 0));
        // Draws frames so the scrolled list settles before the next find.
        app.drawFrames(500);
    }
}
