/*
 * Mutable pair of dollars and cents, stored exactly as given with no range check or carrying.
 */
package com.evtetec.wdpro.opp.dine.product.model;

public final class ProductPriceModel {
    public int dollars;

    public int cents;

    public ProductPriceModel(int givenDollars, int givenCents) {
        this.dollars = givenDollars;
        this.cents = givenCents;
    }
}
