/*
 * Fills FinderActivity's seventeen dependency fields from seventeen providers. create() captures
 * the providers once, and injectMembers() then calls get() on each in declaration order and
 * assigns each result straight to a field of the given activity. Because of these direct
 * assignments, those fields must not be private, and FinderActivity sits in the same package. The
 * injector holds only provider references, so one instance can inject any number of activities.
 */
package com.evtetec.wdpro.park.activities;

import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FinderActivity_MembersInjector implements MembersInjector<FinderActivity> {
  private final Provider<FacilityUIManager> facilityManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Supplies an entire List<Property>, which is assigned to the activity's properties field as
   * returned by get().
   */
  private final Provider<List<Property>> propertiesProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Despite its name, this field is the javax Provider; its get() yields the
   * FinderNavigationEntriesProvider object that the activity stores.
   */
  private final Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  /**
   * Provides the nested FinderActivity.FinderConfiguration type, so the binding is keyed on that
   * nested class.
   */
  private final Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<UpdateTask> updateTaskProvider;

  private final Provider<MapConfiguration> mapConfigurationProvider;

  /**
   * Feeds the activity's linkCategoryProvider field, which TapToExploreClickListener reads to get
   * the analytics category for its tap.
   */
  private final Provider<DashboardLinkCategoryProvider> linkCategoryProvider;

  private final Provider<DeepLinkDelegate> deepLinkDelegateProvider;

  private final Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider;

  private final Provider<SplashAnimationHelper> splashAnimationHelperProvider;

  @Override
  public final void injectMembers(FinderActivity instance) {
    // The null check runs before any provider is touched, so a null target never triggers a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() either creates or reuses an instance, depending on how that provider is bound;
    // this method only stores whatever comes back.
    instance.facilityManager = facilityManagerProvider.get();
    instance.remoteConfigManager = remoteConfigManagerProvider.get();
    // The list goes in as returned by the provider, with no filtering or empty check here.
    instance.properties = propertiesProvider.get();
    instance.settings = settingsProvider.get();
    instance.finderNavigationEntriesProvider = finderNavigationEntriesProvider.get();
    instance.appConfig = appConfigProvider.get();
    instance.finderConfiguration = finderConfigurationProvider.get();
    instance.vendomatic = vendomaticProvider.get();
    instance.analyticsTimeTracker = analyticsTimeTrackerProvider.get();
    instance.reachabilityMonitor = reachabilityMonitorProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
    instance.updateTask = updateTaskProvider.get();
    instance.mapConfiguration = mapConfigurationProvider.get();
    // The activity field keeps the name linkCategoryProvider, but it holds the
    // DashboardLinkCategoryProvider object itself, not a javax Provider.
    instance.linkCategoryProvider = linkCategoryProvider.get();
    instance.deepLinkDelegate = deepLinkDelegateProvider.get();
    instance.googlePlayServicesChecker = googlePlayServicesCheckerProvider.get();
    // This is the last assignment, so once injectMembers returns, all seventeen fields have been
    // set from their providers.
    instance.splashAnimationHelper = splashAnimationHelperProvider.get();
  }

  private FinderActivity_MembersInjector(Provider<FacilityUIManager> facilityManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<List<Property>> propertiesProvider, Provider<Settings> settingsProvider,
      Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider,
      Provider<AppConfiguration> appConfigProvider,
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<UpdateTask> updateTaskProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<DashboardLinkCategoryProvider> linkCategoryProvider,
      Provider<DeepLinkDelegate> deepLinkDelegateProvider,
      Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider,
      Provider<SplashAnimationHelper> splashAnimationHelperProvider) {
    // These asserts run only when assertions are enabled; if they are off, a null provider is
    // stored and injectMembers later throws NullPointerException when it calls that provider's
    // get().
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert finderNavigationEntriesProvider != null;
    this.finderNavigationEntriesProvider = finderNavigationEntriesProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert finderConfigurationProvider != null;
    this.finderConfigurationProvider = finderConfigurationProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert analyticsTimeTrackerProvider != null;
    this.analyticsTimeTrackerProvider = analyticsTimeTrackerProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
    assert updateTaskProvider != null;
    this.updateTaskProvider = updateTaskProvider;
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert linkCategoryProvider != null;
    this.linkCategoryProvider = linkCategoryProvider;
    assert deepLinkDelegateProvider != null;
    this.deepLinkDelegateProvider = deepLinkDelegateProvider;
    assert googlePlayServicesCheckerProvider != null;
    this.googlePlayServicesCheckerProvider = googlePlayServicesCheckerProvider;
    assert splashAnimationHelperProvider != null;
    this.splashAnimationHelperProvider = splashAnimationHelperProvider;
  }

  /**
   * The arguments pass straight through to the private constructor in the same order, and each
   * parameter has a distinct generic type, so a misplaced argument fails to compile.
   */
  public static MembersInjector<FinderActivity> create(
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<List<Property>> propertiesProvider, Provider<Settings> settingsProvider,
      Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider,
      Provider<AppConfiguration> appConfigProvider,
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<UpdateTask> updateTaskProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<DashboardLinkCategoryProvider> linkCategoryProvider,
      Provider<DeepLinkDelegate> deepLinkDelegateProvider,
      Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider,
      Provider<SplashAnimationHelper> splashAnimationHelperProvider) {
    // A new injector is made on every call; nothing is cached between calls.
    return new FinderActivity_MembersInjector(facilityManagerProvider, remoteConfigManagerProvider, propertiesProvider, settingsProvider, finderNavigationEntriesProvider, appConfigProvider, finderConfigurationProvider, vendomaticProvider, analyticsTimeTrackerProvider, reachabilityMonitorProvider, facilityConfigProvider, updateTaskProvider, mapConfigurationProvider, linkCategoryProvider, deepLinkDelegateProvider, googlePlayServicesCheckerProvider, splashAnimationHelperProvider);
  }
}
