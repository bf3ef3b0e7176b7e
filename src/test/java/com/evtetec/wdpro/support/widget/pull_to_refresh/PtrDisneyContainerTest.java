/*
 * Drives a pull-to-refresh container with synthetic touch events and records what its handlers
 * hear. setUp gives the container full-size content and a 100 px header. It adds a PtrUIHandler
 * that appends a name for each lifecycle callback and a PtrHandler that always allows a refresh
 * and appends "refresh" when one starts; both write to the shared events list. The pull helper
 * sends a down, two moves and an up, then idles the looper so the header settles. The tests
 * compare the recorded sequence after a full pull, a short pull and a mostly sideways swipe.
 */
package com.evtetec.wdpro.support.widget.pull_to_refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.handler.PtrUIHandler;
import com.evtetec.wdpro.support.widget.pull_to_refresh.indicator.PtrIndicator;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrBaseContainer;
import com.evtetec.wdpro.support.widget.pull_to_refresh.view.PtrDisneyContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Pulling a list down to refresh it, as My Plans and the tickets screen do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrDisneyContainerTest {

    /**
     * The activity's theme reads the resources of the support libraries, whose R classes are
     * compiled only when something names them.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class};

    /**
     * Header height in px. The header moves at half the finger's distance, so the tests pick
     * distances that land above it (240 → 120) or below it (120 → 60).
     */
    private static final int HEADER_HEIGHT = 100;

    private PtrDisneyContainer container;
    /**
     * One entry per callback, in arrival order; both handlers write here, so the interleaving of
     * UI steps and the refresh start is checked too.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new PtrDisneyContainer(activity);
        container.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View header = new View(activity);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_HEIGHT));
        container.setHeaderView(header);
        container.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrBaseContainer frame) {
                events.add("reset");
            }

            @Override
            public void onUIRefreshPrepare(PtrBaseContainer frame) {
                events.add("prepare");
            }

            @Override
            public void onUIRefreshBegin(PtrBaseContainer frame) {
                events.add("begin");
            }

            @Override
            public void onUIRefreshComplete(PtrBaseContainer frame) {
                events.add("complete");
            }

            // Position changes are not recorded, so the list holds only lifecycle steps and does
            // not grow with every move.
            @Override
            public void onUIPositionChange(PtrBaseContainer frame, boolean isUnderTouch, byte status,
                    PtrIndicator ptrIndicator) {
            }
        });
        container.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(View content) {
                // Always true, so the content never blocks a pull in these tests.
                return true;
            }

            @Override
            public void onRefreshBegin() {
                events.add("refresh");
            }
        });
        activity.setContentView(container);
        // Lets the container measure and lay out the header and content before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a straight vertical drag at x = 50 from y = 10, through a midpoint, and lifts there;
     * for example pull(240) moves to y = 130, then to y = 250. The second of idling lets the
     * header's return or refresh animation finish before the events are read.
     */
    private void pull(float distance) {
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void aPullPastTheWholeHeaderRefreshesUntilTheRefreshIsComplete() {
        // The pull follows the finger at half its speed, so 240 px bring the header down 120 px.
        pull(240);

        // prepare comes as the pull starts; begin and refresh come on release because the header
        // passed its full height. No reset comes while the refresh is still running.
        assertEquals("[prepare, begin, refresh]", events.toString());

        // Ending the refresh and idling lets the header go back, so complete is followed by reset.
        container.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        assertEquals("[prepare, begin, refresh, complete, reset]", events.toString());
    }

    @Test
    public void aSidewaysSwipeThatBeginsWithASmallStepDownIsLeftToTheContent() {
        // The first move is 2 px each way; the second is 198 px sideways against 8 px down, all
        // before the finger lifts. With this flag set, the gesture prepares no pull.
        container.disableWhenHorizontalMove = true;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 52, 12, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, 20, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 250, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // No pull was prepared; lifting the finger only resets, as after a tap.
        assertEquals("[reset]", events.toString());
    }

    @Test
    public void aPullThatStopsShortOfTheHeaderIsDropped() {
        // 120 px of finger moves the header 60 px, short of its 100 px height, so the pull is
        // prepared and then dropped on release, with no begin or refresh.
        pull(120);

        assertEquals("[prepare, reset]", events.toString());
    }
}
