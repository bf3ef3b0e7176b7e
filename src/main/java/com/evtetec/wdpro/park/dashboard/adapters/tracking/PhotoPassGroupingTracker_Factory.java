/*
 * Factory that builds a new tracker on each get(), taking the link category provider from its
 * Provider at that moment rather than when the factory is created.
 */
package com.evtetec.wdpro.park.dashboard.adapters.tracking;

import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassGroupingTracker_Factory implements Factory<PhotoPassGroupingTracker> {
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  @Override
  public final PhotoPassGroupingTracker get() {
    return new PhotoPassGroupingTracker(dashboardLinkCategoryProvider.get());
  }

  private PhotoPassGroupingTracker_Factory(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // The assert is checked only when the VM runs with assertions enabled. Without that, a null
    // Provider shows up later as a NullPointerException in get().
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  /**
   * This is the only way to get an instance, because the constructor is private.
   */
  public static Factory<PhotoPassGroupingTracker> create(Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new PhotoPassGroupingTracker_Factory(dashboardLinkCategoryProvider);
  }
}
