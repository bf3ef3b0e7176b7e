/*
 * Builds ProductPresenterImpl instances for dependency injection. Each get() call takes an event
 * bus and an analytics helper from their providers, constructs a new presenter, and runs the
 * members injector on it before returning it. The private constructor leaves create as the only
 * entry point.
 */
package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProductPresenterImpl_Factory implements Factory<ProductPresenterImpl> {
  private final MembersInjector<ProductPresenterImpl> productPresenterImplMembersInjector;
  private final Provider<StickyEventBus> eventBusProvider;
  private final Provider<OppAnalyticsHelper> analyticsHelperProvider;

  @Override
  public final ProductPresenterImpl get() {
    // The providers are queried on every call, in constructor-argument order, so no dependency is
    // cached here.
    return MembersInjectors.injectMembers(productPresenterImplMembersInjector,
        new ProductPresenterImpl(eventBusProvider.get(), analyticsHelperProvider.get()));
  }

  private ProductPresenterImpl_Factory(
      final MembersInjector<ProductPresenterImpl> productPresenterImplMembersInjector,
      final Provider<StickyEventBus> eventBusProvider,
      final Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    // Assertions check for null only when they are enabled at runtime; without them, a null
    // argument is stored unchecked.
    assert productPresenterImplMembersInjector != null;
    this.productPresenterImplMembersInjector = productPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<ProductPresenterImpl> create(
      final MembersInjector<ProductPresenterImpl> productPresenterImplMembersInjector,
      final Provider<StickyEventBus> eventBusProvider,
      final Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    return new ProductPresenterImpl_Factory(productPresenterImplMembersInjector, eventBusProvider,
        analyticsHelperProvider);
  }
}
