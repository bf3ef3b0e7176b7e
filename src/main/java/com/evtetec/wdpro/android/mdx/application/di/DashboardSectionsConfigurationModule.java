/*
 * Provides the dashboard sections and the dashboard configuration, each as a singleton. Each
 * section is a DashboardSection built from a localized title and an analytics id. Where needed, it
 * also gets a call-to-action provider, a load command and card grouping trackers. Sections are
 * told apart by @Named keys held in the string constants. providesDashboardConfig then assembles
 * the two dashboards from these named sections, reading the remote flags only when it first builds
 * its singleton. Every command here receives the single proxied dashboard manager.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansCommand;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManager;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.park.dashboard.Dashboard;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.SpecialEngagementDashboardCommand;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSection;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.squareup.otto.Bus;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The sections of the dashboard and the two dashboards made of them: guests who are not signed in
 * see the park hours and the spotlight; signed-in guests also see their plans, their photos and the
 * merchandise offers, as far as the remote configuration enables them.
 */
@Module
public final class DashboardSectionsConfigurationModule {
   /**
    * Qualifier names for the section bindings; a provider and the parameter that consumes it must
    * use the same constant for the binding to match.
    */
   private static final String MERCHANDISE_SECTION = "merchandise_section";
   private static final String MY_PLANS_SECTION = "my_plans_section";
   private static final String PARK_HOURS_SECTION = "park_hours_section";
   private static final String PHOTO_PASS_SECTION = "photo_pass_section";
   private static final String SPOTLIGHT_SECTION = "spotlight_section";

   /**
    * The implementation is wrapped in a proxy from ProxyFactory, and as a singleton that one proxy
    * is what every section command in this module receives.
    */
   @Provides
   @Singleton
   MDXDashboardManager providesDashboardManager(ProxyFactory proxyFactory, MDXDashboardManagerImpl dashboardManager) {
      return proxyFactory.createProxy(dashboardManager);
   }

   @Provides
   @Singleton
   @Named(PARK_HOURS_SECTION)
   DashboardSectionConfiguration providesParkHoursSection(Context context, ParkHoursCTAProvider parkHoursCTA) {
      // Park hours gets a title, an analytics id and a call-to-action provider, but unlike the
      // other sections in this module no command is set.
      DashboardSection.Builder builder = new DashboardSection.Builder()
            .withTitle(context.getString(R.string.dashboard_park_hours_title));
      builder.analyticsId = "parkhours";
      builder.callToActionsProvider = parkHoursCTA;
      return builder.build();
   }

   /**
    * The plans come from the cache first; a refresh goes to the service.
    */
   @Provides
   @Singleton
   @Named(MY_PLANS_SECTION)
   DashboardSectionConfiguration providesMyPlansSection(Bus bus, Context context, MyPlansCTAProvider myPlansCTA,
         MyPlansNavigationProvider myPlansNavigation, DashboardLinkCategoryProvider dashboardLinkCategory,
         MDXDashboardManager dashboardManager, MyPlansIDCManager myPlansIDCManager) {
      DashboardSection.Builder builder = new DashboardSection.Builder()
            .withTitle(context.getString(R.string.dashboard_my_plans_title));
      builder.analyticsId = "myplans";
      builder.callToActionsProvider = myPlansCTA;
      // The two commands differ only in the third argument: false for the normal load and true for
      // the refresh.
      builder.command = new MyPlansCommand(bus, context, false, dashboardManager, myPlansIDCManager);
      builder.refreshCommand = new MyPlansCommand(bus, context, true, dashboardManager, myPlansIDCManager);
      // A refresh is reported with the action RefreshMyPlans, under the link category from the
      // injected provider.
      builder.refreshAnalyticsModel = DashboardAnalyticsModel.create(dashboardLinkCategory)
            .withAction("RefreshMyPlans").build();
      return builder.build();
   }

   @Provides
   @Singleton
   @Named(PHOTO_PASS_SECTION)
   DashboardSectionConfiguration providePhotoPassSection(Context context, MDXDashboardManager dashboardManager,
         PhotoPassCTAProvider photoPassCTA, PhotoPassNavigationProvider photoPassNavigation,
         DashboardLinkCategoryProvider dashboardLinkCategory, PhotoPassGroupingTracker photoPassGroupingTracker) {
      DashboardSection.Builder builder = new DashboardSection.Builder()
            .withTitle(context.getString(R.string.dashboard_my_photos_title));
      builder.analyticsId = "myphotos";
      builder.callToActionsProvider = photoPassCTA;
      // The photo command is a nested class that forwards loading to the manager's
      // retrievePhotoPass and supplies its own localized error text.
      builder.command = new PhotoPassSectionCommand(this, dashboardManager, context);
      // The photo tracker is added to the builder's list of card groupings, while spotlight sets
      // its tracker through withAnalyticsStateCardGrouping instead.
      builder.analyticsCardGroupings.add(photoPassGroupingTracker);
      return builder.build();
   }

