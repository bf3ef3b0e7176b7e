/*
 * Builds APRenewalDataManagerImpl for the dagger dependency graph. create stores six providers.
 * Each get() asks every provider for a value and passes the six values to the constructor, so
 * every call builds a new manager. Whether the dependencies themselves are shared between managers
 * depends on what each provider returns.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class APRenewalDataManagerImpl_Factory implements Factory<APRenewalDataManagerImpl> {
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;

  private final Provider<APCommerceConfiguration> apCommerceConfigurationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AvatarApiClient> avatarApiClientProvider;

  private final Provider<APCommerceStringProvider> apCommerceStringProvider;

  private final Provider<Time> timeProvider;

  /**
   * Private, so create is the only way to get a factory.
   */
  private APRenewalDataManagerImpl_Factory(
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<APCommerceStringProvider> apCommerceStringProvider,
      Provider<Time> timeProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert ticketsAndPassesTmsApiClientProvider != null;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    assert apCommerceConfigurationProvider != null;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert apCommerceStringProvider != null;
    this.apCommerceStringProvider = apCommerceStringProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public APRenewalDataManagerImpl get() {
    // Arguments follow the constructor's parameter order. All six types differ, so swapping two
    // arguments would not compile.
    return new APRenewalDataManagerImpl(
        ticketsAndPassesTmsApiClientProvider.get(),
        apCommerceConfigurationProvider.get(),
        authenticationManagerProvider.get(),
        avatarApiClientProvider.get(),
        apCommerceStringProvider.get(),
        timeProvider.get());
  }

  /**
   * Static entry point that wraps the providers without calling any of them; values are pulled
   * only when get() runs.
   */
  public static Factory<APRenewalDataManagerImpl> create(
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AvatarApiClient> avatarApiClientProvider,
      Provider<APCommerceStringProvider> apCommerceStringProvider,
      Provider<Time> timeProvider) {  
    return new APRenewalDataManagerImpl_Factory(
        ticketsAndPassesTmsApiClientProvider,
        apCommerceConfigurationProvider,
        authenticationManagerProvider,
        avatarApiClientProvider,
        apCommerceStringProvider,
        timeProvider);
  }
}
