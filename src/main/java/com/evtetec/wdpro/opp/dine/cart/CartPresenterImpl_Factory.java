/*
 * Creates CartPresenterImpl instances for Dagger in two stages. get() pulls a StickyEventBus, a
 * VnManager and an OppAnalyticsHelper from their providers and passes them to the constructor. It
 * then runs the members injector on the new object before returning it. Every call to get() asks
 * each provider again, so whether those dependencies are shared depends on the providers. Callers
 * obtain the factory only through create(), because the constructor is private.
 */
package com.evtetec.wdpro.opp.dine.cart;

import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CartPresenterImpl_Factory implements Factory<CartPresenterImpl> {
  private final MembersInjector<CartPresenterImpl> cartPresenterImplMembersInjector;

  private final Provider<StickyEventBus> eventBusProvider;

  private final Provider<VnManager> vnManagerProvider;

  private final Provider<OppAnalyticsHelper> analyticsHelperProvider;

  @Override
  public final CartPresenterImpl get() {
    // Constructor injection comes first, then field and method injection through
    // MembersInjectors.injectMembers, which returns the same object it was given. Swapping these
    // two steps is impossible, because the injector needs an existing instance to work on.
    return MembersInjectors.injectMembers(
        cartPresenterImplMembersInjector,
        new CartPresenterImpl(
            eventBusProvider.get(), vnManagerProvider.get(), analyticsHelperProvider.get()));
  }

  private CartPresenterImpl_Factory(
      MembersInjector<CartPresenterImpl> cartPresenterImplMembersInjector,
      Provider<StickyEventBus> eventBusProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null argument is stored
    // as-is and fails later, when get() dereferences it.
    assert cartPresenterImplMembersInjector != null;
    this.cartPresenterImplMembersInjector = cartPresenterImplMembersInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * This is the only way to build the factory. It keeps the four arguments in the order the
   * private constructor expects.
   */
  public static Factory<CartPresenterImpl> create(
      MembersInjector<CartPresenterImpl> cartPresenterImplMembersInjector,
      Provider<StickyEventBus> eventBusProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppAnalyticsHelper> analyticsHelperProvider) {
    return new CartPresenterImpl_Factory(
        cartPresenterImplMembersInjector,
        eventBusProvider,
        vnManagerProvider,
        analyticsHelperProvider);
  }
}
