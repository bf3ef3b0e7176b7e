/*
 * Guava predicate that accepts friends who are not registered. apply never reads the stored
 * FriendEntries, so a null owner also works.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

public final class FriendEntriesNotRegisteredPredicate implements Predicate<Friend> {
  final FriendEntries friendEntries;
  public FriendEntriesNotRegisteredPredicate(FriendEntries friendEntries) {
    this.friendEntries = friendEntries;
  }

  @Override
  public boolean apply(Friend aFriend) {
    return !aFriend.isRegistered();
  }
}
