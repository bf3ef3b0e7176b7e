/*
 * Guava predicate that is true for any object except a BuyTicketsCTA; each input is cast to
 * CallToAction first, so a non-CallToAction throws ClassCastException, while null passes as true.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Predicate;

final class NotBuyTicketsCTAPredicate implements Predicate<Object> {

    final CTADelegateAdapter adapter;

    NotBuyTicketsCTAPredicate(final CTADelegateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean apply(final Object object) {
        return !(((CallToAction) object) instanceof BuyTicketsCTA);
    }
}
