/*
 * Supplies the welcome row's DelegateAdapter: get fetches a WelcomeToDelegateAdapter from its
 * provider and returns what DashboardModule.provideWelcomeToAdapter builds from it. create keeps
 * the module and provider fixed, and every get call repeats both steps with nothing cached.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideWelcomeToAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider;

  private DashboardModule_ProvideWelcomeToAdapterFactory(DashboardModule module, Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert welcomeToDelegateAdapterProvider != null;
    this.welcomeToDelegateAdapterProvider = welcomeToDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // The provider is called first and the module second; a null from the module throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWelcomeToAdapter(welcomeToDelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<WelcomeToDelegateAdapter> welcomeToDelegateAdapterProvider) {
    return new DashboardModule_ProvideWelcomeToAdapterFactory(module, welcomeToDelegateAdapterProvider);
  }
}
