/*
 * Holds a shopping cart: the facility and menu it was filled from, its entries keyed by cart entry
 * id in insertion order, and an optional wrapper object. getSubtotal and getTotalItemCount compute
 * their results by walking the entry map on each call, so they always reflect current quantities
 * and modifiers. Duplicate search passes the new entry to CartEntryPredicate, which compares by
 * CartEntry.equals: same product id and same modifier map, ignoring entry id and quantity. The
 * nested Total and its Builder hold a priced summary (discount, tax, service charge, total) whose
 * values are supplied by callers, not derived from the cart here.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNCart2Wrapper;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Model object representing a shopping cart, which consists of a list of cart items and
 * some additional information.
 *
 */
public final class Cart implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A random UUID string set at construction, so each new cart gets its own order id.
     */
    public String orderUuid;
    public Facility facility;
    public FacilityMenu facilityMenu;
    /**
     * Keys are cart entry ids (see getCartEntry); LinkedHashMap iterates in first-insertion order,
     * so totals and duplicate search visit entries in the order they were added.
     */
    public LinkedHashMap<String, CartEntry> cartEntryHashMap;
    public VNCart2Wrapper vnCart2Wrapper;

    public Cart() {
        this.orderUuid = UUID.randomUUID().toString();
        this.cartEntryHashMap = new LinkedHashMap<>();
        // Starts null, so readers must check for null before use.
        this.vnCart2Wrapper = null;
    }

    public final CartEntry getCartEntry(String cartEntryId) {
        // A plain map lookup, so an unknown id returns null rather than throwing.
        return cartEntryHashMap.get(cartEntryId);
    }

    /**
     * The entry of this cart that holds the same product with the same modifiers as the given one
     * (see CartEntry.equals), if there is one.
     */
    @SuppressWarnings("unchecked")
    public final Optional<CartEntry> findDuplicatedCartEntry(CartEntry newEntry) {
        // Returns the first matching entry in insertion order, or Optional.absent() when none
        // matches. The cast is needed because CartEntryPredicate implements the raw Predicate
        // type.
        return Iterables.tryFind(cartEntryHashMap.values(), (Predicate<CartEntry>) new CartEntryPredicate(this, newEntry));
    }

    /**
     * Adds each entry's full price (unit price plus modifier prices, times quantity); an empty
     * cart gives 0. Example: entries priced 500 × 2 and (300 + 50) × 1 give 1000 + 350 = 1350. The
     * sum is int, so a total beyond Integer.MAX_VALUE wraps.
     */
    public final int getSubtotal() {
        if (cartEntryHashMap.isEmpty()) {
            return 0;
        }

        int subTotal = 0;
        for (CartEntry entry : cartEntryHashMap.values()) {
            subTotal += entry.getEntryFullPrice();
        }

        return subTotal;
    }

    /**
     * Counts units, not entries: two entries with quantities 3 and 1 give 4, and an empty cart
     * gives 0.
     */
    public final int getTotalItemCount() {
        int totalItemCount = 0;

        if (!cartEntryHashMap.isEmpty()) {
            for (CartEntry entry : cartEntryHashMap.values()) {
                totalItemCount += entry.quantity;
            }
        }

        return totalItemCount;
    }

    //region Total internal static class

    public static final class Total {

        /**
         * Only taxAmount and totalAmount are public; the other amounts and rates are private with
         * no getters here.
         */
        public final int taxAmount;
        public final int totalAmount;

        private final int discountAmount;
        private final double discountRate;
        private final double taxRate;
        private final int serviceCharge;

        // Publicly reachable variant of the private constructor; the trailing byte is ignored.
        public Total(int discountAmount, double discountRate, int taxAmount, double taxRate,
                     int serviceCharge, int totalAmount, byte unused) {
            this(discountAmount, discountRate, taxAmount, taxRate, serviceCharge, totalAmount);
        }

        private Total(int discountAmount, double discountRate, int taxAmount, double taxRate,
                      int serviceCharge, int totalAmount) {
            this.discountAmount = discountAmount;
            this.discountRate = discountRate;
            this.taxAmount = taxAmount;
            this.taxRate = taxRate;
            this.serviceCharge = serviceCharge;
            this.totalAmount = totalAmount;
        }

        /**
         * totalAmount is fixed when the builder is created; every other amount and rate starts at
         * 0 until a with* call sets it, and each with* returns this so calls can be chained.
         */
        public static final class Builder {
            public int discountAmount;
            public double discountRate;
            public int taxAmount;
            public double taxRate;
            public int serviceCharge;
            public final int totalAmount;

            public Builder(int totalAmount) {
                this.discountAmount = 0;
                this.discountRate = 0;
                this.taxAmount = 0;
                this.taxRate = 0;
                this.serviceCharge = 0;
                this.totalAmount = totalAmount;
            }

            public final Builder withDiscountAmount(int discountAmount) {
                this.discountAmount = discountAmount;
                return this;
            }

            public final Builder withDiscountRate(double discountRate) {
                this.discountRate = discountRate;
                return this;
            }

            public final Builder withTaxAmount(int taxAmount) {
                this.taxAmount = taxAmount;
                return this;
            }

            public final Builder withTaxRate(double taxRate) {
                this.taxRate = taxRate;
                return this;
            }

            public final Builder withServiceCharge(int serviceCharge) {
                this.serviceCharge = serviceCharge;
                return this;
            }

            public final Total build() {
                // Each call creates a new Total from the builder's current values, so later setter
                // calls do not change Totals already built.
                return new Total(discountAmount, discountRate, taxAmount, taxRate, serviceCharge, totalAmount);
            }
        }
    }

    //endregion
}
