/*
 * Drives the linking screen in a Robolectric activity started with the intent that
 * TicketsAndPassesIntentsBuilder makes, and checks its first state and one toggle change. The
 * activity is taken through setup, the main looper is drained, and the fragment in the container
 * is read. The right toggle button is then clicked, the looper is drained again, and the container
 * is read once more. currentFragment is the single lookup that both checks share.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesIntentsBuilder;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkResortReservationFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.R;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.views.AccessibilityRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The linking screen as the app's tickets and passes screen opens it: manual entry first, with the
 * toggle between tickets and passes and room tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementLinkingActivityTest {

    @Test
    public void opensOnManualEntryAndTheToggleSwitchesToTheRoomReservation() {
        EntitlementLinkingActivity activity = Robolectric.buildActivity(EntitlementLinkingActivity.class,
                TicketsAndPassesIntentsBuilder.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Fragment commits and other work posted during setup wait on the paused main looper;
        // without idling it, the container can still be empty when it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(currentFragment(activity) instanceof EntitlementLinkingManuallyEntryFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linking_toggle_view).getVisibility());

        // The right-hand toggle button is the room-tickets choice. performClick runs its click
        // listener as a tap would.
        AccessibilityRadioButton roomTickets = (AccessibilityRadioButton) activity.findViewById(R.id.toggle_button_right);
        roomTickets.performClick();
        // A second idle lets the fragment swap that the click posted run before the checks below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(roomTickets.isChecked());
        assertTrue(currentFragment(activity) instanceof LinkResortReservationFragment);
    }

    /**
     * Returns whatever fragment occupies fragment_container at the moment of the call, so each
     * call shows the latest committed transaction. It returns null if the container holds none.
     */
    private static Fragment currentFragment(EntitlementLinkingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
