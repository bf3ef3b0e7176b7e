/*
 * Hosts the add-guest flow: it picks the first fragment from the launch intent and returns created
 * guests to the caller as activity results. An intent with an entitlement id opens the
 * manage-party FastPass screen, nonBookableAddGuestToMyPlans opens the My Plans screen, and a
 * plain intent opens the create-party FastPass screen. Fragments report back through the callbacks
 * implemented here. Success paths set RESULT_OK with the guest under EXTRA_FRIEND, cancelling
 * finishes without a result, and a duplicate match opens the duplicate screen for the same flow.
 */
package com.evtetec.wdpro.android.mdx.fragments.add_guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.add_guest.FastPassAddAGuestForCreatePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.add_guest.FastPassAddAGuestForManagePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.add_guest.FastPassAddDuplicateGuestFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.add_guest.AddGuestDuplicateToMyPlansFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.add_guest.AddGuestToMyPlansFragment;
import com.evtetec.wdpro.android.mdx.utils.BackPressedUtils;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.google.common.collect.Lists;

import java.util.List;

public class AddAGuestActivity extends BaseSnowballSecondLevelActivity implements AddAGuestFragment.AddAGuestActions, AddAGuestFragment.AddGuestToolbarActions {

    /**
     * Request code a caller can pass to startActivityForResult to recognise this activity's
     * result.
     */
    public static final int ADD_A_GUEST_REQUEST_CODE = 1000;
    /**
     * Keys the caller reads from the returned intent.
     */
    public static final String EXTRA_PARTY_MEMBER = "EXTRA_PARTY_MEMBERS";
    public static final String EXTRA_FRIEND = "EXTRA_FRIEND";
    private static final String ENTITLEMENT_ID = "ENTITLEMENT_ID";
    private static final String ADD_GUEST_NON_BOOKABLE_PLAN = "Add_guest_non_bookable_flow";

    public static Intent nonBookableAddGuestToMyPlans(Context context) {
        Intent intent = createIntent(context);
        // Later code checks only that this extra is present; the boolean value itself is never
        // read.
        intent.putExtra(ADD_GUEST_NON_BOOKABLE_PLAN, true);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AddAGuestActivity.class);
    }


    public static Intent createIntent(Context context, String entitlementId) {
        Intent intent = createIntent(context);
        intent.putExtra(ENTITLEMENT_ID, entitlementId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragments, so the initial
        // fragment is set only on a fresh start.
        if (savedInstanceState == null) {

            // The entitlement id wins when both extras are present; for example, an intent
            // carrying both opens the manage-party screen.
            if (getIntent().hasExtra(ENTITLEMENT_ID)) {
                setInitialFragment(FastPassAddAGuestForManagePartyFragment.newInstance(getIntent().getStringExtra(ENTITLEMENT_ID)));
            }else if (getIntent().hasExtra(ADD_GUEST_NON_BOOKABLE_PLAN)) {
                setInitialFragment(AddGuestToMyPlansFragment.newInstance());
            } else{
                setInitialFragment(FastPassAddAGuestForCreatePartyFragment.newInstance());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume back, and default back handling
        // runs only when the helper reports it unhandled.
        if (!BackPressedUtils.isFragmentBackKeyHandled(this)) {
            super.onBackPressed();
        }

    }

    @Override
    public final void guestCreated(AddedFriendModel friend) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_FRIEND, friend);
        finishActivityWithOkResult(returnIntent);
    }

    @Override
    public final void guestCreated(Profile guestAdded) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_FRIEND, guestAdded);
        finishActivityWithOkResult(returnIntent);
    }

    private void finishActivityWithOkResult(Intent returnIntent) {
        // Shared by every success path: the result is set before dismissing, so the caller
        // receives RESULT_OK together with the extras.
        setResult(RESULT_OK, returnIntent);
        onDismiss();
    }

    @Override
    public final void guestCreatedAndInviteSent(AddedFriendModel friend,
                                                List<BasePartyMemberGroupByRelationship> partyMembers) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FRIEND, friend);
        // putParcelableArrayListExtra takes an ArrayList, so the list is copied into one.
        intent.putParcelableArrayListExtra(EXTRA_PARTY_MEMBER, Lists.newArrayList(partyMembers));
        finishActivityWithOkResult(intent);

    }

    @Override
    public final void guestCreationFlowCancelled() {
        // No result is set here, so the caller gets Android's default RESULT_CANCELED.
        finish();
    }

    @Override
    public final void guestDuplicated(AddedFriendModel newFriend, List<SuggestedFriend> guestsDuplicated) {
        // Checks the same launch flag as onCreate, so the duplicate screen belongs to the flow
        // that started the activity.
        if (getIntent().hasExtra(ADD_GUEST_NON_BOOKABLE_PLAN)) {
            navigateNextFragmentScreen(AddGuestDuplicateToMyPlansFragment.newInstance(newFriend, guestsDuplicated));
        } else {
            navigateNextFragmentScreen(FastPassAddDuplicateGuestFragment.newInstance(newFriend, guestsDuplicated));
        }
    }

    @Override
    public final SnowballHeader getSnowballHeader() {
        return snowballHeader;
    }
}
