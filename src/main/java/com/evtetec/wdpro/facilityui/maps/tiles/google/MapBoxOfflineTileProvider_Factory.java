/*
 * Dagger factory for MapBoxOfflineTileProvider. create() stores three providers, and get() asks
 * each for its current value and passes the results to the constructor. No instance is kept here,
 * so every get() call yields a distinct tile provider.
 */
package com.evtetec.wdpro.facilityui.maps.tiles.google;

import android.content.Context;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MapBoxOfflineTileProvider on every get(), from the current values of its providers.
 */
public final class MapBoxOfflineTileProvider_Factory implements Factory<MapBoxOfflineTileProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private MapBoxOfflineTileProvider_Factory(Provider<Context> contextProvider, Provider<MapConfiguration> mapConfigurationProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
  }

  @Override
  public MapBoxOfflineTileProvider get() {
    // Providers are queried left to right in constructor argument order; if one throws, the later
    // ones are never asked and no tile provider is built.
    return new MapBoxOfflineTileProvider(contextProvider.get(), mapConfigurationProvider.get(), reachabilityMonitorProvider.get());
  }

  /**
   * The constructor is private, so create() is the only way to obtain this factory.
   */
  public static Factory<MapBoxOfflineTileProvider> create(Provider<Context> contextProvider, Provider<MapConfiguration> mapConfigurationProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    return new MapBoxOfflineTileProvider_Factory(contextProvider, mapConfigurationProvider, reachabilityMonitorProvider);
  }
}
