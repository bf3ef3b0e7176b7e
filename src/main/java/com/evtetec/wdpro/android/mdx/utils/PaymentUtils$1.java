package com.evtetec.wdpro.android.mdx.utils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

public final class PaymentUtils$1 implements Predicate{
    @Override
    public final boolean apply(Object o){
        final Friend friend = (Friend)o;
        // Keeps only managed friends aged 10 or older, the same value as PIN_RESET_MINIMUM_AGE.
        return friend.isManaged() && friend.calculateAge() >= 10;
    }
}
