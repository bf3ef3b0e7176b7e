/*
 * Hosts the add-guest flow and turns callbacks from its fragments into navigation or a finished
 * result. A guest being added, through either callback, sets RESULT_OK before dismissing, while
 * declining dismisses without setting a result. A detected duplicate moves to a duplicate-guest
 * screen within this activity. Fragments can switch the back button off through preventBack.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

import java.util.ArrayList;

/**
 * One activity that contains the user flow to add Guest to a friends list.
 */
public class AddGuestActivity extends FriendSecondLevelActivity implements
                                                                 AddGuestFragment.OnGuestAddedListener,
                                                                 DuplicatedGuestFragment.OnDuplicatedGuestListener {

    /**
     * Create an Intent for the activity with some flows specific information
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavitation) {
        Intent intent = new Intent(context, AddGuestActivity.class);
        // The navigation entry to show on start travels in the intent under this extra key.
        return intent.putExtra("SwipeToDismissActivity.PendingNavigation", pendingNavitation);
    }

    /**
     * Set by fragments through preventBack; while true, back presses are swallowed.
     */
    private boolean preventBack;

    @Override
    public final void onGuestAdded() {
        setResult(Activity.RESULT_OK);
        onDismiss();
    }

    @Override
    public final void onDuplicatedGuest(UIManagedFriend managedFriend, ArrayList<UIPerson> friends) {
        navigator.to(DuplicatedGuestFragment.newInstance(managedFriend, friends))
                                                                  .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onAddGuest() {
        setResult(Activity.RESULT_OK);
        onDismiss();
    }

    @Override
    public final void doNotAddGuest() {
        // No result is set here, so the caller sees whatever result was set earlier, or
        // RESULT_CANCELED if none was.
        onDismiss();
    }

    @Override
    public final void preventBack(boolean prevent) {
        preventBack = prevent;
    }

    @Override
    public void onBackPressed() {
        if (!preventBack) {
            super.onBackPressed();
        }
    }
}
