package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.fragment.AlertDialogListFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;

/**
 * createManagedFriendAndInvite also takes whether the guest is already in the party and the
 * matching existing friend. retrieveSuggestedFriendsList is meant to follow a successful creation.
 */
public interface DineAddGuestListener {

    /**
     * Method that creates a managed friend and invites it.
     * 
     * @param guest
     *            Guest name (full) for creating
     */
    void createManagedFriendAndInvite(Friend guest, boolean guestInParty, Friend alreadyPresentFriend);

    /**
     * @param dialogListFragment
     *            for opening on dialog.
     */
    void showAlertDialog(AlertDialogListFragment dialogListFragment);

    /**
     * Called when a guest was successfully created.
     */
    void onGuestSuccessfullyCreated();

    /**
     * Method needs to be called after guest successfully created.
     */
    void retrieveSuggestedFriendsList();
}
