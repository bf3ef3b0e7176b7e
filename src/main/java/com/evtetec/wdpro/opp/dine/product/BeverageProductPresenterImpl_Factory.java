/*
 * Builds BeverageProductPresenterImpl instances for dependency injection. get() asks each provider
 * for an event bus and an analytics helper, passes them to the constructor, and then runs the
 * members injector over the new presenter before returning it. Because the constructor is private,
 * instances of the factory come only from the static create method.
 */
package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BeverageProductPresenterImpl_Factory implements
    Factory<BeverageProductPresenterImpl> {
  private final MembersInjector<BeverageProductPresenterImpl> beverageProductPresenterImplMembersInjector;
  private final Provider<StickyEventBus> eventBusProvider;
  private final Provider<OppAnalyticsHelper> analyticsHelperProvider;

  @Override
  public final BeverageProductPresenterImpl get() {
    return MembersInjectors.injectMembers(
        beverageProductPresenterImplMembersInjector, new BeverageProductPresenterImpl(
            eventBusProvider.get(), analyticsHelperProvider.get()));
  }

  private BeverageProductPresenterImpl_Factory(
      final MembersInjector<BeverageProductPresenterImpl> beverageProductPresenterImplMembersInjector,
      final Provider<StickyEventBus> eventBusProvider,
      final Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored unchecked and fails later in get().
    assert beverageProductPresenterImplMembersInjector != null;
    this.beverageProductPresenterImplMembersInjector = beverageProductPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<BeverageProductPresenterImpl> create(
      final MembersInjector<BeverageProductPresenterImpl> beverageProductPresenterImplMembersInjector,
      final Provider<StickyEventBus> eventBusProvider,
      final Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    return new BeverageProductPresenterImpl_Factory(beverageProductPresenterImplMembersInjector,
        eventBusProvider, analyticsHelperProvider);
  }
}
