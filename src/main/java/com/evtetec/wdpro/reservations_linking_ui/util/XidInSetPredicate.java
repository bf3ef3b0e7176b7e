/*
 * Guava predicate that accepts a profile only when its xid is non-null and in the set given at
 * construction. The set is kept by reference, so later changes to it change the results.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Predicate;

import java.util.Set;

public final class XidInSetPredicate implements Predicate<Profile> {

    final Set<String> xids;

    public XidInSetPredicate(Set<String> xids) {
        this.xids = xids;
    }

    @Override
    public boolean apply(Profile input) {
        return input.getXid() != null ? xids.contains(input.getXid()) : false;
    }
}
