/*
 * Sends mdx-scheme VIEW intents to the running app once the home is up, and checks that each lands
 * on its screen by activity class and visible text.
 */
package com.evtetec.wdpro.parklib.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Links of the app's scheme followed from outside reach the home, which opens their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkFromOutsideTest {

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void linksFromOutsideOpenTheirScreensOverTheHome() {
        app.launchTo(MdxFinderActivity.class);

        // The links are opened in turn with nothing closed between them, so the parkhours link
        // arrives while the dining screen is still on top.
        app.open(link("mdx://dining"));
        app.waitFor(DineBookActivity.class);
        assertTrue(app.text(), app.text().contains("Reserve Dining"));

        app.open(link("mdx://parkhours"));
        app.waitFor(ParkHoursActivity.class);
        assertTrue(app.text(), app.text().contains("Park Hours and Calendar"));
    }

    private static Intent link(String uri) {
        // FLAG_ACTIVITY_NEW_TASK is what Android needs to start an activity from outside an
        // activity context, as a link from another app would be.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
