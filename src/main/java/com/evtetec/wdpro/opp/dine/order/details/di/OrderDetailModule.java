/*
 * Dagger module with no provider methods declared in its body.
 */
package com.evtetec.wdpro.opp.dine.order.details.di;

import dagger.Module;

@Module
public final class OrderDetailModule {
}
