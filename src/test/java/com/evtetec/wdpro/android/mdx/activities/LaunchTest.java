/*
 * Drives the app through the AppRun rule as a user would: the first launch must land on the
 * tutorial, two swipes and a tap reach the home, and a second launch in the same test must reach
 * the home on its own.
 */
package com.evtetec.wdpro.android.mdx.activities;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.parklib.activities.TutorialSecondLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A first run shows the tutorial, whose last page leads to the home; a later launch in the same
 * process opens the home alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void firstRunShowsTheTutorialThenLaterLaunchesOpenTheHome() {
        // launch() returns the activity in front, so the first-run screen is checked straight
        // away.
        assertTrue(app.launch() instanceof TutorialSecondLevelActivity);
        // Two swipes: the "Get Started" button is clicked on the page reached after them.
        swipeToNextPage();
        swipeToNextPage();
        app.click("Get Started");
        app.waitFor(MdxFinderActivity.class);

        app.launch();
        app.waitFor(MdxFinderActivity.class);
        assertTrue(app.text(), app.text().contains("Tap to explore"));
    }

    /** A finger drags the page from right to left. */
    private void swipeToNextPage() {
        View screen = app.current().getWindow().getDecorView();
        float y = screen.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time; the finger starts at 90% of the width and ten
        // moves, 10 ms apart, each go 8% further left, so step 10 is at 0.9 - 0.8 = 10%, where the
        // up lands at 110 ms.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, screen.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    screen.getWidth() * (0.9f - 0.08f * step), y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, screen.getWidth() * 0.1f, y, 0));
        // Lets the pager finish settling before the next swipe or click.
        app.drawFrames(1000);
    }
}
