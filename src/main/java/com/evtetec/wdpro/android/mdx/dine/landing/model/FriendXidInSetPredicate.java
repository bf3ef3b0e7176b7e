/*
 * Guava predicate that accepts a friend only when the friend's Xid is in the given set.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.model;

import android.text.TextUtils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

import java.util.Set;

/**
 * Filters this item's party based on the same Xid being contained in the set
 */
public final class FriendXidInSetPredicate implements Predicate<Friend> {

  final Set xids;
  /**
   * Kept but not read by apply.
   */
  final DineReservationItemPresenter presenter;

  public FriendXidInSetPredicate(DineReservationItemPresenter presenter, Set xids) {
    this.presenter = presenter;
    this.xids = xids;
  }


  @Override public boolean apply(Friend input) {
    boolean isReservationOwner = false;
    // A null or empty Xid is rejected without consulting the set.
    if(!TextUtils.isEmpty(input.getXid())) {
      isReservationOwner = xids.contains(input.getXid());
    }
    return isReservationOwner;
  }
}
