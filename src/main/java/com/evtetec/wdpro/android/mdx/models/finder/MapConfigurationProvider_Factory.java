/*
 * Dagger factory that builds a MapConfigurationProvider from whatever Vendomatic its provider
 * returns; each get() call constructs a new instance.
 */
package com.evtetec.wdpro.android.mdx.models.finder;

import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapConfigurationProvider_Factory implements Factory<MapConfigurationProvider> {
  private final Provider<Vendomatic> vendomaticProvider;

  public MapConfigurationProvider_Factory(Provider<Vendomatic> vendomaticProvider) {  
    // A Java assert, so this null check runs only when the JVM has assertions enabled.
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public final MapConfigurationProvider get() {  
    return new MapConfigurationProvider(vendomaticProvider.get());
  }

  public static Factory<MapConfigurationProvider> create(Provider<Vendomatic> vendomaticProvider) {  
    return new MapConfigurationProvider_Factory(vendomaticProvider);
  }
}
