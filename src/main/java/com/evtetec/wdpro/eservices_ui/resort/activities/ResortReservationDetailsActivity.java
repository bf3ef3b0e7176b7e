/*
 * Second-level screen that shows one resort reservation: the launching intent carries a
 * reservation id, onCreate checks and trims it, and on first creation only shows a
 * ReservationDetailFragment as the root entry with noPush set. Call-to-action taps from that
 * screen come back through the CTAListener callback and are handed to the same navigator.
 */
package com.evtetec.wdpro.eservices_ui.resort.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.ReservationDetailFragment;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTASection;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToAction;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;

public class ResortReservationDetailsActivity extends SecondLevelActivity implements CTASection.CTAListener {

    public static final String RESERVATION_PARAM = "reservation_id";

    /**
     * Building launch intents here keeps the extra key in step with what onCreate reads.
     */
    public static Intent createIntentForReservation(final Context context, final String reservationId) {
        final Intent i = new Intent(context, ResortReservationDetailsActivity.class);
        i.putExtra(RESERVATION_PARAM, reservationId);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reservationId = getIntent().getStringExtra(RESERVATION_PARAM);

        // A missing extra fails at once instead of showing an empty screen.
        if (reservationId == null) {
            throw new IllegalStateException("ResortReservationDetailsActivity was called with no Parameters!");
        }

        // Only the text before the first semicolon is kept, e.g. "123;abc" splits into "123" and
        // "abc" and the id becomes "123".
        if (reservationId.contains(";")) {
            String[] parts = reservationId.split(";");
            reservationId = parts[0];
        }

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            final FragmentNavigationEntry.Builder detailFragment =
                    navigator.to(ReservationDetailFragment.newInstance(reservationId));
            // noPush keeps this root fragment out of the back stack.
            detailFragment.noPush = true;
            detailFragment.navigate();
        }
    }

    @Override
    public final void onCallToActionClicked(final CallToAction callToAction) {
        // The CallToAction supplies its own navigation entry; the activity only forwards it.
        navigator.navigateTo(callToAction.navigationEntry());
    }
}
