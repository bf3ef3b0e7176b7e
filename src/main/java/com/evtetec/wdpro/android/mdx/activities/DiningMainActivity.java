/*
 * Dining landing hub: opens the landing fragment on a fresh start and answers that fragment's
 * actions by opening search, experience filter, reservations, explore and CAG gate screens. Some
 * targets are fragments inside this activity. Others are separate activities started from an
 * Intent: ThingsToDoSelectionActivity and DiningFilterActivity.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningFilterByExperienceFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningLandingFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.MyReservationsTabFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchFragment;
import com.evtetec.wdpro.android.mdx.models.GlobalSearchActivitiesList;

public class DiningMainActivity extends MainActivity implements DiningLandingFragment.DiningLandingActions, DiningFilterByExperienceFragment.DiningFilterByExperienceActions, CagGateFragment.CagGateActions {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Only on a fresh start; on recreation no landing fragment is added here.
            navigator.to(new DiningLandingFragment()).noPush().navigate();
        }
    }

    @Override
    public void showGlobalSearchScreen() {
        Fragment globalSearchFragment = SearchFragment.getInstance(GlobalSearchActivitiesList.DINING);
        navigator.to(globalSearchFragment).navigate();
    }

    @Override
    public void showSearchByLocationScreen() {
        // Search by location and explore dining both start ThingsToDoSelectionActivity and differ
        // only in the Selection value.
        Intent subMenuNavigateIntent = ThingsToDoSelectionActivity.createIntent(this, ThingsToDoSelectionActivity.Selection.SEARCH_DINING_BY_LOCATION);
        navigator.to(subMenuNavigateIntent).navigate();
    }

    @Override
    public void showSearchByExperienceScreen() {
        navigator.to(DiningFilterByExperienceFragment.getInstance()).navigate();
    }

    @Override
    public void showDiningReservationsScreen() {
        // Signed-out users are sent to sign-in instead, and the reservations tab is not opened.
        if (session.isUserLoggedIn()) {
            // tab index 2 is the dining reservations tab
            Fragment diningReservationsIntent = MyReservationsTabFragment.newInstance(2);
            navigator.to(diningReservationsIntent).navigate();
        } else {
            launchSigninActivity(null, null, true);
        }
    }

    @Override
    public void showExploreDiningOptionsScreen() {
        Intent exploreDining = ThingsToDoSelectionActivity.createIntent(this, ThingsToDoSelectionActivity.Selection.EXPLORE_DINING);
        navigator.to(exploreDining).navigate();
    }

    @Override
    public void startDiningAvailabilityFlow(String experience) {
        Intent diningActivity;
        // A null experience gives an Intent with no extras, so DiningFilterActivity opens its
        // plain filter screen. Otherwise the location name extra is stored as null, which still
        // makes hasExtra true there and selects its experience branch.
        if (experience == null) {
            diningActivity = new Intent(this, DiningFilterActivity.class);
        } else {
            diningActivity = DiningFilterActivity.createIntent(this, experience, null);
        }
        navigator.to(diningActivity).navigate();

    }

    @Override
    public void showCagGateScreen(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName analyticPageName, Bundle data) {
        navigator.to(CagGateFragment.newInstance(cagGateEntryPoint, analyticPageName, data)).navigate();
    }
}
