/*
 * Dagger members injector that fills the fragment's two @Inject fields from their providers.
 * create wraps the pair of providers. injectMembers rejects a null fragment and then calls each
 * provider's get once per injection, assigning the results directly to the package-visible fields.
 * The fragment therefore receives whatever each provider returns at the moment onCreate calls
 * inject.
 */
package com.evtetec.wdpro.android.mdx.dashboard.fragments;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MdxAuthenticatedDashboardFragment_MembersInjector implements MembersInjector<MdxAuthenticatedDashboardFragment> {
  private final Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider;

  private final Provider<DashboardAdapter> dashboardAdapterProvider;

  private MdxAuthenticatedDashboardFragment_MembersInjector(
      Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider, Provider<DashboardAdapter> dashboardAdapterProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert authenticatedDashboardConfigsProvider != null;
    this.authenticatedDashboardConfigsProvider = authenticatedDashboardConfigsProvider;
    assert dashboardAdapterProvider != null;
    this.dashboardAdapterProvider = dashboardAdapterProvider;
  }

  @Override
  public void injectMembers(MdxAuthenticatedDashboardFragment instance) {  
    // A null fragment is rejected with a NullPointerException and a message, before any provider
    // is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authenticatedDashboardConfigs = authenticatedDashboardConfigsProvider.get();
    instance.dashboardAdapter = dashboardAdapterProvider.get();
  }

  public static MembersInjector<MdxAuthenticatedDashboardFragment> create(
      Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider, Provider<DashboardAdapter> dashboardAdapterProvider) {  
    return new MdxAuthenticatedDashboardFragment_MembersInjector(
        authenticatedDashboardConfigsProvider, dashboardAdapterProvider);
  }
}
