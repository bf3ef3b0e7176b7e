/*
 * Guava predicate that accepts every friend whose Xid differs from the owner id of the presenter's
 * reservation.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.model;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

/**
* Filters all friends which are not the reservationOwner
*/
public final class NonOwnerFriendPredicate implements Predicate<Friend> {

  final DineReservationItemPresenter presenter;

  public NonOwnerFriendPredicate(DineReservationItemPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean apply(Friend input) {
    // The owner id is read from the presenter on each call, so later changes to mReservationItem
    // are seen.
    return !presenter.mReservationItem.getOwnerId().equals(input.getXid());
  }
}
