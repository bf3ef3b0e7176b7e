/*
 * Callbacks for an add-guest flow. One reports a duplicate friend along with a friend list, and
 * the other reports that the guest was created.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.navigation;

import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.List;

public interface DineAddGuestNavigation {
    void onDuplicateFriendFound(final Friend friend, final List<Friend> friends);

    void onGuestSuccessfullyCreated();
}
