/*
 * Supplies VnManagerImpl instances through Dagger's Factory interface. The static create method
 * stores five providers, and each get call pulls one value from every provider and passes them to
 * the VnManagerImpl constructor in a fixed order.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import android.app.Application;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider for each VnManagerImpl constructor argument. The fields are final and set
 * once in the private constructor.
 */
public final class VnManagerImpl_Factory implements Factory<VnManagerImpl> {
  private final Provider<MobileOrderEnvironment> environmentProvider;

  private final Provider<OrderPlatformApiClient> orderPlatformApiClientProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  @Override
  public final VnManagerImpl get() {
    // Builds a new VnManagerImpl on every call instead of caching one. The providers are read in
    // argument order: environment, api client, configuration, authentication manager, application.
    return new VnManagerImpl(
      environmentProvider.get(),
      orderPlatformApiClientProvider.get(),
       oppConfigurationProvider.get(),
       authenticationManagerProvider.get(),
       applicationProvider.get());
  }

  private VnManagerImpl_Factory(
      Provider<MobileOrderEnvironment> environmentProvider,
      Provider<OrderPlatformApiClient> orderPlatformApiClientProvider,
      Provider<OppConfiguration> oppConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // anyway and fails later with a NullPointerException inside get().
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert orderPlatformApiClientProvider != null;
    this.orderPlatformApiClientProvider = orderPlatformApiClientProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<VnManagerImpl> create(
      Provider<MobileOrderEnvironment> environmentProvider,
      Provider<OrderPlatformApiClient> orderPlatformApiClientProvider,
      Provider<OppConfiguration> oppConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider) {  
    return new VnManagerImpl_Factory(environmentProvider, orderPlatformApiClientProvider, oppConfigurationProvider, authenticationManagerProvider, applicationProvider);
  }
}
