/*
 * Gives the profile info section's DelegateAdapter: each get obtains a ProfileInfoDelegateAdapter
 * from the provider and returns what DashboardModule.provideProfileInfoAdapter builds from it. The
 * factory is built only through create, which stores the module and provider for every later get.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideProfileInfoAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider;

  private DashboardModule_ProvideProfileInfoAdapterFactory(DashboardModule module, Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider) {
    // Checked only with assertions on.
    assert module != null;
    this.module = module;
    assert profileInfoDelegateAdapterProvider != null;
    this.profileInfoDelegateAdapterProvider = profileInfoDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // A null return from the module is not passed on; it raises a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideProfileInfoAdapter(profileInfoDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider) {
    return new DashboardModule_ProvideProfileInfoAdapterFactory(module, profileInfoDelegateAdapterProvider);
  }
}
