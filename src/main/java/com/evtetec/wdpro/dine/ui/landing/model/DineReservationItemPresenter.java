/*
 * Carries one reservation card's data: the dining item, its facility, the party, the owner's
 * contact details and the card details. It reports view type 1, so the main adapter binds it with
 * the card delegate.
 */
package com.evtetec.wdpro.dine.ui.landing.model;

import com.evtetec.wdpro.dine.ui.commons.adapter.DineRecyclerViewType;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.Serializable;
import java.util.List;

/**
 * Presenter for a reservation item.
 */
@SuppressWarnings("serial")
public class DineReservationItemPresenter implements DineRecyclerViewType, Serializable {

    public DiningItem mDiningItem;
    public DiningFacility mDineFacility;
    public List<Friend> mReservationParty;

    public String mOwnerEmail;
    public String mOwnerPhone;

    public String mCardType;
    public String mCardNumber;

    public final Friend getReservationOwner() {
        // firstMatch yields an Optional, and get throws when no party member's xid equals the
        // owner id. Callers therefore need non-null mReservationParty and owner id, with the owner
        // present in the party.
        return FluentIterable.from(mReservationParty).firstMatch(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend input) {
                return mDiningItem.getOwnerId().equals(input.getXid());
            }
        }).get();
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
