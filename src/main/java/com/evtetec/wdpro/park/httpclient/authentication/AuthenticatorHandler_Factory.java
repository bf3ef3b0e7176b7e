/*
 * Builds an AuthenticatorHandler for Dagger. create() wraps the bus and app configuration
 * providers once, and each get() reads one value from each provider and passes both to a new
 * handler; the factory keeps no handler of its own, so every get() call yields a fresh one.
 */
package com.evtetec.wdpro.park.httpclient.authentication;

import com.evtetec.wdpro.park.AppConfiguration;
import com.squareup.otto.StickyEventBus;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticatorHandler_Factory implements Factory<AuthenticatorHandler> {

  private final Provider<StickyEventBus> busProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * The asserts run only when assertions are enabled; with them off, a null provider is accepted
   * here and fails with a NullPointerException at the first get().
   */
  private AuthenticatorHandler_Factory(Provider<StickyEventBus> busProvider, Provider<AppConfiguration> appConfigurationProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert appConfigurationProvider != null;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AuthenticatorHandler get() {
    return new AuthenticatorHandler(busProvider.get(), appConfigurationProvider.get());
  }

  public static Factory<AuthenticatorHandler> create(Provider<StickyEventBus> busProvider, Provider<AppConfiguration> appConfigurationProvider) {
    return new AuthenticatorHandler_Factory(busProvider, appConfigurationProvider);
  }
}
