/*
 * Guava predicate that accepts friends who have a xid and have not shared their view.
 * getXidsForManagedFriendsAndI filters with it before it maps friends to xids.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

public final class FriendEntriesXidNotViewSharedPredicate implements Predicate<Friend> {

  final FriendEntries friendEntries;

  public FriendEntriesXidNotViewSharedPredicate(FriendEntries friendEntriesIn) {
    this.friendEntries = friendEntriesIn;
  }

  @Override
  public boolean apply(Friend aFriend) {
    return aFriend.getXid() != null && !aFriend.hasViewShared();
  }
}
