/*
 * Entry screen for FastPass: shows the landing fragment on a fresh start and turns its actions
 * into navigation. Booking and date changes leave for their own activities, FastPassActivity and
 * FastPassManageActivity. Resort lookup and the CAG gate open as fragments here.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassLandingFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;

/**
 * Main Activity for FastPass. It contains the fragments related to FastPass Main Landing fragment.
 *
 */
public class FastPassMainActivity extends MainActivity implements FastPassLandingFragment.FastPassLandingActions, CagGateFragment.CagGateActions {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Only when not restored; on recreation no landing fragment is added here.
            navigator.to(new FastPassLandingFragment()).noPush().navigate();
        }
    }

    @Override
    public void showSelectDateScreen(FastPassItinerary itinerary) {
        navigator.to(FastPassManageActivity.createIntent(this, itinerary)).navigate();
    }

    @Override
    public void showResortReservationScreen() {
        navigator.to(FindMyReservationFragment.getInstance(Constants.ReservationType.RESORT)).navigate();
    }

    @Override
    public void showHelpScreen() {
        Intent invokeHelpCenter = new Intent(this, HelpCenterActivity.class);
        // The FAQ topic travels as an extra under the literal key "HelpAboutFaqType".
        invokeHelpCenter.putExtra("HelpAboutFaqType", HelpAboutFaqType.FAST_PASS_PLUS);
        navigator.to(invokeHelpCenter).navigate();
    }

    @Override
    public void showCreatePartyScreen(FastPassItinerary itinerary) {
        // Each new booking gets a fresh session of FlowType.NEW built around the itinerary.
        // FastPassActivity.createIntent rejects a null session, and that activity then opens its
        // create-party screen with it.
        FastPassSession fastPassSession = new FastPassSession(FastPassSession.FlowType.NEW, itinerary);
        navigator.to(FastPassActivity.createIntent(this, fastPassSession)).navigate();
    }

    @Override
    public void showCagGateScreen(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName analyticPageName, Bundle data) {
        navigator.to(CagGateFragment.newInstance(cagGateEntryPoint, analyticPageName, data)).navigate();
    }
}
