/*
 * Hosts the detail screens for a single guest and reports what changed back to the launching
 * screen through activity results. Fragment callbacks either set a result and dismiss, set a
 * result and stay open, or move within this activity to the edit and send-invitation screens.
 * Changing an avatar instead opens FriendAvatarSelectorActivity for a result. A finished edit is
 * cached so getUpdatedManagedFriend can hand it back after the edit screen is popped. Each
 * setResult replaces the previous one, so only the last result set before the activity finishes
 * reaches the caller.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendSecondLevelActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.RegisteredGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.SendInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

/**
 * Manages the friend detail flow for managed and registered guests and pending invitations
 */
public class FriendDetailActivity extends FriendSecondLevelActivity implements OwnedGuestEditFragment.UpdateFriendListener,
                                                                       OwnedGuestFragment.ChangeFriendAvatarListener,
                                                                       OwnedGuestFragment.OnSendInvitationListener,
                                                                       PendingInvitationFragment.PendingInvitationListener,
                                                                       RegisteredGuestDetailFragment.OnSharingPermissionChangedListener,
                                                                       SendInvitationFragment.OnInvitationSentListener,
                                                                       BaseGuestDetailFragment.OnGuestRemovedListener {

    /**
     * Create an Intent for the activity with some flows specific information
     */
    public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavitation) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        return intent.putExtra("SwipeToDismissActivity.PendingNavigation", pendingNavitation);
    }

    /**
     * Null until an edit completes; after that it holds the last edited guest.
     */
    private UIManagedFriend updatedMangedFriend;

    @Override
    public final void onGuestRemoved(UIFriend uiFriend) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("REMOVED_GUEST", uiFriend));
        onDismiss();
    }

    @Override
    public final void onSharingPermissionChanged(UIRegisterFriend uiRegisterFriend) {
        // The activity stays open here, so a later callback may still replace this result.
        setResult(Activity.RESULT_OK, new Intent().putExtra("REGISTERED_GUEST_UPDATED_KEY", uiRegisterFriend));
    }

    @Override
    public final void invitationCanceled(UIFriend uiFriend) {
        // The guest's status is changed in place before it is returned, so the caller receives it
        // already marked ALREADY_CONNECTED.
        uiFriend.status = FriendConnectionStatus.ALREADY_CONNECTED;
        setResult(10000, new Intent().putExtra("INVITATION_CANCELED", uiFriend));
        onDismiss();
    }

    /**
     * Only the result code changes; no guest is attached and the activity stays open.
     */
    @Override
    public final void invitationResent() {
        setResult(10001);
    }

    @Override
    public final void onChangeFriendAvatarListener(UIFriend uiFriend, Fragment listenerFragment) {
        FragmentNavigationEntry.Builder builder = navigator.to(FriendAvatarSelectorFragment.newInstance(uiFriend));
        // The entry is built but not navigated here. The separate activity opened with it shows
        // the picker, and its result under request code 10005 goes to listenerFragment.
        builder.noPush = true;
        FragmentNavigationEntry entry = builder.build();
        FriendNavigatorImpl.NavigationInformation navigationInformation = new FriendNavigatorImpl.NavigationInformation(entry);
        navigationInformation.listenerFragment = listenerFragment;
        navigationInformation.intent = FriendAvatarSelectorActivity.createIntent(this, entry);
        navigationInformation.requestCode = 10005;
        openFriendPanelActivity(this, navigationInformation);
    }

    @Override
    public final void onUpdatedFriendAvatarListener(UIFriend uiFriend) {
        setResult(10002,
                  new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", uiFriend));
    }

    @Override
    public final void onChangeFriendListener(UIFriend uiFriend) {
        // The header's right-side views are cleared before the edit screen is shown.
        snowballHeader.getRightViewContainer().removeAllViews();
        // Assumes only managed guests reach the edit flow; the cast throws for any other UIFriend.
        navigator.to(OwnedGuestEditFragment.newInstance((UIManagedFriend) uiFriend))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void onUpdatedFriendListener(UIFriend updatedUiMangedFriend) {
        setResult(10003,
                  new Intent().putExtra("OWNED_GUEST_CHANGED_AVATAR_RESULT", updatedUiMangedFriend));
        this.updatedMangedFriend = (UIManagedFriend) updatedUiMangedFriend;
        // Popping returns to the screen beneath the edit screen, which can then read the cached
        // guest through getUpdatedManagedFriend.
        navigator.fragmentManager.popBackStack();
    }

    @Override
    public final UIManagedFriend getUpdatedManagedFriend() {
        return this.updatedMangedFriend;
    }

    @Override
    public final void onSendInvitation(UIFriend uiFriend) {
        navigator.to(SendInvitationFragment.newInstance(uiFriend))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void invitationSent() {
        setResult(10004);
        onDismiss();
    }
}
