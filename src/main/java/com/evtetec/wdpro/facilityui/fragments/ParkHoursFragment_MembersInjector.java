/*
 * Fills the four injected fields of ParkHoursFragment from providers. create wraps the providers
 * in an injector. Each injectMembers call then calls get() on every provider and assigns the
 * results directly to the fragment's protected fields.
 */
package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkHoursFragment_MembersInjector implements
    MembersInjector<ParkHoursFragment> {
  private ParkHoursFragment_MembersInjector(
      Provider<ParkHoursManager> parkHoursManagerProvider,
      Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert parkHoursManagerProvider != null;
    this.parkHoursManagerProvider = parkHoursManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(ParkHoursFragment instance) {  
    // Rejects a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.parkHoursManager = parkHoursManagerProvider.get();
    instance.time = timeProvider.get();
    instance.facilityManager = facilityManagerProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  private final Provider<ParkHoursManager> parkHoursManagerProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static MembersInjector<ParkHoursFragment> create(
      Provider<ParkHoursManager> parkHoursManagerProvider,
      Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider) {  
    return new ParkHoursFragment_MembersInjector(
      parkHoursManagerProvider, timeProvider, facilityManagerProvider, facilityConfigProvider);
  }
}
