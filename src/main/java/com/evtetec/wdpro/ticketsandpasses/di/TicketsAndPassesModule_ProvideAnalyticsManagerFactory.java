/*
 * Produces the AnalyticsManager for the configured theme park. Each get() reads the configuration
 * from its provider and constructs a new manager, so two calls never return the same object.
 * Factories are obtained only through the static create method, since the constructor is private.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.analytics.BaseAnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.analytics.DLRAnalyticsManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.analytics.ShanghaiAnalyticsManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.analytics.WDWAnalyticsManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final TicketsAndPassesModule module;
  private final Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider;

  @Override
  public AnalyticsManager get() {
    TicketsAndPassesConfiguration config = ticketsAndPassesConfigurationProvider.get();
    BaseAnalyticsManager analyticsManager;
    // SHDR gets the Shanghai implementation, WDW the WDW one, and every other park value falls to
    // the DLR implementation; a null park makes this enum switch throw NullPointerException.
    switch (config.getThemePark()) {
      case SHDR:
        analyticsManager = new ShanghaiAnalyticsManagerImpl();
        break;
      case WDW:
        analyticsManager = new WDWAnalyticsManagerImpl();
        break;
      default:
        analyticsManager = new DLRAnalyticsManagerImpl();
        break;
    }
    // Every branch assigns a new object, so this check passes; a null would throw
    // NullPointerException with the message shown.
    return (AnalyticsManager) Preconditions.checkNotNull(
        analyticsManager, "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideAnalyticsManagerFactory(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first get().
    assert module != null;
    this.module = module;
    assert ticketsAndPassesConfigurationProvider != null;
    this.ticketsAndPassesConfigurationProvider = ticketsAndPassesConfigurationProvider;
  }

  public static Factory<AnalyticsManager> create(
      TicketsAndPassesModule module,
      Provider<TicketsAndPassesConfiguration> ticketsAndPassesConfigurationProvider) {
    return new TicketsAndPassesModule_ProvideAnalyticsManagerFactory(
        module, ticketsAndPassesConfigurationProvider);
  }
}
