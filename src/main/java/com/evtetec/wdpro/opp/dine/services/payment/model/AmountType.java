/*
 * Holds one amount as a double, which is 0.0 until it is set.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * An amount in dollars.
 */
public final class AmountType {

    public double amount;

    public void setAmount(final double amount) {
        this.amount = amount;
    }
}
