/*
 * Empty class. The presenter factories in this package take an instance of it and keep it.
 */
package com.evtetec.wdpro.opp.dine.product.di;

public final class ProductModule {
}
