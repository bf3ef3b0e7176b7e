/*
 * Dagger factory that builds an APUpgradesDataManagerImpl on each get call. It holds one members
 * injector and four providers. get pulls a fresh value from each provider and passes them to the
 * constructor in the order client, configuration, authentication manager, time. It then runs the
 * members injector on the new object, so field and method injection happen after construction.
 * Instances are made only through create.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds no cached instance, so each get returns a new manager and calls every provider again.
 */
public final class APUpgradesDataManagerImpl_Factory implements Factory<APUpgradesDataManagerImpl> {
  private final MembersInjector<APUpgradesDataManagerImpl> aPUpgradesDataManagerImplMembersInjector;
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;
  private final Provider<APCommerceConfiguration> apCommerceConfigurationProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<Time> timeProvider;

  @Override
  public APUpgradesDataManagerImpl get() {
    // Constructor injection must finish before members injection, since injectMembers works on an
    // object that is already built; it then returns that same object.
    return MembersInjectors.injectMembers(
        aPUpgradesDataManagerImplMembersInjector,
        new APUpgradesDataManagerImpl(
            ticketsAndPassesTmsApiClientProvider.get(),
            apCommerceConfigurationProvider.get(),
            authenticationManagerProvider.get(),
            timeProvider.get()));
  }

  private APUpgradesDataManagerImpl_Factory(
      MembersInjector<APUpgradesDataManagerImpl> aPUpgradesDataManagerImplMembersInjector,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, when get calls it.
    assert aPUpgradesDataManagerImplMembersInjector != null;
    this.aPUpgradesDataManagerImplMembersInjector = aPUpgradesDataManagerImplMembersInjector;
    assert ticketsAndPassesTmsApiClientProvider != null;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    assert apCommerceConfigurationProvider != null;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * Static entry point that hides the private constructor; the arguments are stored as given, and
   * nothing is resolved until get.
   */
  public static Factory<APUpgradesDataManagerImpl> create(
      MembersInjector<APUpgradesDataManagerImpl> aPUpgradesDataManagerImplMembersInjector,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<APCommerceConfiguration> apCommerceConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider) {
    return new APUpgradesDataManagerImpl_Factory(
        aPUpgradesDataManagerImplMembersInjector,
        ticketsAndPassesTmsApiClientProvider,
        apCommerceConfigurationProvider,
        authenticationManagerProvider,
        timeProvider);
  }
}
