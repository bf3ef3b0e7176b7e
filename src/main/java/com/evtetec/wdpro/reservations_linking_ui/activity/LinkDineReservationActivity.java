/*
 * Runs the dining-reservation linking flow, starting at LinkDineReservationFragment. Once a
 * reservation is checked, the activity keeps its MyDiningReservationDetails and shows the detail
 * screen. The party-change screen reports the selected members. If no guest was added, the detail
 * screen is rebuilt at once. Otherwise friends are fetched again with the cache bypassed, and
 * onFriendsRetrieved applies them before the same rebuild. The details are the state these
 * callbacks share, and they survive recreation through the saved instance state. Ending the flow
 * reports MODIFY_RESERVATION_CODE to the caller.
 */
package com.evtetec.wdpro.reservations_linking_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkDineChangePartyFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkDineReservationDetailFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkDineReservationFragment;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.model.DetailViewModel;
import com.evtetec.wdpro.reservations_linking_ui.model.DineReservationCheck;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LinkDineReservationActivity extends BaseReservationSecondLevelActivity implements
        LinkDineReservationFragment.LinkDineReservationListener, LinkDineChangePartyFragment.ChangePartyActions,
        LinkDineReservationDetailFragment.DineReservationDetailsListener {

    /**
     * Result code that endFlow sets for the launching activity.
     */
    public static final int MODIFY_RESERVATION_CODE = 2;
    private static final String STATE_DINING_RESERVATION_DETAILS = "LinkDineReservationActivity.stateDiningReservationDetails";
    /**
     * Null until onDineReservationChecked runs or a saved copy is restored. onChangedParty,
     * onChangeParty and onFriendsRetrieved dereference it, so they need a check to have happened
     * first.
     */
    private MyDiningReservationDetails diningReservationDetails;
    private FriendManager friendManager;

    public static Intent createInstance(final Context context) {
        return new Intent(context, LinkDineReservationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement ReservationsLinkingComponentProvider, or this cast throws
        // ClassCastException.
        friendManager = ((ReservationsLinkingComponentProvider) getApplication())
                .getReservationsLinkingComponent().getFriendManager();
        // On recreation only the details are restored; the start screen is not navigated to again.
        if (savedInstanceState != null) {
            diningReservationDetails = (MyDiningReservationDetails) savedInstanceState
                    .getSerializable(STATE_DINING_RESERVATION_DETAILS);
        } else {
            navigator.to(LinkDineReservationFragment.newInstance()).noPush().navigate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while still null, so recreating before any check leaves the field null.
        if (diningReservationDetails != null) {
            outState.putSerializable(STATE_DINING_RESERVATION_DETAILS, diningReservationDetails);
        }
    }

    @Override
    public final void onDineReservationChecked(DineReservationCheck dineReservationCheck) {
        // Stored before navigating so that later party changes, the friend refresh and
        // onSaveInstanceState all work on these details.
        diningReservationDetails = dineReservationCheck.getDiningReservationDetails();
        navigator.to(LinkDineReservationDetailFragment.newInstance(diningReservationDetails))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();

    }

    @Override
    public final void endFlow() {
        setResult(MODIFY_RESERVATION_CODE);
        onDismiss();
    }

    @Override
    public final void onChangedParty(List<String> memberKeys, boolean newMemberAdded) {
        // The members are written to the shared details before either branch, so whichever detail
        // screen follows shows them.
        diningReservationDetails.setSelectedMembers(memberKeys);
        if (!newMemberAdded) {
            // The history is cleared and the detail screen is shown with noPush and the true flag,
            // the same sequence onFriendsRetrieved uses after a refetch.
            navigator.clearFragmentNavigationHistory();
            navigator.to(LinkDineReservationDetailFragment.newInstance(diningReservationDetails, true))
                    .noPush()
                    .navigate();
        } else {
            // With a new member the friend list is fetched again bypassing the cache, and the
            // screen change waits for onFriendsRetrieved.
            friendManager.noCache().retrieveFriends();
        }
    }

    @Override
    public final void addNewGuest(Fragment fragment) {
        // Starts AddAGuestActivity for a result from the given fragment, tagged with
        // ADD_A_GUEST_REQUEST_CODE.
        navigator.to(AddAGuestActivity.createIntent(this))
                .startFromFragment(fragment)
                .withCode(AddAGuestActivity.ADD_A_GUEST_REQUEST_CODE)
                .withAnimations(new SlidingUpAnimation())
                .navigate();
    }

    @Override
    public final void onChangeParty(DetailViewModel detailViewModel) {
        // Stays 0 without a party mix: a reservation whose party mix is null opens the
        // change-party screen with a guest count of 0.
        int guestCount = 0;
        if (diningReservationDetails.getPartyMix() != null) {
            guestCount = diningReservationDetails.getPartyMix().getNumberOfGuests();
        }

        navigator.to(LinkDineChangePartyFragment.newInstance(detailViewModel, guestCount))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    /**
     * Otto bus handler for the friend fetch started in onChangedParty.
     */
    @Subscribe
    public void onFriendsRetrieved(FriendManager.RetrieveFriendsEvent retrieveFriendsEvent) {
        // The friends list is replaced only on success with a non-empty result. On failure or an
        // empty result the old list stays, but the detail screen below is still rebuilt.
        if (retrieveFriendsEvent.isSuccess() && !CollectionsUtils.isNullOrEmpty(retrieveFriendsEvent.payload.getFriends())) {
            diningReservationDetails.setFriendsAndFamily(ImmutableList.copyOf(
                    ReservationUtils.transformFriendsToProfile(retrieveFriendsEvent.payload.getFriends())));
        }
        navigator.clearFragmentNavigationHistory();
        navigator.to(LinkDineReservationDetailFragment.newInstance(diningReservationDetails, true)).noPush().navigate();
    }
}
