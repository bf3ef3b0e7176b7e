/*
 * Runs the resort-reservation linking flow. It starts at LinkResortReservationFragment, or goes
 * straight to the set-party screen when launched with a ResortReservationCheck extra.
 * setResortReservationCheckDetails splits a check into the profile, details and last name that
 * later screens receive. Matching runs through shared fields: onGuestSelected sets guestToMatch,
 * the match screen sets friendToBeMatched, and clearMatchingData resets both. A guest added in
 * AddAGuestActivity arrives through onActivityResult as newAddedFriend, while cleanNewAddedFriend
 * and setFriendsAndFamily toggle the pendingUpdate flag that shouldUpdate reports.
 */
package com.evtetec.wdpro.reservations_linking_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.fragment.FindMatchFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkResortReservationFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.LinkResortSetPartyFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.ReservationDetailBaseFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.ResortReservationDetailFragment;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.ResortReservationCheck;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class LinkResortReservationActivity extends BaseReservationSecondLevelActivity implements
        LinkResortReservationFragment.LinkResortReservationListener,
        LinkResortSetPartyFragment.LinkResortSetPartyFragmentListener,
        FindMatchFragment.FindAMatchFragmentListener,
        ReservationDetailBaseFragment.ReservationDetailsListener {

    /**
     * When this extra is present, onCreate skips LinkResortReservationFragment and opens the
     * set-party screen directly.
     */
    public static final String RESORT_RESERVATION_CHECK_EXTRA = "LinkResortReservationActivity.resortReservationCheckExtra";
    public static final int MODIFY_RESERVATION_CODE = 2;
    private static final String STATE_RESORT_RESERVATION_CHECK = "LinkResortReservationActivity.stateResortReservationCheck";

    /**
     * The only field saved across recreation; profile, details and last name are derived again
     * from it.
     */
    private ResortReservationCheck resortReservationCheck;

    private MyResortReservationDetails resortReservationDetails;
    private Profile profile;
    private String lastName;
    /**
     * Forms the pair under matching together with friendToBeMatched; clearMatchingData sets both
     * to null.
     */
    private Guest guestToMatch;
    private Friend friendToBeMatched;

    private List<Friend> familyAndFriendsList;
    private Friend newAddedFriend;
    /**
     * Set true by cleanNewAddedFriend and cleared by setFriendsAndFamily; shouldUpdate returns it.
     */
    private boolean pendingUpdate;
    
    public static Intent createInstance(final Context context) {
        return new Intent(context, LinkResortReservationActivity.class);
    }

    public static Intent createInstance(final Context context, ResortReservationCheck resortReservationCheck) {
        Intent intent = new Intent(context, LinkResortReservationActivity.class);
        intent.putExtra(RESORT_RESERVATION_CHECK_EXTRA, resortReservationCheck);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fields are derived again from the saved check. If no check was saved
        // yet they stay null, and no navigation happens.
        if (savedInstanceState != null) {
            ResortReservationCheck savedCheck = (ResortReservationCheck) savedInstanceState
                    .getSerializable(STATE_RESORT_RESERVATION_CHECK);
            if (savedCheck != null) {
                setResortReservationCheckDetails(savedCheck);
            }
        } else if (getIntent().hasExtra(RESORT_RESERVATION_CHECK_EXTRA)) {
            ResortReservationCheck resortReservationCheck = (ResortReservationCheck) getIntent()
                    .getSerializableExtra(RESORT_RESERVATION_CHECK_EXTRA);
            setResortReservationCheckDetails(resortReservationCheck);
            // Relies on setResortReservationCheckDetails having just set resortReservationDetails
            // and profile; the set-party screen becomes the first screen via noPush.
            navigator.to(LinkResortSetPartyFragment.newInstance(resortReservationDetails.getGuests(), profile))
                    .noPush()
                    .withAnimations(new SnowballNextFlowAnimation())
                    .navigate();
        } else {
            navigator.to(LinkResortReservationFragment.newInstance()).noPush().navigate();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (resortReservationCheck != null) {
            outState.putSerializable(STATE_RESORT_RESERVATION_CHECK, resortReservationCheck);
        }
    }

    @Override
    public final void onResortReservationChecked(ResortReservationCheck resortReservationCheck) {
        // The check is split into fields first, because the navigation below and later screens
        // read them.
        setResortReservationCheckDetails(resortReservationCheck);
        navigator.to(LinkResortSetPartyFragment.newInstance(resortReservationDetails.getGuests(), profile))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void endFlow() {
        // Same result code and dismissal as the dining flow.
        setResult(MODIFY_RESERVATION_CODE);
        onDismiss();
    }

    @Override
    public final Friend getFriendToBeMatched() {
        return friendToBeMatched;
    }

    @Override
    public final Guest getGuestToMatch() {
        return guestToMatch;
    }

    @Override
    public final void clearMatchingData() {
        friendToBeMatched = null;
        guestToMatch = null;
    }

    @Override
    public final void goToReviewAndConfirm(Map<Guest, Friend> matchedFamily) {
        // Hands the review screen the matched pairs, mapping each reservation Guest to the chosen
        // Friend, along with the details, last name and profile.
        navigator.to(ResortReservationDetailFragment.newInstance(resortReservationDetails, lastName, profile, matchedFamily))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void navigateToResortReservationDetails() {
        // Same review screen as goToReviewAndConfirm but without matched pairs.
        navigator.to(ResortReservationDetailFragment.newInstance(resortReservationDetails, lastName, profile))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void onGuestSelected(Guest guest, List<Friend> filteredFriendsList) {
        analyticsHelper.trackAction("SelectGuest",
                Maps.immutableEntry("Link.category", "ResortClaim"));

        guestToMatch = guest;
        // The match screen also gets the reservation's total guest count, taken from the details'
        // guest list.
        navigator.to(FindMatchFragment.newInstance(guestToMatch, filteredFriendsList, resortReservationDetails.getGuests().size()))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final boolean shouldUpdate() {
        return pendingUpdate;
    }

    @Override
    public final void setFriendToBeMatched(Friend selectedMatch) {
        friendToBeMatched = selectedMatch;
    }

    @Override
    public final void setFriendsAndFamily(List<Friend> familyAndFriendsList) {
        this.familyAndFriendsList = familyAndFriendsList;
        // Receiving a list clears pendingUpdate, so shouldUpdate reports false until
        // cleanNewAddedFriend runs again.
        pendingUpdate = false;
    }

    @Override
    public final void returnToMatchGuestWithFriend() {
        // Pops one entry directly off the fragment back stack.
        navigator.fragmentManager.popBackStack();
    }

    @Override
    public final void onAddGuestSelected(Fragment fragment) {
        navigator.to(AddAGuestActivity.createIntent(this))
                .startFromFragment(fragment)
                .withCode(AddAGuestActivity.ADD_A_GUEST_REQUEST_CODE)
                .withAnimations(new SlidingUpAnimation())
                .navigate();
    }

    @Override
    public final void cleanNewAddedFriend() {
        // Example: cleanNewAddedFriend makes shouldUpdate return true, and a later
        // setFriendsAndFamily makes it return false again.
        pendingUpdate = true;
        newAddedFriend = null;
    }

    @Override
    public final Friend getNewAddedFriend() {
        return newAddedFriend;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results carrying EXTRA_FRIEND are taken; the request code is not checked.
        if (resultCode == RESULT_OK && data.hasExtra(AddAGuestActivity.EXTRA_FRIEND)) {
            newAddedFriend = (Friend) data.getSerializableExtra(AddAGuestActivity.EXTRA_FRIEND);
        }
    }

    /**
     * Splits a check into the fields the flow shares; it must run before any navigation that reads
     * the profile, details or last name.
     */
    private void setResortReservationCheckDetails(ResortReservationCheck resortReservationCheck) {
        this.resortReservationCheck = resortReservationCheck;
        profile = resortReservationCheck.getProfile();
        resortReservationDetails = resortReservationCheck.getResortReservationDetails();
        lastName = resortReservationCheck.getReservationLastName();
    }
}
