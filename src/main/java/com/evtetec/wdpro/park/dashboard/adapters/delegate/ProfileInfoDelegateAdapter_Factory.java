/*
 * Builds a ProfileInfoDelegateAdapter for Dagger from three providers: an authentication manager,
 * a profile-info navigation entry and a dashboard link category provider. Because the constructor
 * is private, create() is the only way to get the factory. The factory keeps the providers, not
 * their values, so each get() asks all three again and constructs a new adapter every time.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileInfoDelegateAdapter_Factory implements Factory<ProfileInfoDelegateAdapter> {

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private ProfileInfoDelegateAdapter_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled; otherwise
    // a null provider shows up later, as a failure inside get().
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert profileInfoNavigationEntryProvider != null;
    this.profileInfoNavigationEntryProvider = profileInfoNavigationEntryProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public ProfileInfoDelegateAdapter get() {
    // The argument order must match the adapter's constructor: authentication manager, then
    // navigation entry, then link category provider.
    return new ProfileInfoDelegateAdapter(authenticationManagerProvider.get(), profileInfoNavigationEntryProvider.get(), dashboardLinkCategoryProvider.get());
  }

  public static Factory<ProfileInfoDelegateAdapter> create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> profileInfoNavigationEntryProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new ProfileInfoDelegateAdapter_Factory(authenticationManagerProvider, profileInfoNavigationEntryProvider, dashboardLinkCategoryProvider);
  }
}
