/*
 * Matches fragments that implement FastPassTicketBoughtListener; a null fragment fails the
 * instanceof test and yields false.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.utils.FastPassTicketBoughtListener;
import com.google.common.base.Predicate;

public final class FastPassTicketBoughtListenerPredicate implements Predicate<Fragment> {

    @Override
    public boolean apply(Fragment input) {
        return input instanceof FastPassTicketBoughtListener;
    }
}
