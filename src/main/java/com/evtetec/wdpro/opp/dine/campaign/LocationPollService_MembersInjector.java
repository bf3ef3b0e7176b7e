/*
 * Sets the location monitor and context fields of a LocationPollService from two providers;
 * onStartJob later reads them to request a location update and to cancel the job. The create
 * method builds the injector from the providers, and each injectMembers call asks both providers
 * for a fresh value.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPollService_MembersInjector
    implements MembersInjector<LocationPollService> {
  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<Context> contextProvider;

  @Override
  public final void injectMembers(LocationPollService instance) {
    // A null service is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationMonitor = locationMonitorProvider.get();
    instance.context = contextProvider.get();
  }

  private LocationPollService_MembersInjector(
      Provider<LocationMonitor> locationMonitorProvider, Provider<Context> contextProvider) {
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LocationPollService> create(
      Provider<LocationMonitor> locationMonitorProvider, Provider<Context> contextProvider) {
    return new LocationPollService_MembersInjector(locationMonitorProvider, contextProvider);
  }
}
