package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in guest's tickets and passes, from "My Tickets" on the home's dashboard: the wallet
 * lists the active entitlements; "+" offers linking, where a ticket is linked by its code (a
 * short code first is refused) and assigned to the guest; a ticket is reassigned to a friend;
 * leaving the wallet ends the threads of its image loader.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsAndPassesTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void walletListsThePassesAndATicketIsLinkedByItsCode() {
        openMyTickets();
        String wallet = app.text();
        assertTrue(wallet, wallet.contains("Platinum Pass"));
        assertTrue(wallet, wallet.contains("1 of 3"));

        app.click("Add tickets or passes");
        app.drawFrames(1000);
        app.click("Link Tickets and Passes");
        app.waitFor(EntitlementLinkingActivity.class);
        app.type("Ticket, Pass or Card ID", "E-123");
        app.click("Submit");
        assertTrue(app.text(), app.text().contains("This ID number is not valid. Please check it and try again."));

        app.type("Ticket, Pass or Card ID", "24310807100177777");
        app.click("Submit");
        assertTrue(app.text(), app.text().contains("2-Day Base Ticket"));
        app.click("Confirm");
        // The linking screen slides down as it closes.
        app.scrollFrames(1000);
        app.waitFor(TicketsAndPassesViewActivity.class);
    }

    @Test
    public void aTicketIsReassignedToAFriend() {
        openMyTickets();
        swipeLeft();
        assertTrue(app.text(), app.text().contains("2 of 3"));

        app.click("Reassign Ticket");
        app.waitFor(TicketsAndPassesReassignActivity.class);
        app.click("Leo Guest");
        app.click("Confirm");
        app.waitFor(TicketsAndPassesViewActivity.class);
        assertFalse(app.text(), app.text().contains("Reassign Ticket\nConfirm"));
    }

    @Test
    public void leavingMyTicketsEndsTheWalletsImageLoader() throws InterruptedException {
        openMyTickets();
        app.pressBack();
        Set<Thread> before = picassoThreads();

        tapMyTickets();
        assertTrue(app.text(), app.text().contains("Platinum Pass"));
        app.pressBack();
        app.waitFor(MdxFinderActivity.class);
        // The wallet's own image loader (of its barcodes) ends its threads with the screen.
        for (Thread thread : picassoThreads()) {
            if (!before.contains(thread)) {
                thread.join(5000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    private static Set<Thread> picassoThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Picasso-")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    private void openMyTickets() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        tapMyTickets();
    }

    private void tapMyTickets() {
        // The signed-in dashboard is open; its list is scrolled down to the park information.
        for (int i = 0; i < 8 && app.find("My Tickets") == null; i++) {
            drag(app.current().getWindow().getDecorView(), 0.5f, 0.8f, 0.5f, 0.3f);
        }
        app.click("My Tickets");
        app.waitFor(TicketsAndPassesViewActivity.class);
    }

    private void swipeLeft() {
        drag(app.find("1 of 3").getRootView(), 0.8f, 0.4f, 0.2f, 0.4f);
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
