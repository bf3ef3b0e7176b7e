package com.evtetec.wdpro.opp.dine.services.order.model;

import com.google.common.base.Predicate;

/**
 * Guava Predicate that matches cart entries equal to the given entry.
 *
 */
public final class CartEntryPredicate implements Predicate {
    final Cart cart;
    final CartEntry newEntry;

    public CartEntryPredicate(Cart cart, CartEntry newEntry) {
        this.cart = cart;
        this.newEntry = newEntry;
    }

    @Override
    public final boolean apply(Object object) {
        // A non-CartEntry element throws ClassCastException. Matching uses CartEntry.equals, so id
        // and quantity are ignored.
        CartEntry cartEntry = (CartEntry) object;
        return newEntry.equals(cartEntry);
    }
}
