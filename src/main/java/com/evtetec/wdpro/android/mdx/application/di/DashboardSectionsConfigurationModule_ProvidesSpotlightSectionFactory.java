/*
 * Produces the spotlight dashboard section by reading a context, the MDXDashboardManager and a
 * FacilityCardGroupingTracker from their providers and passing them to the module's
 * providesSpotlightSection. The private constructor only stores what create hands it. get()
 * repeats the whole lookup on every call, so whether the manager or tracker is shared across
 * sections depends on their providers.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidesSpotlightSectionFactory implements
    Factory<DashboardSectionConfiguration> {
  private final DashboardSectionsConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MDXDashboardManager> dashboardManagerProvider;

  private final Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider;

  private DashboardSectionsConfigurationModule_ProvidesSpotlightSectionFactory(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider) {
    // These asserts only take effect when assertions are enabled; otherwise a null argument fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
    assert facilityCardGroupingTrackerProvider != null;
    this.facilityCardGroupingTrackerProvider = facilityCardGroupingTrackerProvider;
  }

  @Override
  public DashboardSectionConfiguration get() {
    // The arguments follow the parameters of providesSpotlightSection: context, then dashboard
    // manager, then tracker. A null result is turned into a NullPointerException with the message
    // below.
    return Preconditions
        .checkNotNull(
            module.providesSpotlightSection(contextProvider.get(), dashboardManagerProvider.get(),
                facilityCardGroupingTrackerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call and keeps the module and providers exactly as given.
   */
  public static Factory<DashboardSectionConfiguration> create(
      DashboardSectionsConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider) {
    return new DashboardSectionsConfigurationModule_ProvidesSpotlightSectionFactory(module,
        contextProvider, dashboardManagerProvider, facilityCardGroupingTrackerProvider);
  }
}
