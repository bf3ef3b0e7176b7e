/*
 * Creates BuyMemoryMakerCTA objects for dependency injection. On each get() it takes one value
 * from each provider and passes them to the constructor as navigation entry, link category
 * provider and analytics helper. It then runs the members injector over the new object before
 * returning it. Instances of the factory are made only through create, since the constructor is
 * private, and no built object is kept between calls.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BuyMemoryMakerCTA_Factory implements Factory<BuyMemoryMakerCTA> {
  private final MembersInjector<BuyMemoryMakerCTA> buyMemoryMakerCTAMembersInjector;

  /**
   * The provider's type is the navigation entry class nested in BuyPhotoPassPlusCTA, the same
   * class the constructor names through inheritance.
   */
  private final Provider<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry>
      buyPhotoPassPlusNavigationEntryProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public BuyMemoryMakerCTA get() {
    // Provider order here must follow the constructor's parameter order; swapping the last two
    // would not compile, since their types differ.
    return MembersInjectors.injectMembers(
        buyMemoryMakerCTAMembersInjector,
        new BuyMemoryMakerCTA(
            buyPhotoPassPlusNavigationEntryProvider.get(),
            dashboardLinkCategoryProvider.get(),
            analyticsHelperProvider.get()));
  }

  private BuyMemoryMakerCTA_Factory(
      MembersInjector<BuyMemoryMakerCTA> buyMemoryMakerCTAMembersInjector,
      Provider<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry>
          buyPhotoPassPlusNavigationEntryProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Each assert guards a constructor argument only when assertions are enabled; otherwise a null
    // is stored as is.
    assert buyMemoryMakerCTAMembersInjector != null;
    this.buyMemoryMakerCTAMembersInjector = buyMemoryMakerCTAMembersInjector;
    assert buyPhotoPassPlusNavigationEntryProvider != null;
    this.buyPhotoPassPlusNavigationEntryProvider = buyPhotoPassPlusNavigationEntryProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<BuyMemoryMakerCTA> create(
      MembersInjector<BuyMemoryMakerCTA> buyMemoryMakerCTAMembersInjector,
      Provider<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry>
          buyPhotoPassPlusNavigationEntryProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyMemoryMakerCTA_Factory(
        buyMemoryMakerCTAMembersInjector,
        buyPhotoPassPlusNavigationEntryProvider,
        dashboardLinkCategoryProvider,
        analyticsHelperProvider);
  }
}
