/*
 * Guava predicate that keeps a friend only when it is not tertiary; the input must be a Friend, or
 * the cast throws ClassCastException.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

final class MepSecondaryConfirmPassDetailsFragment$10 implements Predicate {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$10(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean apply(Object input) {
        return !((Friend) input).isTertiary();
    }
}
