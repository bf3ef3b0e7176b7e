/*
 * Builds LinkPhotosCTA instances for the dependency-injection graph. The static create method
 * captures a members injector and one provider per constructor argument. get pulls a value from
 * each provider, constructs the CTA, and passes it through the members injector before returning
 * it.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinkPhotosCTA_Factory implements Factory<LinkPhotosCTA> {
  private final MembersInjector<LinkPhotosCTA> linkPhotosCTAMembersInjector;
  private final Provider<LinkPhotosCTA.LinkPhotosNavigationEntry> navigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public LinkPhotosCTA get() {
    // The providers are consulted on every call, so get itself returns a new LinkPhotosCTA each
    // time. The argument order must match the constructor: navigation entry, analytics helper,
    // then category provider.
    return MembersInjectors.injectMembers(linkPhotosCTAMembersInjector, new LinkPhotosCTA(navigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get()));
  }

  private LinkPhotosCTA_Factory(MembersInjector<LinkPhotosCTA> linkPhotosCTAMembersInjector, Provider<LinkPhotosCTA.LinkPhotosNavigationEntry> navigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later as a NullPointerException inside get.
    assert linkPhotosCTAMembersInjector != null;
    this.linkPhotosCTAMembersInjector = linkPhotosCTAMembersInjector;
    assert navigationEntryProvider != null;
    this.navigationEntryProvider = navigationEntryProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  public static Factory<LinkPhotosCTA> create(MembersInjector<LinkPhotosCTA> linkPhotosCTAMembersInjector, Provider<LinkPhotosCTA.LinkPhotosNavigationEntry> navigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
      return new LinkPhotosCTA_Factory(linkPhotosCTAMembersInjector, navigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
