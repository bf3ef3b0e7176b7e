/*
 * Produces the call-to-action section's DelegateAdapter: get pulls a CTADelegateAdapter from the
 * provider and returns what DashboardModule.provideCTASectionAdapter makes of it. create stores
 * the module and provider, and nothing is cached between get calls.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.CTADelegateAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideCTASectionAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<CTADelegateAdapter> cTADelegateAdapterProvider;

  private DashboardModule_ProvideCTASectionAdapterFactory(DashboardModule module, Provider<CTADelegateAdapter> cTADelegateAdapterProvider) {
    // Only enforced with assertions enabled.
    assert module != null;
    this.module = module;
    assert cTADelegateAdapterProvider != null;
    this.cTADelegateAdapterProvider = cTADelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // A null from the module method stops here with a NullPointerException, so get never hands out
    // null.
    return Preconditions.checkNotNull(
        module.provideCTASectionAdapter(cTADelegateAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardModule module, Provider<CTADelegateAdapter> cTADelegateAdapterProvider) {
    return new DashboardModule_ProvideCTASectionAdapterFactory(module, cTADelegateAdapterProvider);
  }
}
