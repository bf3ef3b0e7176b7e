package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.TakeOverManager_Factory;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker_Factory;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.ParkActivityLifecycleCallbacks;
import com.evtetec.wdpro.park.ParkActivityLifecycleCallbacks_Factory;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.activities.AboutActivity;
import com.evtetec.wdpro.park.activities.AboutActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.activities.FinderActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.wdpro.park.activities.PrivacyAndLegalSecondLevelActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.SplashActivity;
import com.evtetec.wdpro.park.activities.SplashActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity_MembersInjector;
import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider_Factory;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.fragments.AboutFragment;
import com.evtetec.wdpro.park.fragments.AboutFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.SettingsFragment;
import com.evtetec.wdpro.park.fragments.SettingsFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationService_MembersInjector;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper_Factory;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.splash.SplashAnimationConfig;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper_Factory;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker_Factory;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate_Factory;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * This component holds the application-level providers. The nested ParkLibComponentImpl captures
 * their values when it is created.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private Provider<Map<Integer, DelegateAdapter>> namedMapOfIntegerAndDelegateAdapterProvider;
  private Provider<Map<Integer, Provider<DelegateAdapter>>> namedMapOfIntegerAndProviderOfDelegateAdapterProvider;
  private Provider<ABTestingHelper> provideABTestingHelperProvider;
  private Provider<DelegateAdapter> provideAboutAndPrivacyAdapterProvider;
  private Provider<List<LegalEntry>> provideAboutLegalEntriesProvider;
  private Provider<DelegateAdapter> provideAnchorPointDelegateAdapterProvider;
  private Provider<DelegateAdapter> provideBuyPhotoPassAdapterProvider;
  private Provider<DelegateAdapter> provideCTASectionAdapterProvider;
  private Provider<ArrayList<CarouselFragment.CarouselItem>> provideCarouselFacilityTypesProvider;
  private Provider<DelegateAdapter> provideDiningCardAdapterProvider;
  private Provider<DistinctlyDashboardAnimationRules> provideDistinctlyDashboardAnimationRulesProvider;
  private Provider<DelegateAdapter> provideFastPassCardAdapterProvider;
  private Provider<FinderActivity.FinderConfiguration> provideFinderConfigurationProvider;
  private Provider<List<LegalEntry>> provideLegalEntriesProvider;
  private Provider<LegalNavigation> provideLegalNavigationProvider;
  private Provider<DelegateAdapter> provideLoaderAdapterProvider;
  private Provider<DelegateAdapter> provideLoginAdapterProvider;
  private Provider<DelegateAdapter> provideMerchandiseDelegateAdapterProvider;
  private Provider<DelegateAdapter> provideMobileOrderCardAdapterProvider;
  private Provider<DelegateAdapter> provideNonBookableCardAdapterProvider;
  private Provider<DelegateAdapter> provideNonStandardFastPassItemAdapterProvider;
  private Provider<DelegateAdapter> providePhotoPassAdapterProvider;
  private Provider<DelegateAdapter> provideProfileInfoAdapterProvider;
  private Provider<DelegateAdapter> provideRefreshSectionAdapterProvider;
  private Provider<DelegateAdapter> provideResortReservationCardAdapterProvider;
  private Provider<List<SplashAnimationConfig>> provideSplashAnimationConfigsProvider;
  private Provider<DelegateAdapter> provideSpotlightAdapterProvider;
  private Provider<DelegateAdapter> provideSubtitleAdapterProvider;
  private Provider<DelegateAdapter> provideTitleSectionAdapterProvider;
  private Provider<UpdateTask> provideUpdateTaskProvider;
  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;
  private Provider<DelegateAdapter> provideWelcomeToAdapterProvider;
  private Provider<DashboardConfig> providesDashboardConfigProvider;
  private Provider<Set<Class<? extends BaseActivity>>> providesExcludedClassesProvider;
  private Provider<FinderNavigationEntriesProvider> providesFinderNavigationEntriesProvider;
  private Provider<ArrayList<TutorialPage>> providesInstallTutorialPagesProvider;
  private Provider<ArrayList<TutorialPage>> providesUpgradeTutorialPagesProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<Context> provideAppContextProvider;
  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
  private Provider<AppConfiguration> provideAppConfigurationProvider;
  private Provider<Vendomatic> vendomaticProvider;
  private Provider<Settings> provideSettingsProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;
  private Provider<RefUnifyMessagingConfig> provideRefUnifyMessagingConfigProvider;
  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;
  private Provider<SyncOperationsGroup> providesGroupProvider;
  private Provider<MapConfiguration> providesMapConfigurationProvider;
  private Provider<FacilityConfig> provideFacilityConfigProvider;
  private Provider<DBManager> providesDatabasesProvider;
  private Provider<List<Property>> providesPropertiesProvider;
  private Provider<FacilityUIManager> providesFacilityManagerProvider;

  /*
   * Subcomponent that wires the park library's activities, fragments and
   * authentication service from the component's providers.
   */
  private final class ParkLibComponentImpl implements ParkLibComponent {
    /**
     * Field initializers run top to bottom, and several read fields declared above them in this
     * class. Moving a line below a field that uses it would pass null into that factory. Each
     * DaggerMdxComponent.this field is also read only once, when this object is built, so every
     * outer provider must be assigned before a ParkLibComponentImpl is created.
     */
    private Provider<TakeOverManager> takeOverManagerProvider = TakeOverManager_Factory.create(DaggerMdxComponent.this.providesTakeOverActionsProvider, DaggerMdxComponent.this.provideBusProvider);
    private Provider<ReachabilityHelper> reachabilityHelperProvider = DoubleCheck.provider(ReachabilityHelper_Factory.create(DaggerMdxComponent.this.provideBusProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider, analyticsReachabilityTrackerProvider, DaggerMdxComponent.this.providesExcludedClassesProvider));
    /**
     * DoubleCheck keeps one ParkActivityLifecycleCallbacks per subcomponent.
     * takeOverManagerProvider is unscoped, but only this factory uses it, so only one
     * TakeOverManager is created through this path.
     */
    private Provider<ParkActivityLifecycleCallbacks> parkActivityLifecycleCallbacksProvider = DoubleCheck.provider(ParkActivityLifecycleCallbacks_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider, DaggerMdxComponent.this.provideBusProvider, DaggerMdxComponent.this.provideCrashHelperProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideABTestingHelperProvider, DaggerMdxComponent.this.analyticsAccessibilityTrackerProvider, takeOverManagerProvider, DaggerMdxComponent.this.providesDatabasesProvider, reachabilityHelperProvider));
    /**
     * One tracker per subcomponent, shared by the SplashActivity and FinderActivity injectors.
     */
    private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider = DoubleCheck.provider(AnalyticsTimeTracker_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider));
    /**
     * One helper per subcomponent, shared by the SplashActivity and FinderActivity injectors.
     */
    private Provider<SplashAnimationHelper> splashAnimationHelperProvider = DoubleCheck.provider(SplashAnimationHelper_Factory.create(DaggerMdxComponent.this.provideAppContextProvider, DaggerMdxComponent.this.vendomaticProvider, DaggerMdxComponent.this.provideSplashAnimationConfigsProvider, DaggerMdxComponent.this.provideAppConfigurationProvider));
    /**
     * Each MembersInjector is created once with this object and then reused by every inject call
     * for its target type.
     */
    private MembersInjector<SplashActivity> splashActivityMembersInjector = SplashActivity_MembersInjector.create(analyticsTimeTrackerProvider, DaggerMdxComponent.this.provideLocationMonitorProvider, DaggerMdxComponent.this.provideVendomaticManagerProvider, DaggerMdxComponent.this.providesFinderNavigationEntriesProvider, splashAnimationHelperProvider);
    private MembersInjector<TutorialSecondLevelActivity> tutorialSecondLevelActivityMembersInjector = TutorialSecondLevelActivity_MembersInjector.create(DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.providesInstallTutorialPagesProvider, DaggerMdxComponent.this.providesUpgradeTutorialPagesProvider);
    private MembersInjector<AboutActivity> aboutActivityMembersInjector = AboutActivity_MembersInjector.create(DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideLegalNavigationProvider);
    private MembersInjector<PrivacyAndLegalSecondLevelActivity> privacyAndLegalSecondLevelActivityMembersInjector = PrivacyAndLegalSecondLevelActivity_MembersInjector.create(DaggerMdxComponent.this.provideLegalNavigationProvider);
    private MembersInjector<ParkAuthenticationService> parkAuthenticationServiceMembersInjector = ParkAuthenticationService_MembersInjector.create(DaggerMdxComponent.this.provideAuthenticationManagerProvider);
    /**
     * This hides the outer field of the same name. It must be declared before the FinderActivity
     * and DashboardAnonymousFragment injectors, which read it in their initializers.
     */
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider = DoubleCheck.provider(DashboardLinkCategoryProvider_Factory.create(DaggerMdxComponent.this.provideAuthenticationManagerProvider, DaggerMdxComponent.this.provideAnalyticsHelperProvider));
    private Provider<DeepLinkDelegate> deepLinkDelegateProvider = DoubleCheck.provider(DeepLinkDelegate_Factory.create(DaggerMdxComponent.this.provideRefUnifyMessagingConfigProvider));
    /**
     * This factory has no dependencies. DoubleCheck still limits it to one checker per
     * subcomponent.
     */
    private Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider = DoubleCheck.provider(GooglePlayServicesChecker_Factory.create());
    private MembersInjector<FinderActivity> finderActivityMembersInjector = FinderActivity_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider, DaggerMdxComponent.this.provideVendomaticManagerProvider, DaggerMdxComponent.this.providesPropertiesProvider, DaggerMdxComponent.this.provideSettingsProvider, DaggerMdxComponent.this.providesFinderNavigationEntriesProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideFinderConfigurationProvider, DaggerMdxComponent.this.vendomaticProvider, analyticsTimeTrackerProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider, DaggerMdxComponent.this.provideFacilityConfigProvider, DaggerMdxComponent.this.provideUpdateTaskProvider, DaggerMdxComponent.this.providesMapConfigurationProvider, dashboardLinkCategoryProvider, deepLinkDelegateProvider, googlePlayServicesCheckerProvider, splashAnimationHelperProvider);
    // Dashboard delegate adapters, keyed by their integer map keys.
    private Provider<Map<Integer, Provider<DelegateAdapter>>> namedMapOfIntegerAndProviderOfDelegateAdapterProvider = MapProviderFactory.<Integer, DelegateAdapter>builder(20)
        .put(5002, DaggerMdxComponent.this.provideDiningCardAdapterProvider)
        .put(5004, DaggerMdxComponent.this.provideNonBookableCardAdapterProvider)
        .put(5003, DaggerMdxComponent.this.provideFastPassCardAdapterProvider)
        .put(5008, DaggerMdxComponent.this.provideNonStandardFastPassItemAdapterProvider)
        .put(5001, DaggerMdxComponent.this.provideResortReservationCardAdapterProvider)
        .put(15018, DaggerMdxComponent.this.provideBuyPhotoPassAdapterProvider)
        .put(15013, DaggerMdxComponent.this.providePhotoPassAdapterProvider)
        .put(2500, DaggerMdxComponent.this.provideMobileOrderCardAdapterProvider)
        .put(15012, DaggerMdxComponent.this.provideMerchandiseDelegateAdapterProvider)
        .put(15001, DaggerMdxComponent.this.provideTitleSectionAdapterProvider)
        .put(15009, DaggerMdxComponent.this.provideCTASectionAdapterProvider)
        .put(15002, DaggerMdxComponent.this.provideSubtitleAdapterProvider)
        .put(15010, DaggerMdxComponent.this.provideAboutAndPrivacyAdapterProvider)
        .put(15011, DaggerMdxComponent.this.provideProfileInfoAdapterProvider)
        .put(15000, DaggerMdxComponent.this.provideLoaderAdapterProvider)
        .put(15015, DaggerMdxComponent.this.provideLoginAdapterProvider)
        .put(15016, DaggerMdxComponent.this.provideSpotlightAdapterProvider)
        .put(15017, DaggerMdxComponent.this.provideWelcomeToAdapterProvider)
        .put(15019, DaggerMdxComponent.this.provideAnchorPointDelegateAdapterProvider)
        .put(15020, DaggerMdxComponent.this.provideRefreshSectionAdapterProvider).build();
    /**
     * The 20 passed to builder above matches the number of put calls. Each key maps to one adapter
     * provider, so reusing a key would leave only one of the two adapters reachable. MapFactory
     * resolves every entry's provider each time get() is called, so each resulting map is built
     * anew.
     */
    private Provider<Map<Integer, DelegateAdapter>> namedMapOfIntegerAndDelegateAdapterProvider = MapFactory.create(namedMapOfIntegerAndProviderOfDelegateAdapterProvider);
    /**
     * This is not wrapped in DoubleCheck, so no DashboardAdapter is cached here and every injected
     * fragment gets its own adapter and adapter map. The noOp injector means no members are set on
     * the adapter after construction.
     */
    private Provider<DashboardAdapter> dashboardAdapterProvider = DashboardAdapter_Factory.create(MembersInjectors.<DashboardAdapter>noOp(), namedMapOfIntegerAndDelegateAdapterProvider);
    /**
     * The unqualified dashboardLinkCategoryProvider here is this class's own field, which hides
     * the outer field of the same name. Because that field is wrapped in DoubleCheck, this
     * fragment and FinderActivity get the same DashboardLinkCategoryProvider instance within one
     * subcomponent.
     */
    private MembersInjector<DashboardAnonymousFragment> dashboardAnonymousFragmentMembersInjector = DashboardAnonymousFragment_MembersInjector.create(DaggerMdxComponent.this.providesDashboardConfigProvider, dashboardAdapterProvider, dashboardLinkCategoryProvider, DaggerMdxComponent.this.vendomaticProvider, DaggerMdxComponent.this.provideDistinctlyDashboardAnimationRulesProvider);
    private MembersInjector<AboutFragment> aboutFragmentMembersInjector = AboutFragment_MembersInjector.create(DaggerMdxComponent.this.provideAboutLegalEntriesProvider);
    private MembersInjector<PrivacyAndLegalViewFragment> privacyAndLegalViewFragmentMembersInjector = PrivacyAndLegalViewFragment_MembersInjector.create(DaggerMdxComponent.this.provideLegalEntriesProvider);
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(DaggerMdxComponent.this.provideSettingsProvider, DaggerMdxComponent.this.provideAuthenticationManagerProvider, DaggerMdxComponent.this.provideSqliteOpenHelperProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.providesGroupProvider, DaggerMdxComponent.this.providesMapConfigurationProvider);

    /**
     * The byte value is never read. This constructor only forwards to the private one, so all
     * wiring happens in the field initializers.
     */
    ParkLibComponentImpl(byte unused) {
      this();
    }

    private ParkLibComponentImpl() {}

    /**
     * This and the other accessors below delegate to the outer component's providers. Whether
     * repeated calls return the same object depends on how those providers were built, not on this
     * class.
     */
    @Override
    public final ArrayList<CarouselFragment.CarouselItem> getCarouselItems() {
      return DaggerMdxComponent.this.provideCarouselFacilityTypesProvider.get();
    }

    @Override
    public final ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
      // This returns the same callbacks object on every call, because the provider is memoized.
      return parkActivityLifecycleCallbacksProvider.get();
    }

    @Override
    public final AppConfiguration getAppConfig() {
      return DaggerMdxComponent.this.provideAppConfigurationProvider.get();
    }

    @Override
    public final ABTestingHelper getABTestingHelper() {
      return DaggerMdxComponent.this.provideABTestingHelperProvider.get();
    }

    @Override
    public final AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker() {
      return DaggerMdxComponent.this.analyticsAccessibilityTrackerProvider.get();
    }

    @Override
    public final void inject(SplashActivity target) {
      splashActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(TutorialSecondLevelActivity target) {
      tutorialSecondLevelActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(AboutActivity target) {
      aboutActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(PrivacyAndLegalSecondLevelActivity target) {
      privacyAndLegalSecondLevelActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(ParkAuthenticationService target) {
      parkAuthenticationServiceMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(FinderActivity target) {
      finderActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(DashboardAnonymousFragment target) {
      dashboardAnonymousFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(AboutFragment target) {
      aboutFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(PrivacyAndLegalViewFragment target) {
      privacyAndLegalViewFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(SettingsFragment target) {
      settingsFragmentMembersInjector.injectMembers(target);
    }
  }
}
