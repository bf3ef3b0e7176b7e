/*
 * Keeps six Dagger providers handed to create() and, in get(), takes one value from each in the
 * order of the GoogleMapProvider constructor's parameters and passes them straight through.
 * Nothing is cached here, so any sharing or scoping of those dependencies comes from the providers
 * themselves.
 */
package com.evtetec.wdpro.facilityui.maps.provider.google;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GoogleMapProvider on every get(), from the current values of its providers.
 */
public final class GoogleMapProvider_Factory implements Factory<GoogleMapProvider> {
  /**
   * Written once in the constructor and only read in get(); the field order follows the
   * GoogleMapProvider constructor arguments.
   */
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<GoogleMapTileProvider> tileProviderProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<Context> contextProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private GoogleMapProvider_Factory(Provider<MapConfiguration> mapConfigurationProvider, Provider<GoogleMapTileProvider> tileProviderProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider, Provider<Context> contextProvider) {
    // Each check comes before its assignment, so with assertions on, construction stops at the
    // first null provider in parameter order.
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert tileProviderProvider != null;
    this.tileProviderProvider = tileProviderProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleMapProvider get() {
    // Java evaluates arguments left to right, so the providers are called in this order; if one
    // throws, the later ones are not called and no GoogleMapProvider is built.
    return new GoogleMapProvider(mapConfigurationProvider.get(), tileProviderProvider.get(), facilityStatusRuleProvider.get(), analyticsHelperProvider.get(), crashHelperProvider.get(), contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<GoogleMapProvider> create(Provider<MapConfiguration> mapConfigurationProvider, Provider<GoogleMapTileProvider> tileProviderProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<CrashHelper> crashHelperProvider, Provider<Context> contextProvider) {
    // The six provider types all differ, so the compiler rejects arguments passed in the wrong
    // order.
    return new GoogleMapProvider_Factory(mapConfigurationProvider, tileProviderProvider, facilityStatusRuleProvider, analyticsHelperProvider, crashHelperProvider, contextProvider);
  }
}
