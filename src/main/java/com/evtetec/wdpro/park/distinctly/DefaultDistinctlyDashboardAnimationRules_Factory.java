/*
 * Dagger factory for DefaultDistinctlyDashboardAnimationRules. create() stores providers of the
 * time source, the Otto bus and DistinctlyPreferences, and each get() draws one value from each
 * provider and constructs a new rules object. The factory holds no other state.
 */
package com.evtetec.wdpro.park.distinctly;

import com.evtetec.wdpro.commons.Time;
import com.squareup.otto.Bus;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDistinctlyDashboardAnimationRules_Factory implements Factory<DefaultDistinctlyDashboardAnimationRules> {

  private final Provider<Time> timeProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DistinctlyPreferences> distinctlyPreferencesProvider;

  private DefaultDistinctlyDashboardAnimationRules_Factory(Provider<Time> timeProvider, Provider<Bus> busProvider, Provider<DistinctlyPreferences> distinctlyPreferencesProvider) {
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert distinctlyPreferencesProvider != null;
    this.distinctlyPreferencesProvider = distinctlyPreferencesProvider;
  }

  @Override
  public DefaultDistinctlyDashboardAnimationRules get() {
    // Providers are read in the order time, bus, preferences, matching the constructor's
    // parameters, and all three are asked again on every call.
    return new DefaultDistinctlyDashboardAnimationRules(timeProvider.get(), busProvider.get(), distinctlyPreferencesProvider.get());
  }

  public static Factory<DefaultDistinctlyDashboardAnimationRules> create(Provider<Time> timeProvider, Provider<Bus> busProvider, Provider<DistinctlyPreferences> distinctlyPreferencesProvider) {
    return new DefaultDistinctlyDashboardAnimationRules_Factory(timeProvider, busProvider, distinctlyPreferencesProvider);
  }
}
