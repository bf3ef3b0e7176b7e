/*
 * Builds GoogleWayfindingMapProvider instances for Dagger. get() takes one value from each of six
 * providers and passes them to the constructor. It then runs the members injector on the new
 * object, so the injected fields are filled before the object is returned. A factory can only be
 * obtained through create(), since the constructor is private. Each get() call builds a new
 * object, and any caching depends on how the factory is wrapped.
 */
package com.evtetec.wdpro.wayfindingui.maps.provider.google;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GoogleWayfindingMapProvider_Factory implements Factory<GoogleWayfindingMapProvider> {
  /**
   * Fills the field-injected members after construction, so they are set before get() returns.
   */
  private final MembersInjector<GoogleWayfindingMapProvider> googleWayfindingMapProviderMembersInjector;
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<GoogleMapTileProvider> tileProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<Context> contextProvider;
  private final Provider<WayfindingConfig> wayfindingConfigProvider;

  /**
   * Values are fetched in the order map configuration, tile provider, analytics, crash helper,
   * context and wayfinding config, which matches the constructor's parameter order.
   */
  @Override
  public GoogleWayfindingMapProvider get() {
    return MembersInjectors.injectMembers(googleWayfindingMapProviderMembersInjector, new GoogleWayfindingMapProvider(
        mapConfigurationProvider.get(), 
        tileProvider.get(), 
        analyticsHelperProvider.get(), 
        crashHelperProvider.get(), 
        contextProvider.get(), 
        wayfindingConfigProvider.get()));
  }

  private GoogleWayfindingMapProvider_Factory(
      MembersInjector<GoogleWayfindingMapProvider> googleWayfindingMapProviderMembersInjector,
      Provider<MapConfiguration> mapConfigurationProvider, 
      Provider<GoogleMapTileProvider> tileProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<CrashHelper> crashHelperProvider, 
      Provider<Context> contextProvider, 
      Provider<WayfindingConfig> wayfindingConfigProvider) {  
    // These asserts reject null providers only when Java assertions are enabled; without them, a
    // null is stored and fails later when get() calls it.
    assert googleWayfindingMapProviderMembersInjector != null;
    this.googleWayfindingMapProviderMembersInjector = googleWayfindingMapProviderMembersInjector;  
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;  
    assert tileProvider != null;
    this.tileProvider = tileProvider;  
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;  
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert wayfindingConfigProvider != null;
    this.wayfindingConfigProvider = wayfindingConfigProvider;
  }

  /**
   * This is the only way to build the factory. The arguments are stored as given, and no provider
   * is queried until get().
   */
  public static Factory<GoogleWayfindingMapProvider> create(
      MembersInjector<GoogleWayfindingMapProvider> googleWayfindingMapProviderMembersInjector,
      Provider<MapConfiguration> mapConfigurationProvider, 
      Provider<GoogleMapTileProvider> tileProvider, 
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<CrashHelper> crashHelperProvider, 
      Provider<Context> contextProvider, 
      Provider<WayfindingConfig> wayfindingConfigProvider) {  
    return new GoogleWayfindingMapProvider_Factory(
        googleWayfindingMapProviderMembersInjector, 
        mapConfigurationProvider, 
        tileProvider, 
        analyticsHelperProvider, 
        crashHelperProvider, 
        contextProvider, 
        wayfindingConfigProvider);
  }
}
