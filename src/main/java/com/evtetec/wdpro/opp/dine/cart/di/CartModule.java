/*
 * Empty, final holder class that cart dependency wiring receives as its module.
 */
package com.evtetec.wdpro.opp.dine.cart.di;

public final class CartModule {
}
