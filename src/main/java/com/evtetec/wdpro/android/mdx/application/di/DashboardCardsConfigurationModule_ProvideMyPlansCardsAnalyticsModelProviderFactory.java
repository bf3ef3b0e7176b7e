/*
 * Supplies a RecyclerViewAnalyticsModelProvider by passing a DashboardLinkCategoryProvider to the
 * module's provideMyPlansCardsAnalyticsModelProvider. Its output type matches the analytics input
 * taken by the dining and FastPass card factories in this package. Which binding actually fills
 * those inputs is settled outside these classes. create wraps the module and the one provider.
 * Each get calls both again and rejects a null result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideMyPlansCardsAnalyticsModelProviderFactory implements Factory<RecyclerViewAnalyticsModelProvider> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  
  private DashboardCardsConfigurationModule_ProvideMyPlansCardsAnalyticsModelProviderFactory(DashboardCardsConfigurationModule module, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    assert module != null;
    this.module = module;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public RecyclerViewAnalyticsModelProvider get() {  
    // checkNotNull throws a NullPointerException with this message if the module returns null. The
    // provider is asked for a fresh DashboardLinkCategoryProvider on every call.
    return Preconditions.checkNotNull(
        module.provideMyPlansCardsAnalyticsModelProvider(dashboardLinkCategoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecyclerViewAnalyticsModelProvider> create(DashboardCardsConfigurationModule module, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    return new DashboardCardsConfigurationModule_ProvideMyPlansCardsAnalyticsModelProviderFactory(module, dashboardLinkCategoryProvider);
  }
}
