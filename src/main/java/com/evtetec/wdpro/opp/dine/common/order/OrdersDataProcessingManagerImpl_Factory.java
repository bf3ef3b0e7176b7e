/*
 * Dagger Factory that builds a new OrdersDataProcessingManagerImpl on every get(), asking each of
 * the five Providers for its dependency at that moment. The constructor is private, so instances
 * come only from the static create method. No instance is kept here, so every get() yields a
 * separate manager, each of which registers itself on the event bus in its constructor.
 */
package com.evtetec.wdpro.opp.dine.common.order;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersDataProcessingManagerImpl_Factory implements Factory<OrdersDataProcessingManagerImpl> {
  /**
   * Providers are held instead of values, so each dependency is resolved once per get() call
   * rather than when the factory is built.
   */
  private final Provider<StickyEventBus> eventBusProvider;

  private final Provider<VnManager> vnManagerProvider;

  private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  private OrdersDataProcessingManagerImpl_Factory(
      Provider<StickyEventBus> eventBusProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at get().
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert oppDataStorageManagerProvider != null;
    this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }

  @Override
  public OrdersDataProcessingManagerImpl get() {
    // Arguments follow the constructor's parameter order: bus, VnManager, storage manager,
    // authentication manager, configuration.
    return new OrdersDataProcessingManagerImpl(
        eventBusProvider.get(),
        vnManagerProvider.get(),
        oppDataStorageManagerProvider.get(),
        authenticationManagerProvider.get(),
        oppConfigurationProvider.get());
  }

  /**
   * Passes the providers straight to the private constructor without resolving any of them.
   */
  public static Factory<OrdersDataProcessingManagerImpl> create(
      Provider<StickyEventBus> eventBusProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {
    return new OrdersDataProcessingManagerImpl_Factory(
        eventBusProvider,
        vnManagerProvider,
        oppDataStorageManagerProvider,
        authenticationManagerProvider,
        oppConfigurationProvider);
  }
}
