package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Predicate;

public final class DetailViewModel$1 implements Predicate {

    final DetailViewModel detailViewModel;

    public DetailViewModel$1(DetailViewModel detailViewModel) {
        this.detailViewModel = detailViewModel;
    }

    /**
     * Accepts only profiles that are a Friend and not tertiary. Input that is not a Profile throws
     * ClassCastException.
     */
    public boolean apply(Object obj)
    {
        obj = (Profile)obj;
        return (obj instanceof Friend) && !((Friend)obj).isTertiary();
    }
}
