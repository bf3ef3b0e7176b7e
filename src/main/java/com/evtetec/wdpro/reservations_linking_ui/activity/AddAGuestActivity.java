/*
 * Hosts the add-guest flow and shows AddGuestToMyPlansFragment as its first screen. Its fragments
 * report back through the AddAGuestActions and toolbar interfaces. A created guest goes back to
 * the launching activity as a RESULT_OK result, with the Profile stored under EXTRA_FRIEND. A
 * possible duplicate moves on to AddADuplicatedGuestFragment, and cancelling simply finishes.
 */
package com.evtetec.wdpro.reservations_linking_ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.reservations_linking_ui.fragment.AddADuplicatedGuestFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.AddAGuestFragment;
import com.evtetec.wdpro.reservations_linking_ui.fragment.AddGuestToMyPlansFragment;
import com.evtetec.wdpro.reservations_linking_ui.model.AddedFriendModel;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.widget.SnowballHeader;

import java.util.List;

public class AddAGuestActivity extends BaseReservationSecondLevelActivity implements
        AddAGuestFragment.AddAGuestActions, AddAGuestFragment.AddGuestToolbarActions {
    /**
     * Request code the two link activities pass when they start this activity for a result.
     */
    public static final int ADD_A_GUEST_REQUEST_CODE = 1000;
    /**
     * Result-Intent key under which guestCreated stores the new guest's Profile;
     * LinkResortReservationActivity reads it back from this key.
     */
    public static final String EXTRA_FRIEND = "EXTRA_FRIEND";

    public static Intent createIntent(final Context context) {
        return new Intent(context, AddAGuestActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the saved state restores the screens instead of
        // a second navigation here.
        if (savedInstanceState == null) {
            navigator.to(AddGuestToMyPlansFragment.newInstance())
                    .noPush()
                    .navigate();
        }
    }

    @Override
    public final void guestCreated(Profile guestAdded) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_FRIEND, guestAdded);
        // The result is set before onDismiss so it is already in place when the dismissal runs.
        setResult(Activity.RESULT_OK, returnIntent);
        onDismiss();
    }

    @Override
    public final void guestCreationFlowCancelled() {
        // No setResult call here, so the caller receives Android's default RESULT_CANCELED with no
        // data.
        finish();
    }

    @Override
    public final void guestDuplicated(AddedFriendModel newFriend, List<SuggestedFriend> guestsDuplicated) {
        // Unlike the first screen this navigation is not marked noPush, and it uses the next-flow
        // animation.
        navigator.to(AddADuplicatedGuestFragment.newInstance(newFriend, guestsDuplicated))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final SnowballHeader getSnowballHeader() {
        return snowballHeader;
    }

    @Override
    public final void setToolbarVisibility() {
        snowballHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the title to setScreenTitle rather than the framework's own title handling.
        setScreenTitle(title);
    }
}
