/*
 * Copies a value from each of four providers into the matching fields of a FinderDetailFragment.
 * create wraps the private constructor, which stores the providers. injectMembers then rejects a
 * null fragment and assigns the manager, the screen configs wrapper, the time and the facility
 * config in that order. Beyond the providers the injector keeps no state, so one instance can fill
 * any number of fragments.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of FinderDetailFragment from their providers.
 */
public final class FinderDetailFragment_MembersInjector implements MembersInjector<FinderDetailFragment> {
  /**
   * All four providers are final and set once in the constructor; injectMembers reads each of them
   * on every call.
   */
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private FinderDetailFragment_MembersInjector(Provider<FacilityUIManager> facilityManagerProvider, Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider, Provider<Time> timeProvider, Provider<FacilityConfig> facilityConfigProvider) {
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert facilityDetailScreenConfigsWrapperProvider != null;
    this.facilityDetailScreenConfigsWrapperProvider = facilityDetailScreenConfigsWrapperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(FinderDetailFragment instance) {
    // A null fragment is rejected before any provider is asked, so no value is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.facilityManager = facilityManagerProvider.get();
    // Assignments run in declaration order; if a provider throws, the fields before it stay set
    // and the fields after it keep their old values.
    instance.facilityDetailScreenConfigsWrapper = facilityDetailScreenConfigsWrapperProvider.get();
    instance.time = timeProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<FinderDetailFragment> create(Provider<FacilityUIManager> facilityManagerProvider, Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider, Provider<Time> timeProvider, Provider<FacilityConfig> facilityConfigProvider) {
    // Each call returns a new injector that shares the given provider references.
    return new FinderDetailFragment_MembersInjector(facilityManagerProvider, facilityDetailScreenConfigsWrapperProvider, timeProvider, facilityConfigProvider);
  }
}
