/*
 * Builds the EntitlementsManager for the configured theme park. get() first pulls a value from
 * every one of the eleven providers, then switches on the park from the configuration: SHDR gets a
 * ShanghaiEntitlementsManagerImpl, while WDW and every other value get an
 * EvasEntitlementManagerImpl that also takes the calendar data manager and time. Each call
 * constructs a new manager object. The static create method is the only way to obtain the factory,
 * and its arguments pass straight to the private constructor in the same order.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.BaseEntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EvasEntitlementManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.ShanghaiEntitlementsManagerImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideEntitlementsManagerFactory
    implements Factory<EntitlementsManager> {
  private final TicketsAndPassesModule module;
  /**
   * Supplies the configuration whose getThemePark() picks the manager class; the same object is
   * also passed to every manager constructor.
   */
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;
  /**
   * Its value reaches only the EvasEntitlementManagerImpl branches.
   */
  private final Provider<CalendarDataManager> calendarDataManagerProvider;
  private final Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider;
  private final Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
  /**
   * Its value reaches only the EvasEntitlementManagerImpl branches, as their last constructor
   * argument.
   */
  private final Provider<Time> timeProvider;

  @Override
  public EntitlementsManager get() {
    // All providers are asked before the switch, so a provider that throws stops get() even for a
    // park whose manager does not take its value, such as calendarDataManager and time under SHDR.
    TicketsAndPassesConfiguration config = ticketsAndPassesConfigurationProvider.get();
    UserApiClient userApiClient = userApiClientProvider.get();
    AuthenticationManager authenticationManager = authenticationManagerProvider.get();
    TicketsAndPassesApiClient ticketsAndPassesApiClient = ticketsAndPassesApiClientProvider.get();
    TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClientProvider.get();
    CalendarDataManager calendarDataManager = calendarDataManagerProvider.get();
    ticketsAndPassesLocalContextProvider.get();
    FriendsAndFamilyManager friendsAndFamilyManager = friendsAndFamilyManagerProvider.get();
    CrashHelper crashHelper = crashHelperProvider.get();
    remoteConfigApiClientProvider.get();
    Time time = timeProvider.get();

    BaseEntitlementsManager manager;
    // A null park from the configuration makes this enum switch throw NullPointerException.
    switch (config.getThemePark()) {
      case SHDR:
        // The Shanghai manager takes seven arguments ending with config, and no
        // CalendarDataManager or Time.
        manager = new ShanghaiEntitlementsManagerImpl(userApiClient, authenticationManager,
            ticketsAndPassesApiClient, ticketsAndPassesTmsApiClient, friendsAndFamilyManager, crashHelper, config);
        break;
      case WDW:
        // The WDW manager inserts calendarDataManager after the TMS client and appends time after
        // config; the argument order must match that constructor.
        manager = new EvasEntitlementManagerImpl(userApiClient, authenticationManager, ticketsAndPassesApiClient,
            ticketsAndPassesTmsApiClient, calendarDataManager, friendsAndFamilyManager, crashHelper, config, time);
        break;
      default:
        // Same construction as the WDW branch, so any park value besides SHDR and WDW behaves like
        // WDW.
        manager = new EvasEntitlementManagerImpl(userApiClient, authenticationManager, ticketsAndPassesApiClient,
            ticketsAndPassesTmsApiClient, calendarDataManager, friendsAndFamilyManager, crashHelper, config, time);
        break;
    }

    // Every branch assigns a new object, so this check passes; a null would throw
    // NullPointerException with the message shown.
    return (EntitlementsManager) Preconditions.checkNotNull(
        manager, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and each provider; the asserts run only when assertions are enabled, so
   * otherwise a null provider is stored and fails at the first get().
   */
  private TicketsAndPassesModule_ProvideEntitlementsManagerFactory(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider,
      Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<Time> timeProvider) {
    assert module != null;
    this.module = module;
    assert ticketsAndPassesConfigurationProvider != null;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    assert ticketsAndPassesTmsApiClientProvider != null;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    assert calendarDataManagerProvider != null;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    assert ticketsAndPassesLocalContextProvider != null;
    this.ticketsAndPassesLocalContextProvider = ticketsAndPassesLocalContextProvider;
    assert friendsAndFamilyManagerProvider != null;
    this.friendsAndFamilyManagerProvider = friendsAndFamilyManagerProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert remoteConfigApiClientProvider != null;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  /**
   * Passes every argument unchanged to the private constructor and returns the new factory.
   */
  public static Factory<EntitlementsManager> create(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<CalendarDataManager> calendarDataManagerProvider,
      Provider<TicketsAndPassesLocalContext> ticketsAndPassesLocalContextProvider,
      Provider<FriendsAndFamilyManager> friendsAndFamilyManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
      Provider<Time> timeProvider) {
    return new TicketsAndPassesModule_ProvideEntitlementsManagerFactory(
        module,
        ticketsAndPassesConfigurationProvider,
        userApiClientProvider,
        authenticationManagerProvider,
        ticketsAndPassesApiClientProvider,
        ticketsAndPassesTmsApiClientProvider,
        calendarDataManagerProvider,
        ticketsAndPassesLocalContextProvider,
        friendsAndFamilyManagerProvider,
        crashHelperProvider,
        remoteConfigApiClientProvider,
        timeProvider);
  }
}
