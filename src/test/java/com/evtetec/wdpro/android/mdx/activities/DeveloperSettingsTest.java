/*
 * A Robolectric run from the launcher to the finder, then through About into the settings screen,
 * checking each step by the screen text and toasts. The shared rule tracks which activity is in
 * front, so each click acts on whatever screen the previous step left. swipeUp sends raw touch
 * events to that front window's decor view to scroll the settings list.
 */
package com.evtetec.wdpro.android.mdx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.AboutActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The developer settings open from About after ten taps on the version (nine do not open them);
 * there the environment and logging level are chosen, and a sync is forced and the database
 * cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeveloperSettingsTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void tenTapsOnTheVersionOpenTheSettingsThatWork() {
        app.launchTo(MdxFinderActivity.class);
        app.drawFrames(4000);
        app.click(TextView.class, "About");
        app.click("About This App");
        // Runs nine taps (tap 1 to 9), so the wait below proves nine taps leave About in front.
        for (int tap = 1; tap < 10; tap++) {
            app.click("Version");
        }
        app.waitFor(AboutActivity.class);
        // The tenth tap is the one that opens the settings.
        app.click("Version");
        app.waitFor(MdxSettingsActivity.class);

        app.click("Target environment");
        app.click("local");
        // Screen text is joined by newlines, so this needs the chosen value directly followed by
        // its URL row.
        assertTrue(app.text(), app.text().contains("local\nService base URL\nhttp://localhost:8080"));

        swipeUp();
        swipeUp();
        app.click("Logging level");
        app.click("WARN");
        assertTrue(app.text(), app.text().contains("Logging level\nWARN"));

        swipeUp();
        app.click("Force sync");
        // Only the latest toast is read, so each check must come right after its own click.
        assertEquals("Facility Sync Started", ShadowToast.getTextOfLatestToast());
        app.click("Clear database");
        assertEquals("Database deleted", ShadowToast.getTextOfLatestToast());
    }

    /** A finger drags the screen in front up, from low to high, to scroll its list. */
    private void swipeUp() {
        View window = app.current().getWindow().getDecorView();
        float x = window.getWidth() / 2f;
        float from = window.getHeight() * 0.8f;
        float to = window.getHeight() * 0.2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 100 ms apart; at step 5 the finger sits halfway, at 50% of the height.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 10, 0));
        }
        // Lifts 1500 ms after touching down, 500 ms after the last move, at the 20% mark.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, to, 0));
        app.idle();
    }
}
