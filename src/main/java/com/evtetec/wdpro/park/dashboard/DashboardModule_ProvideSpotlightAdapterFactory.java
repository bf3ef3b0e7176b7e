/*
 * Dagger factory that supplies the spotlight adapter. Each get() pulls the context, facility card
 * adapter and link category provider from its providers and passes them to
 * DashboardModule.provideSpotlightAdapter, which builds a new decorated adapter on every call.
 * Instances are made only through create(), since the constructor is private.
 */
package com.evtetec.wdpro.park.dashboard;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.FacilityCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideSpotlightAdapterFactory implements Factory<DelegateAdapter> {
  private final DashboardModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityCardDelegateAdapter> facilityCardDelegateAdapterProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private DashboardModule_ProvideSpotlightAdapterFactory(
      DashboardModule module,
      Provider<Context> contextProvider,
      Provider<FacilityCardDelegateAdapter> facilityCardDelegateAdapterProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityCardDelegateAdapterProvider != null;
    this.facilityCardDelegateAdapterProvider = facilityCardDelegateAdapterProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // A null result from the module method throws NullPointerException with this message instead
    // of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideSpotlightAdapter(
            contextProvider.get(), facilityCardDelegateAdapterProvider.get(), dashboardLinkCategoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(
      DashboardModule module,
      Provider<Context> contextProvider,
      Provider<FacilityCardDelegateAdapter> facilityCardDelegateAdapterProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    return new DashboardModule_ProvideSpotlightAdapterFactory(
        module, contextProvider, facilityCardDelegateAdapterProvider, dashboardLinkCategoryProvider);
  }
}
