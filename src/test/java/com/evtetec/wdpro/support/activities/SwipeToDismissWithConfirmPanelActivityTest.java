/*
 * Checks that calling finish on the swipe-to-dismiss activity while its confirm panel is enabled
 * keeps the activity open and opens the panel, and that tapping the panel's yes button reaches the
 * attached listener. The listener only appends event names to a list, and the assertions read its
 * last entry and search it for "yes".
 */
package com.evtetec.wdpro.support.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm panel that a screen with unsaved input turns on, so that leaving it asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeToDismissWithConfirmPanelActivityTest {

    @Test
    public void leavingAsksFirstWhileThePanelIsOnAndYesTellsTheListener() {
        SwipeToDismissWithConfirmPanelActivity activity =
                Robolectric.buildActivity(SwipeToDismissWithConfirmPanelActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        activity.attachActionListener(new ConfirmPanelListener() {
            @Override
            public void onYesCancel() {
                events.add("yes");
            }

            @Override
            public void onPanelOpened() {
                events.add("opened");
            }

            @Override
            public void onPanelClosed() {
                events.add("closed");
            }
        });
        activity.enableConfirmPanel();
        // The panel slides up into place once the screen is laid out.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.finish();

        // finish is held back while the panel is on: the activity does not start finishing, and
        // the panel opening is the latest event.
        assertFalse(activity.isFinishing());
        assertEquals("opened", events.get(events.size() - 1));

        // The yes button is looked up by id in the activity's own view tree, so the panel has to
        // be part of that layout for this lookup to work.
        activity.findViewById(R.id.confirm_panel_yes).performClick();
        assertTrue(events.contains("yes"));
    }
}
