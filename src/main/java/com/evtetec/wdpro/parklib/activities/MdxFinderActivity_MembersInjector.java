/*
 * Fills the injected fields of MdxFinderActivity. create stores one Provider per field, and each
 * injectMembers call asks every provider for a value and writes it straight into the matching
 * field of the given activity. The injector keeps no other state, so one instance can be reused
 * for any number of activities. Whether a field receives a new object or a shared one on each call
 * depends on how its provider was bound, not on this class.
 */
package com.evtetec.wdpro.parklib.activities;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Assigns nine fields of MdxFinderActivity directly from their providers, so those fields cannot be
 * private.
 */
public final class MdxFinderActivity_MembersInjector implements MembersInjector<MdxFinderActivity> {
  /**
   * Providers are held in the same order as the constructor and create parameters; they are read
   * on every injection and never replaced.
   */
  private final Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider;
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider;
  private final Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final Provider<DeepLinkDelegate> deepLinkDelegateProvider;

  @Override
  public void injectMembers(MdxFinderActivity instance) {
    // A null instance is rejected up front with a NullPointerException, before any provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one in this order; if a provider throws, the fields before it are
    // already assigned and the rest keep their old values.
    instance.finderConfiguration = finderConfigurationProvider.get();
    instance.facilityManager = facilityManagerProvider.get();
    instance.properties = propertiesProvider.get();
    instance.settings = settingsProvider.get();
    instance.waitTimesUpdateTask = waitTimesUpdateTaskProvider.get();
    instance.authenticatedDashboardConfigs = authenticatedDashboardConfigsProvider.get();
    instance.vendomatic = vendomaticProvider.get();
    instance.remoteConfigManager = remoteConfigManagerProvider.get();
    instance.deepLinkDelegate = deepLinkDelegateProvider.get();
  }

  /**
   * Private, so create is the only way to obtain an injector.
   */
  private MdxFinderActivity_MembersInjector(
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider, 
      Provider<FacilityUIManager> facilityManagerProvider, 
      Provider<List<Property>> propertiesProvider, 
      Provider<Settings> settingsProvider, 
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider, 
      Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<DeepLinkDelegate> deepLinkDelegateProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and only fails with a NullPointerException when injectMembers calls get on it.
    assert finderConfigurationProvider != null;
    this.finderConfigurationProvider = finderConfigurationProvider;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert waitTimesUpdateTaskProvider != null;
    this.waitTimesUpdateTaskProvider = waitTimesUpdateTaskProvider;
    assert authenticatedDashboardConfigsProvider != null;
    this.authenticatedDashboardConfigsProvider = authenticatedDashboardConfigsProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    assert deepLinkDelegateProvider != null;
    this.deepLinkDelegateProvider = deepLinkDelegateProvider;
  }

  /**
   * Each argument becomes the provider for the activity field of the same name, so the order here
   * must match the constructor's.
   */
  public static MembersInjector<MdxFinderActivity> create(
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider, 
      Provider<FacilityUIManager> facilityManagerProvider, 
      Provider<List<Property>> propertiesProvider, 
      Provider<Settings> settingsProvider, 
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider, 
      Provider<List<DashboardConfig>> authenticatedDashboardConfigsProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<DeepLinkDelegate> deepLinkDelegateProvider) {  
      return new MdxFinderActivity_MembersInjector(
          finderConfigurationProvider, 
          facilityManagerProvider, 
          propertiesProvider, 
          settingsProvider, 
          waitTimesUpdateTaskProvider, 
          authenticatedDashboardConfigsProvider,
          vendomaticProvider,
          remoteConfigManagerProvider,
          deepLinkDelegateProvider);
  }
}
