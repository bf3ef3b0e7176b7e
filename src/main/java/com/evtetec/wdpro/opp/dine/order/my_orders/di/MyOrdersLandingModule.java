/*
 * Empty final class with no members or state; the factory in this package only stores an instance
 * of it.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.di;

public final class MyOrdersLandingModule {
}
