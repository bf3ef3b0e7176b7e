/*
 * Builds a DashboardAdapter from the Integer-keyed map of delegate adapters that the map provider
 * returns, then runs the members injector on the new adapter before handing it out. create fixes
 * both collaborators, and each get call builds a fresh adapter.
 */
package com.evtetec.wdpro.park.dashboard.adapters;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import java.util.Map;

import javax.inject.Provider;

public final class DashboardAdapter_Factory implements Factory<DashboardAdapter> {
  private final MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector;

  private final Provider<Map<Integer, DelegateAdapter>> adaptersMapProvider;

  private DashboardAdapter_Factory(MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector, Provider<Map<Integer, DelegateAdapter>> adaptersMapProvider) {
    assert dashboardAdapterMembersInjector != null;
    this.dashboardAdapterMembersInjector = dashboardAdapterMembersInjector;
    assert adaptersMapProvider != null;
    this.adaptersMapProvider = adaptersMapProvider;
  }

  @Override
  public DashboardAdapter get() {
    // Constructor injection happens first and field injection second, so the adapter's injected
    // fields are still unset while its constructor runs.
    return MembersInjectors.injectMembers(dashboardAdapterMembersInjector, new DashboardAdapter(adaptersMapProvider.get()));
  }

  public static Factory<DashboardAdapter> create(MembersInjector<DashboardAdapter> dashboardAdapterMembersInjector, Provider<Map<Integer, DelegateAdapter>> adaptersMapProvider) {
    return new DashboardAdapter_Factory(dashboardAdapterMembersInjector, adaptersMapProvider);
  }
}
