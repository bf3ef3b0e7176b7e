package com.evtetec.wdpro.apcommerce.ui.activities;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From "My Tickets", with annual pass commerce switched on in the remote configuration: the
 * guest's renewable pass is renewed up to its review, and a ticket is upgraded to an annual pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnualPassFromMyTicketsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void aPassIsRenewedUpToItsReview() {
        openMyTickets();
        assertTrue(app.text(), app.text().contains("Renew Your Pass"));

        app.click("Renew Now");
        app.waitFor(APRenewalActivity.class);
        app.click("Platinum Pass");
        app.click("Continue");
        assertTrue(app.text(), app.text().contains("$754.00/pass"));
        app.click("Review and Purchase");
        String review = app.text();
        assertTrue(review, review.contains("Platinum Pass Renewal"));
        assertTrue(review, review.contains("Total: $803.01"));
    }

    @Test
    public void aTicketIsUpgradedToAnAnnualPass() {
        openMyTickets();
        drag(app.find("1 of 3").getRootView(), 0.8f, 0.4f, 0.2f, 0.4f);

        app.click("Upgrade Ticket");
        app.waitFor(APUpgradesActivity.class);
        for (int i = 0; i < 4 && app.find("$539.00") == null; i++) {
            drag(app.current().getWindow().getDecorView(), 0.5f, 0.8f, 0.5f, 0.3f);
        }
        String upgrades = app.text();
        assertTrue(upgrades, upgrades.contains("Platinum Pass\n365 Days of Admission"));
        assertTrue(upgrades, upgrades.contains("$689.00"));
        assertTrue(upgrades, upgrades.contains("Gold Pass\n300 Days of Admission"));
    }

    private void openMyTickets() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        // The signed-in dashboard is open; its list is scrolled down to the park information.
        for (int i = 0; i < 8 && app.find("My Tickets") == null; i++) {
            drag(app.current().getWindow().getDecorView(), 0.5f, 0.8f, 0.5f, 0.3f);
        }
        app.click("My Tickets");
        app.waitFor(TicketsAndPassesViewActivity.class);
    }

    /** A finger drawn across the window, from one point to another (as fractions of its size). */
    private void drag(View window, float fromX, float fromY, float toX, float toY) {
        float w = window.getWidth();
        float h = window.getHeight();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * fromX, h * fromY, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    w * (fromX + (toX - fromX) * step / 10), h * (fromY + (toY - fromY) * step / 10), 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, w * toX, h * toY, 0));
        app.drawFrames(1000);
    }
}
