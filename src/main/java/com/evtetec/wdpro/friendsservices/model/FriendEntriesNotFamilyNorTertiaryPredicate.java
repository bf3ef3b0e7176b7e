/*
 * Guava predicate that accepts a friend only when it is neither family nor tertiary.
 * FriendEntries.FILTER_FRIENDS holds one built with a null owner, which apply never reads.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.google.common.base.Predicate;

public final class FriendEntriesNotFamilyNorTertiaryPredicate implements Predicate<Friend> {
  final FriendEntries friendEntries;
  public FriendEntriesNotFamilyNorTertiaryPredicate(FriendEntries friendEntries) {
    this.friendEntries = friendEntries;
  }

  @Override
  public boolean apply(Friend aFriend) {
    return !aFriend.isFamily() && !aFriend.isTertiary();
  }
}
