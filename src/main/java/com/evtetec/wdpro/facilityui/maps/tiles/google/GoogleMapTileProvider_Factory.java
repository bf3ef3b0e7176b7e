package com.evtetec.wdpro.facilityui.maps.tiles.google;

import com.evtetec.wdpro.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GoogleMapTileProvider on every get(), from the current values of its providers.
 */
public final class GoogleMapTileProvider_Factory implements Factory<GoogleMapTileProvider> {
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<MapBoxOfflineTileProvider> offlineTileProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private GoogleMapTileProvider_Factory(Provider<MapConfiguration> mapConfigurationProvider, Provider<MapBoxOfflineTileProvider> offlineTileProviderProvider) {
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert offlineTileProviderProvider != null;
    this.offlineTileProviderProvider = offlineTileProviderProvider;
  }

  @Override
  public GoogleMapTileProvider get() {
    return new GoogleMapTileProvider(mapConfigurationProvider.get(), offlineTileProviderProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<GoogleMapTileProvider> create(Provider<MapConfiguration> mapConfigurationProvider, Provider<MapBoxOfflineTileProvider> offlineTileProviderProvider) {
    return new GoogleMapTileProvider_Factory(mapConfigurationProvider, offlineTileProviderProvider);
  }
}
