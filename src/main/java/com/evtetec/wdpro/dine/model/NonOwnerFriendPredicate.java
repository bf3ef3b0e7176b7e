/*
 * Guava predicate that accepts every friend whose xid differs from the owner id of the given
 * presenter's dining item, so filtering a party with it drops the owner.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

public final class NonOwnerFriendPredicate implements Predicate<Friend> {

    final DineReservationItemPresenter presenter;

    public NonOwnerFriendPredicate(DineReservationItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean apply(Friend friend) {
        return !presenter.mDiningItem
                .getOwnerId()
                .equals(friend.getXid());
    }
}
