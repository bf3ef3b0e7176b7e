/*
 * Hosts the add-guest screen and answers its listener calls by handing friend work to the friend
 * manager inherited from DineBaseActivity. onCreate shows a new DineAddAGuestFragment through the
 * navigator. A successful guest creation leaves the screen through onBackPressed. Alert dialogs
 * are added as fragments under a fixed tag.
 */
package com.evtetec.wdpro.dine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.dine.fragment.AlertDialogListFragment;
import com.evtetec.wdpro.dine.fragment.DineAddAGuestFragment;
import com.evtetec.wdpro.dine.listener.DineAddGuestListener;
import com.evtetec.wdpro.friendsservices.model.Friend;

public class DineAddAGuestActivity extends DineBaseActivity implements
        DineAddGuestListener {
    public static final String TAG_ALERT_DIALOG = "alert_dialog";
    public static final String TAG_CONFIRM_DIALOG = "confirm_dialog";

    /**
     * Create the intent to create a {@link DineAddAGuestActivity}.
     *
     * @param context
     *        Context
     * @return Intent
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, DineAddAGuestActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = DineAddAGuestFragment.newInstance();
        FragmentNavigationEntry.Builder entryBuilder = navigator.to(fragment);
        // The builder flag is set before navigate(), so it applies to this entry.
        entryBuilder.noPush = true;
        entryBuilder.navigate();
    }

    @Override
    public final void onGuestSuccessfullyCreated() {
        // Leaving through the normal back path returns the user to the screen that opened this
        // activity once the guest exists.
        onBackPressed();
    }

    @Override
    public final void retrieveSuggestedFriendsList() {
        // The signed-in user's swid selects whose suggestions are fetched. The call returns
        // nothing, so the list reaches the screen by another path.
        getFriendManager().retrieveSuggestedFriendsList(getAuthenticationManager().getUserSwid());
    }

    @Override
    public final void createManagedFriendAndInvite(final Friend friendToCreate, final boolean inviteFriend, final Friend selectedSuggestedFriend) {
        getFriendManager().createManagedFriendAndInvite(friendToCreate, inviteFriend, selectedSuggestedFriend);
    }

    @Override
    public final void showAlertDialog(AlertDialogListFragment alertDialogListFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(alertDialogListFragment, TAG_ALERT_DIALOG);
        // Unlike commit(), this does not throw IllegalStateException when called after the
        // activity state is saved. A dialog added then may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }
}
