/*
 * Wraps DashboardModule.provideAuthenticatedDashboardConfigurations as a Factory of
 * DashboardConfig lists. It takes four DashboardSection providers (park info, plans, merchandise
 * and photos) plus an MdxConfig. On each get it passes one fresh value from each of them to the
 * module, in that order. A null list from the module raises a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DashboardModule_ProvideAuthenticatedDashboardConfigurationsFactory implements Factory<List<DashboardConfig>> {
  private final DashboardModule module;

  /**
   * All four section fields share the type Provider<DashboardSection>, so only their position
   * tells them apart.
   */
  private final Provider<DashboardSection> myParkInfoSectionProvider;

  private final Provider<DashboardSection> myPlansSectionProvider;

  private final Provider<DashboardSection> myMerchSectionProvider;

  private final Provider<DashboardSection> myPhotosSectionProvider;

  private final Provider<MdxConfig> mdxConfigProvider;

  private DashboardModule_ProvideAuthenticatedDashboardConfigurationsFactory(DashboardModule module,
      Provider<DashboardSection> myParkInfoSectionProvider, Provider<DashboardSection> myPlansSectionProvider,
          Provider<DashboardSection> myMerchSectionProvider, Provider<DashboardSection> myPhotosSectionProvider,Provider<MdxConfig> mdxConfigProvider) {
    // The asserts run only when assertions are enabled, so in a normal run null providers are
    // stored unchecked.
    assert module != null;
    this.module = module;
    assert myParkInfoSectionProvider != null;
    this.myParkInfoSectionProvider = myParkInfoSectionProvider;
    assert myPlansSectionProvider != null;
    this.myPlansSectionProvider = myPlansSectionProvider;
    assert myMerchSectionProvider != null;
    this.myMerchSectionProvider = myMerchSectionProvider;
    assert myPhotosSectionProvider != null;
    this.myPhotosSectionProvider = myPhotosSectionProvider;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  @Override
  public List<DashboardConfig> get() {
    // Argument order is the only thing linking each provider to its module parameter; swapping two
    // section providers would still compile but would put sections into the wrong slots.
    return Preconditions.checkNotNull(
        module.provideAuthenticatedDashboardConfigurations(
            myParkInfoSectionProvider.get(),
            myPlansSectionProvider.get(),
            myMerchSectionProvider.get(),
            myPhotosSectionProvider.get(),
            mdxConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Callers must keep the order park info, plans, merch, photos, because the compiler cannot catch
   * a swap among the four same-typed providers.
   */
  public static Factory<List<DashboardConfig>> create(DashboardModule module,
          Provider<DashboardSection> myParkInfoSectionProvider,
          Provider<DashboardSection> myPlansSectionProvider,
          Provider<DashboardSection> myMerchSectionProvider,
          Provider<DashboardSection> myPhotosSectionProvider,
          Provider<MdxConfig> mdxConfigProvider) {
    return new DashboardModule_ProvideAuthenticatedDashboardConfigurationsFactory(module, myParkInfoSectionProvider, myPlansSectionProvider, myMerchSectionProvider, myPhotosSectionProvider, mdxConfigProvider);
  }

}
