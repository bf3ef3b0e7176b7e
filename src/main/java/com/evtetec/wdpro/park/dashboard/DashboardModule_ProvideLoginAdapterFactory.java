/*
 * Supplies the sign in section's DelegateAdapter: get takes a LoginDelegateAdapter from its
 * provider and passes it through DashboardModule.provideLoginAdapter. create fixes the module and
 * the provider, and every get call asks both again.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideLoginAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<LoginDelegateAdapter> loginDelegateAdapterProvider;

  private DashboardModule_ProvideLoginAdapterFactory(DashboardModule module, Provider<LoginDelegateAdapter> loginDelegateAdapterProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert loginDelegateAdapterProvider != null;
    this.loginDelegateAdapterProvider = loginDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // checkNotNull returns the module's result unchanged and throws a NullPointerException with
    // the message below when it is null.
    return Preconditions.checkNotNull(
        module.provideLoginAdapter(loginDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<LoginDelegateAdapter> loginDelegateAdapterProvider) {
    return new DashboardModule_ProvideLoginAdapterFactory(module, loginDelegateAdapterProvider);
  }
}
