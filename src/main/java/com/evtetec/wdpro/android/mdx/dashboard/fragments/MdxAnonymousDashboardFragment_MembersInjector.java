/*
 * Dagger members injector that sets the fragment's three @Inject fields, the profile manager,
 * dashboard configs and adapter, from providers given to create. The fragment's onCreate runs this
 * injection before reading the fields.
 */
package com.evtetec.wdpro.android.mdx.dashboard.fragments;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MdxAnonymousDashboardFragment_MembersInjector implements MembersInjector<MdxAnonymousDashboardFragment> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<List<DashboardConfig>> anonymousDashboardConfigsProvider;

  private final Provider<DashboardAdapter> dashboardAdapterProvider;

  private MdxAnonymousDashboardFragment_MembersInjector(
      Provider<ProfileManager> profileManagerProvider,
      Provider<List<DashboardConfig>> anonymousDashboardConfigsProvider,
      Provider<DashboardAdapter> dashboardAdapterProvider) {  
    // These asserts run only when assertions are enabled, so a null provider otherwise surfaces
    // later in injectMembers.
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert anonymousDashboardConfigsProvider != null;
    this.anonymousDashboardConfigsProvider = anonymousDashboardConfigsProvider;
    assert dashboardAdapterProvider != null;
    this.dashboardAdapterProvider = dashboardAdapterProvider;
  }

  /**
   * Each call asks every provider for a value; whether the values are shared between fragments
   * depends on the provider's scope.
   */
  @Override
  public void injectMembers(MdxAnonymousDashboardFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.profileManager = profileManagerProvider.get();
    instance.anonymousDashboardConfigs = anonymousDashboardConfigsProvider.get();
    instance.dashboardAdapter = dashboardAdapterProvider.get();
  }

  /**
   * The only way to build the injector, since the constructor is private.
   */
  public static MembersInjector<MdxAnonymousDashboardFragment> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<List<DashboardConfig>> anonymousDashboardConfigsProvider,
      Provider<DashboardAdapter> dashboardAdapterProvider) {  
      return new MdxAnonymousDashboardFragment_MembersInjector(profileManagerProvider, anonymousDashboardConfigsProvider, dashboardAdapterProvider);
  }
}
