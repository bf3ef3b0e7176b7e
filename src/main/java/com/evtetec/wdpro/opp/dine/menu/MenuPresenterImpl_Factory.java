/*
 * Supplies MenuPresenterImpl instances for dependency injection, holding one Provider per
 * constructor argument plus a MembersInjector. Each get() asks every provider for a value, builds
 * a new presenter with those values in constructor order, and passes it to
 * MembersInjectors.injectMembers, which returns the injected instance. Because the constructor is
 * private, instances of the factory come only from the static create method.
 */
package com.evtetec.wdpro.opp.dine.menu;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MenuPresenterImpl_Factory implements Factory<MenuPresenterImpl> {
  private final MembersInjector<MenuPresenterImpl> menuPresenterImplMembersInjector;
  private final Provider<StickyEventBus> busProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<VnManager> vnManagerProvider;
  private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;
  private final Provider<OppProfileManager> oppProfileManagerProvider;
  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<OppConfiguration> oppConfigurationProvider;

  @Override
  public MenuPresenterImpl get() {
    return MembersInjectors.injectMembers(menuPresenterImplMembersInjector, new MenuPresenterImpl(
        busProvider.get(),
        authenticationManagerProvider.get(),
        vnManagerProvider.get(),
        oppDataStorageManagerProvider.get(),
        oppProfileManagerProvider.get(),
        oppAnalyticsHelperProvider.get(),
        timeProvider.get(),
        oppConfigurationProvider.get()));
  }

  /**
   * The asserts reject null arguments only when the JVM runs with assertions enabled. Without
   * that, nulls are stored and would surface as exceptions later in get().
   */
  private MenuPresenterImpl_Factory(
      MembersInjector<MenuPresenterImpl> menuPresenterImplMembersInjector,
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<OppProfileManager> oppProfileManagerProvider,
      Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {  
    assert menuPresenterImplMembersInjector != null;
    this.menuPresenterImplMembersInjector = menuPresenterImplMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert vnManagerProvider != null;
    this.vnManagerProvider = vnManagerProvider;
    assert oppDataStorageManagerProvider != null;
    this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
    assert oppProfileManagerProvider != null;
    this.oppProfileManagerProvider = oppProfileManagerProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }

  /**
   * Public entry point; the arguments pass unchanged, in the same order, to the private
   * constructor.
   */
  public static Factory<MenuPresenterImpl> create(
      MembersInjector<MenuPresenterImpl> menuPresenterImplMembersInjector,
      Provider<StickyEventBus> busProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<VnManager> vnManagerProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<OppProfileManager> oppProfileManagerProvider,
      Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<OppConfiguration> oppConfigurationProvider) {  
    return new MenuPresenterImpl_Factory(
        menuPresenterImplMembersInjector, busProvider, authenticationManagerProvider, vnManagerProvider, oppDataStorageManagerProvider, oppProfileManagerProvider, oppAnalyticsHelperProvider, timeProvider, oppConfigurationProvider);
  }
}
