package com.evtetec.wdpro.apcommerce.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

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
        assertTrue(app.text(), app.text().contains("Age: 10+") && app.text().contains("Pay in Full\n$754.00"));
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

    @Test
    public void anUpgradesLastBlockoutDayIsShadedAsBlockedOut() {
        openMyTickets();
        drag(app.find("1 of 3").getRootView(), 0.8f, 0.4f, 0.2f, 0.4f);
        app.click("Upgrade Ticket");
        app.waitFor(APUpgradesActivity.class);
        for (int i = 0; i < 4 && app.find("View Blockout Dates") == null; i++) {
            drag(app.current().getWindow().getDecorView(), 0.5f, 0.8f, 0.5f, 0.3f);
        }
        app.click("View Blockout Dates");

        // The Gold Pass is blocked out from 10 to 12 days ahead (the stand-in's data): the last of
        // these days is shaded as the first is.
        View months = (View) app.find(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US).format(parkToday()))
                .getParent().getParent();
        assertEquals(dayColor(months, 10), dayColor(months, 12));
    }

    /**
     * The background colour of the calendar's day that many days after today in the park, swiping
     * the months to the next one where it is not shown.
     */
    private int dayColor(View months, int daysAhead) {
        String date = DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US).format(parkToday().plusDays(daysAhead));
        View cell = dayCell(app.current().getWindow().getDecorView(), date);
        for (int i = 0; i < 2 && cell == null; i++) {
            drag(months, 0.8f, 0.5f, 0.2f, 0.5f);
            cell = dayCell(app.current().getWindow().getDecorView(), date);
        }
        assertTrue(date + " is not shown: " + app.text(), cell != null);
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static LocalDate parkToday() {
        return LocalDate.now(ZoneId.of("America/New_York"));
    }

    /** The shown day of the calendar whose spoken description starts with the date. */
    private static View dayCell(View view, String date) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return String.valueOf(view.getContentDescription()).startsWith(date) ? view : null;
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
