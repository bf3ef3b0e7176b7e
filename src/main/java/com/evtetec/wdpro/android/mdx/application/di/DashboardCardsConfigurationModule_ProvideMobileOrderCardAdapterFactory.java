/*
 * Supplies a DelegateAdapter by passing a Context, a MobileOrderDelegateAdapter and a
 * DashboardLinkCategoryProvider to the module's provideMobileOrderCardAdapter. create builds the
 * factory around the module and the three providers. Each get fetches all three values in that
 * order, calls the module, and throws a NullPointerException if the module returns null. Nothing
 * is cached, so repeated get calls repeat the whole sequence.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideMobileOrderCardAdapterFactory implements Factory<DelegateAdapter> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<Context> contextProvider;

  
  private final Provider<MobileOrderDelegateAdapter> mobileOrderDelegateAdapterProvider;

  
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  
  /**
   * The null checks hold only when assertions are enabled. With them off, a null provider is
   * stored and fails in get instead.
   */
  private DashboardCardsConfigurationModule_ProvideMobileOrderCardAdapterFactory(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<MobileOrderDelegateAdapter> mobileOrderDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mobileOrderDelegateAdapterProvider != null;
    this.mobileOrderDelegateAdapterProvider = mobileOrderDelegateAdapterProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // The three provider calls complete, left to right, before the module method runs. A null
    // return is rejected with this message.
    return Preconditions.checkNotNull(
        module.provideMobileOrderCardAdapter(contextProvider.get(), mobileOrderDelegateAdapterProvider.get(), dashboardLinkCategoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<MobileOrderDelegateAdapter> mobileOrderDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    return new DashboardCardsConfigurationModule_ProvideMobileOrderCardAdapterFactory(module, contextProvider, mobileOrderDelegateAdapterProvider, dashboardLinkCategoryProvider);
  }
}
