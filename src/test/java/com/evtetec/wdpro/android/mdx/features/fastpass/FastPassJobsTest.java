package com.evtetec.wdpro.android.mdx.features.fastpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSoftConflictGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSoftConflictGroup.SoftConflictOrder;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.FastPassReviewAndConfirmAdapter;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.google.common.collect.ImmutableList;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import services.ServicesStandIn;

/**
 * The signed-in guest's FastPass selections, from the dashboard's "Get FastPass+": a booking for
 * the guests who can book more, a change of experience and a cancel, on the stand-in's party
 * (Comet Coaster tomorrow at 10:00 for Mia and Leo) and its one offer (River Raft Run at 11:30);
 * the itinerary holds the guest's selection, which the dashboard shows on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class FastPassJobsTest {

    @Rule
    public final AppRun app = new AppRun(AppRun.dataWith(new File("src/test/resources/com/evtetec/wdpro/android/mdx/features/fastpass")));

    /** @return the signed-in dashboard's text */
    private String openSelections() {
        app.launchTo(MdxFinderActivity.class);
        app.signIn("mia.guest@example.com", "Parks2024!");
        String dashboard = app.text();
        app.click("Get FastPass+");
        app.waitFor(FastPassLandingActivity.class);
        return dashboard;
    }

    /**
     * On a screen tall enough for the calendar and the parks below it. "Select All", with the
     * whole party already chosen, keeps each guest once. After the booking, one for another day
     * starts again from the party.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void theGuestBooksForTheGuestsWhoCanBookMore() {
        openSelections();
        app.click("Book for Guests");
        app.waitFor(FastPassCreateFastPassActivity.class);
        app.click("Select All");
        assertTrue(app.text(), app.text().contains("Party of 2\nLeo Guest\nMia Guest (You)\nAdd a Guest"));
        app.click("Continue");
        assertTrue(app.text(), app.text().contains("Party\nLeo Guest\nMia Guest (You)\nSelect a Date"));
        app.click("Magic Kingdom");
        app.click("11:30");
        assertTrue(app.text(), app.text().contains("Review and Confirm") && app.text().contains("River Raft Run"));
        app.click("Confirm");
        assertTrue(app.text(), app.text().contains("Your FastPass+ is booked."));
        app.click("Book for another day");
        assertTrue(app.text(), app.text().contains("Select All") && !app.text().contains("Your FastPass+ is booked."));
    }

    /**
     * The service is slow with its parks. Tomorrow's are asked for twice (once more as the
     * calendar first shows) and show once. The guest then taps the day after, and while its parks
     * are still to come picks the day after that (no park) with TalkBack, which the calendar's
     * loading cover does not stop: no park shows for it. Tomorrow again shows its park under one
     * header.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void theGuestPicksAnotherDateBeforeTheParksOfTheFirstHaveCome() throws InterruptedException {
        openSelections();
        app.click("Book for Guests");
        app.waitFor(FastPassCreateFastPassActivity.class);
        app.click("Select All");
        Semaphore answers = holdParkAnswers();
        app.find("Continue").performClick();
        runUntil(day(2));
        answers.release();
        app.idle();
        app.drawFrames(1000);
        String shown = app.text();
        assertTrue(shown, shown.contains("Select a Park\nMagic Kingdom"));
        assertEquals(shown, shown.indexOf("Select a Park"), shown.lastIndexOf("Select a Park"));

        tapWhileWaiting(day(2));
        View noPark = findDescribed(app.current().getWindow().getDecorView(), day(3));
        assertTrue(noPark.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));
        answers.release(10);
        app.idle();
        app.drawFrames(1000);
        shown = app.text();
        assertTrue(shown, shown.contains("Select a Park") && !shown.contains("Epcot"));
        assertEquals(shown, shown.indexOf("Select a Park"), shown.lastIndexOf("Select a Park"));

        app.click(findDescribed(app.current().getWindow().getDecorView(), day(1)));
        app.drawFrames(1000);
        shown = app.text();
        assertTrue(shown, shown.contains("Select a Park\nMagic Kingdom"));
        assertEquals(shown, shown.indexOf("Select a Park"), shown.lastIndexOf("Select a Park"));
    }

    /**
     * Keeps each answer of the parks of a date back until a permit is released, as a slow service.
     */
    private static Semaphore holdParkAnswers() {
        final Semaphore answers = new Semaphore(0);
        final HttpHandler services = ReflectionHelpers.callConstructor(ServicesStandIn.class);
        HttpServer server = (HttpServer) System.getProperties().get(ReflectionHelpers.getStaticField(ServicesStandIn.class, "RUNNING"));
        server.createContext("/gxpOrchestration/park;", exchange -> {
            try {
                answers.tryAcquire(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            services.handle(exchange);
        });
        return answers;
    }

    /**
     * Runs the app a frame at a time, as {@link AppRun#idle()} cannot while an answer is held,
     * until the text shows, or a view described by it (a day of the calendar).
     */
    private void runUntil(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!app.text().contains(text) && findDescribed(app.current().getWindow().getDecorView(), text) == null) {
            assertTrue(app.text(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** @return the calendar's name of the day this many days ahead in the parks' zone, the stand-in's. */
    private static String day(int daysAhead) {
        TimeZone parks = TimeZone.getTimeZone("America/New_York");
        Calendar day = Calendar.getInstance(parks);
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        SimpleDateFormat name = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        name.setTimeZone(parks);
        return name.format(day.getTime());
    }

    /** Taps the calendar's day as {@link AppRun#click(View)} does, without waiting for the held answers. */
    private void tapWhileWaiting(String dayName) throws InterruptedException {
        View day = findDescribed(app.current().getWindow().getDecorView(), dayName);
        assertTrue(app.text(), day != null);
        day.requestRectangleOnScreen(new Rect(0, 0, day.getWidth(), day.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        AppRun.touch(day);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** @return the shown view whose content description starts with the text, or null. */
    private static View findDescribed(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (String.valueOf(view.getContentDescription()).startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDescribed(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Back on the confirmation as soon as it shows, before its list has settled, leaves the
     * booking for the selections.
     */
    @Test
    @Config(qualifiers = "h1400dp")
    public void theGuestLeavesTheConfirmationAtOnce() throws InterruptedException {
        openSelections();
        app.click("Book for Guests");
        FragmentActivity booking = app.waitFor(FastPassCreateFastPassActivity.class);
        app.click("Select All");
        app.click("Continue");
        app.click("Magic Kingdom");
        app.click("11:30");
        app.find("Confirm").performClick();
        // the booking's answer comes on a background thread; the clock moves on a frame at a time
        long end = System.currentTimeMillis() + 20000;
        while (booking.getSupportFragmentManager().findFragmentByTag("FastPassReviewAndConfirmSummaryFragment") == null) {
            assertTrue(app.text(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        booking.onBackPressed();
        app.waitFor(FastPassLandingActivity.class);
    }

    /**
     * The review's list adds its conflict groups as their answers come (here the removed guests,
     * then the selections to be cancelled) and tells its view of the rows it drops and adds, so
     * that the view counts as many rows as the list holds.
     */
    @Test
    public void theReviewTellsItsListOfEachConflictGroup() {
        FastPassPartyModel party = new FastPassPartyModel.Builder("River Raft Run", 0, "", "").build();
        final FastPassReviewAndConfirmAdapter review = new FastPassReviewAndConfirmAdapter(RuntimeEnvironment.getApplication(),
                false, party, "2098-05-01", R.string.fp_review_and_confirm_party_title,
                Collections.<FastPassPartyMemberModel>emptyList(), false);
        final int[] counted = {review.getItemCount()};
        review.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counted[0] = review.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                counted[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                counted[0] -= itemCount;
            }
        });

        review.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(review.headerGuestsRemoved,
                ImmutableList.of(review.lineSeparator), SoftConflictOrder.GUEST_REMOVED));
        assertEquals(review.getItemCount(), counted[0]);
        review.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(review.headerExperiencesToBeCancelled,
                ImmutableList.of(review.lineSeparator, review.lineSeparator), SoftConflictOrder.EXPERIENCE_CANCELED));
        assertEquals(review.getItemCount(), counted[0]);
    }

    /** The review lists the new and the cancelled selection; it is confirmed once read to its end. */
    @Test
    public void theGuestChangesTheExperienceOfASelection() {
        openSelections();
        app.click("Comet Coaster");
        app.waitFor(FastPassDetailActivity.class);
        app.click("Change Experience");
        app.click("Select All");
        app.click("Continue");
        app.click("11:30");
        app.swipeUp();
        String review = app.text();
        assertTrue(review, review.contains("To Be Cancelled") && review.contains("Comet Coaster"));
        app.click("Confirm Changes");
        app.waitFor(FastPassLandingActivity.class);
    }

    /** The service's times carry no zone: they show in the park's. */
    @Test
    public void theGuestCancelsASelectionAfterSayingNoOnce() {
        String dashboard = openSelections();
        assertTrue(dashboard, dashboard.contains("Comet Coaster\nMagic Harbor Park\nPioneer Valley\nDate\nTomorrow\nArrive Between\n10:00 AM - 11:00 AM"));
        app.click("Comet Coaster");
        app.waitFor(FastPassDetailActivity.class);
        String detail = app.text();
        assertTrue(detail, detail.contains("10:00\nAM\n-\n11:00\nAM") && detail.contains("Leo Guest"));
        app.click("Cancel FastPass");
        app.click("No");
        app.click("Cancel FastPass");
        app.click("Yes, Cancel");
        app.waitFor(FastPassLandingActivity.class);
        assertFalse(app.text(), app.text().contains("could not be cancelled"));
    }
}
