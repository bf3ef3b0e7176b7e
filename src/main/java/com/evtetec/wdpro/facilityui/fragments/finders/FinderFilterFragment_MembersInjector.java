/*
 * Sets the manager and filter configuration fields of a FinderFilterFragment: create() keeps two
 * providers in an injector, and injectMembers writes one value from each into the fragment it is
 * given, manager first.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of FinderFilterFragment from their providers.
 */
public final class FinderFilterFragment_MembersInjector implements MembersInjector<FinderFilterFragment> {
  private final Provider<FacilityUIManager> facilityUIManagerProvider;
  private final Provider<FinderFilterConfiguration> finderFilterConfigurationProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private FinderFilterFragment_MembersInjector(Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FinderFilterConfiguration> finderFilterConfigurationProvider) {
    assert facilityUIManagerProvider != null;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    assert finderFilterConfigurationProvider != null;
    this.finderFilterConfigurationProvider = finderFilterConfigurationProvider;
  }

  @Override
  public void injectMembers(FinderFilterFragment instance) {
    // A null fragment fails here with a message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.facilityUIManager = facilityUIManagerProvider.get();
    // If the manager's provider throws, this field stays unset.
    instance.finderFilterConfiguration = finderFilterConfigurationProvider.get();
  }

  /**
   * The only way to get an injector, since the constructor is private; the providers are kept
   * uncalled and are read only when injectMembers runs.
   */
  public static MembersInjector<FinderFilterFragment> create(Provider<FacilityUIManager> facilityUIManagerProvider, Provider<FinderFilterConfiguration> finderFilterConfigurationProvider) {
    return new FinderFilterFragment_MembersInjector(facilityUIManagerProvider, finderFilterConfigurationProvider);
  }
}
