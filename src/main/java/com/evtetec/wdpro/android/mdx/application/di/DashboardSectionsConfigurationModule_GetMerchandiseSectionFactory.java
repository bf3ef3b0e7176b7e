/*
 * Builds the merchandise section each time get() is called. The section takes its title from the
 * dashboard_merchandise string and uses the analytics id mymerch. It gets a
 * MerchandiseSectionCommand over the injected dashboard manager, uses the facility card grouping
 * tracker as its analytics state grouping, and is hidden when empty. All three providers are
 * fetched before the builder is set up.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSection;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_GetMerchandiseSectionFactory implements Factory {
   private final Provider<Context> contextProvider;
   private final Provider<MDXDashboardManager> dashboardManagerProvider;
   private final Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider;

   /**
    * Nothing is cached in this class: each call returns a new section configuration built from
    * fresh provider values.
    */
   @Override
   public final Object get() {
      Context context = contextProvider.get();
      MDXDashboardManager dashboardManager = dashboardManagerProvider.get();
      FacilityCardGroupingTracker groupingTracker = facilityCardGroupingTrackerProvider.get();
      DashboardSection.Builder builder = new DashboardSection.Builder().withTitle(context.getString(R.string.dashboard_merchandise));
      builder.analyticsId = "mymerch";
      builder.command = new DashboardSectionsConfigurationModule.MerchandiseSectionCommand(dashboardManager);
      // The builder returned by withAnalyticsStateCardGrouping is the one that takes the hide flag
      // and is finally built.
      DashboardSection.Builder groupingBuilder = builder.withAnalyticsStateCardGrouping(groupingTracker);
      // Like spotlight, the merchandise section is hidden when it has no content.
      groupingBuilder.shouldHideEmptySection = true;
      // checkNotNull returns the built section and throws a NullPointerException with this message
      // only if build() returned null.
      return (DashboardSectionConfiguration) Preconditions.checkNotNull(groupingBuilder.build(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   private DashboardSectionsConfigurationModule_GetMerchandiseSectionFactory(Provider<Context> contextProvider,
         Provider<MDXDashboardManager> dashboardManagerProvider,
         Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider) {
      // Assertions are checked only when enabled; otherwise a null provider is stored and fails
      // only at the matching get() call.
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert dashboardManagerProvider != null;
      this.dashboardManagerProvider = dashboardManagerProvider;
      assert facilityCardGroupingTrackerProvider != null;
      this.facilityCardGroupingTrackerProvider = facilityCardGroupingTrackerProvider;
   }

   /**
    * Unlike the card factories, this one takes no module instance, because building the section
    * needs only these three providers.
    */
   public static Factory<DashboardSectionConfiguration> create(Provider<Context> contextProvider,
         Provider<MDXDashboardManager> dashboardManagerProvider,
         Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider) {
      return new DashboardSectionsConfigurationModule_GetMerchandiseSectionFactory(contextProvider,
         dashboardManagerProvider, facilityCardGroupingTrackerProvider);
   }
}