   @Provides
   @Singleton
   @Named(SPOTLIGHT_SECTION)
   DashboardSectionConfiguration providesSpotlightSection(Context context, MDXDashboardManager dashboardManager,
         FacilityCardGroupingTracker facilityCardGroupingTracker) {
      DashboardSection.Builder builder = new DashboardSection.Builder()
            .withTitle(context.getString(R.string.dashboard_spotlight_title))
            .withAnalyticsStateCardGrouping(facilityCardGroupingTracker);
      builder.analyticsId = "spotlight";
      builder.command = new SpecialEngagementDashboardCommand(dashboardManager);
      // Spotlight asks to be hidden when empty; park hours, plans and photos do not set this flag.
      builder.shouldHideEmptySection = true;
      return builder.build();
   }

   @Provides
   @Singleton
   DashboardConfig providesDashboardConfig(Context context,
         @Named(PARK_HOURS_SECTION) DashboardSectionConfiguration parkHoursSection,
         @Named(MY_PLANS_SECTION) DashboardSectionConfiguration myPlansSection,
         @Named(PHOTO_PASS_SECTION) DashboardSectionConfiguration photoPassSection,
         @Named(SPOTLIGHT_SECTION) DashboardSectionConfiguration spotlightSection,
         @Named(MERCHANDISE_SECTION) DashboardSectionConfiguration merchandiseSection, Vendomatic vendomatic) {
      // The remote values may be null. Both flag checks below guard against that, so with no
      // values the signed-in dashboard holds only park hours, plans and spotlight.
      RemoteConfig.Values values = vendomatic.getValues();
      DashboardConfig.Builder builder = new DashboardConfig.Builder();
      // Guests who are not signed in always get park hours then spotlight, whatever the remote
      // values say.
      builder.anonymousDashboard = new Dashboard.Builder()
            .withSection(parkHoursSection)
            .withSection(spotlightSection)
            .build();
      Dashboard.Builder authDashboard = new Dashboard.Builder()
            .withSection(parkHoursSection)
            .withSection(myPlansSection);
      // Boolean.TRUE.equals treats null and false alike, so a section is added only when its flag
      // is explicitly true. Example: enablePhotoPass true and a null merchandise flag give park
      // hours, plans, photos, spotlight, in that order.
      if (values != null && Boolean.TRUE.equals(values.enablePhotoPass)) {
         authDashboard.withSection(photoPassSection);
      }
      // Spotlight is added between the two optional sections, so photos, when present, come before
      // it and merchandise, when present, is always last.
      authDashboard.withSection(spotlightSection);
      if (values != null && Boolean.TRUE.equals(values.enableMerchIntegrationAndroid)) {
         authDashboard.withSection(merchandiseSection);
      }
      builder.authDashboard = authDashboard.build();
      return new DashboardConfig(builder, (byte) 0);
   }

   /**
    * Loads the photo section by passing the section configuration to the manager's
    * retrievePhotoPass. The error message is read from the context's string resources each time it
    * is asked for.
    */
   private static final class PhotoPassSectionCommand implements DashboardCommand {
      final DashboardSectionsConfigurationModule module;
      final MDXDashboardManager dashboardManager;
      final Context context;

      PhotoPassSectionCommand(DashboardSectionsConfigurationModule module, MDXDashboardManager dashboardManager,
            Context context) {
         this.module = module;
         this.dashboardManager = dashboardManager;
         this.context = context;
      }

      @Override
      public final void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
         this.dashboardManager.retrievePhotoPass(dashboardSectionConfiguration);
      }

      @Override
      public final String getErrorMessage() {
         return this.context.getString(R.string.dashboard_my_photos_error);
      }
   }

   /**
    * Package-private so the merchandise section factory in this package can create it; it loads by
    * passing the section configuration to the manager's retrieveMyMerchandise.
    */
   static final class MerchandiseSectionCommand implements DashboardCommand {
      final MDXDashboardManager dashboardManager;

      MerchandiseSectionCommand(MDXDashboardManager dashboardManager) {
         this.dashboardManager = dashboardManager;
      }

      @Override
      public final void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
         this.dashboardManager.retrieveMyMerchandise(dashboardSectionConfiguration);
      }

      @Override
      public final String getErrorMessage() {
         return null;
      }
   }
}
