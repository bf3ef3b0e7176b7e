package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of DetailMapFragment from their providers.
 */
public final class DetailMapFragment_MembersInjector implements MembersInjector<DetailMapFragment> {
  private final Provider<FacilityUIManager> facilityUIManagerProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private DetailMapFragment_MembersInjector(Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FacilityConfig> facilityConfigProvider) {
    assert facilityUIManagerProvider != null;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(DetailMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.facilityUIManager = facilityUIManagerProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<DetailMapFragment> create(Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new DetailMapFragment_MembersInjector(facilityUIManagerProvider, facilityConfigProvider);
  }
}
