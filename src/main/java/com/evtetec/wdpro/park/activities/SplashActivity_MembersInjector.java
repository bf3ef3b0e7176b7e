/*
 * Fills SplashActivity's five dependency fields from five providers captured by create().
 * injectMembers() calls each provider's get() in declaration order and assigns the result straight
 * to the matching activity field, so those fields must be visible from this package. The injector
 * holds only provider references and can serve many activity instances.
 */
package com.evtetec.wdpro.park.activities;

import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Feeds the activity field named timeTracker; the provider name and the field name differ only
   * by the Provider suffix.
   */
  private final Provider<AnalyticsTimeTracker> timeTrackerProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * This field is the javax Provider; its get() returns the FinderNavigationEntriesProvider object
   * stored on the activity.
   */
  private final Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider;

  private final Provider<SplashAnimationHelper> splashAnimationHelperProvider;

  @Override
  public final void injectMembers(SplashActivity instance) {
    // The null check comes first, so no provider's get() is called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() decides whether a new or a shared instance is returned; this method
    // only assigns what it receives.
    instance.timeTracker = timeTrackerProvider.get();
    instance.locationMonitor = locationMonitorProvider.get();
    instance.remoteConfigManager = remoteConfigManagerProvider.get();
    instance.finderNavigationEntriesProvider = finderNavigationEntriesProvider.get();
    instance.splashAnimationHelper = splashAnimationHelperProvider.get();
  }

  private SplashActivity_MembersInjector(Provider<AnalyticsTimeTracker> timeTrackerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider,
      Provider<SplashAnimationHelper> splashAnimationHelperProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails with NullPointerException inside injectMembers.
    assert timeTrackerProvider != null;
    this.timeTrackerProvider = timeTrackerProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    assert finderNavigationEntriesProvider != null;
    this.finderNavigationEntriesProvider = finderNavigationEntriesProvider;
    assert splashAnimationHelperProvider != null;
    this.splashAnimationHelperProvider = splashAnimationHelperProvider;
  }

  /**
   * Arguments go to the private constructor in the same order, and each parameter type is
   * distinct, so a swapped argument does not compile.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<AnalyticsTimeTracker> timeTrackerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FinderNavigationEntriesProvider> finderNavigationEntriesProvider,
      Provider<SplashAnimationHelper> splashAnimationHelperProvider) {
    return new SplashActivity_MembersInjector(timeTrackerProvider, locationMonitorProvider, remoteConfigManagerProvider, finderNavigationEntriesProvider, splashAnimationHelperProvider);
  }
}
