/*
 * Fills the beaconAnalytics field of a ConnectivityChangeReceiver from a provider. create builds
 * the injector, and each injectMembers call pulls a value from the provider, so whether receivers
 * share one BeaconAnalytics depends on that provider.
 */
package com.evtetec.wdpro.beaconanalytics.models;

import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectivityChangeReceiver_MembersInjector implements MembersInjector<ConnectivityChangeReceiver> {
  private final Provider<BeaconAnalytics> beaconAnalyticsProvider;

  private ConnectivityChangeReceiver_MembersInjector(Provider<BeaconAnalytics> beaconAnalyticsProvider) {  
    assert beaconAnalyticsProvider != null;
    this.beaconAnalyticsProvider = beaconAnalyticsProvider;
  }

  @Override
  public void injectMembers(ConnectivityChangeReceiver instance) {  
    // A null receiver is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.beaconAnalytics = beaconAnalyticsProvider.get();
  }

  public static MembersInjector<ConnectivityChangeReceiver> create(Provider<BeaconAnalytics> beaconAnalyticsProvider) {  
      return new ConnectivityChangeReceiver_MembersInjector(beaconAnalyticsProvider);
  }
}
