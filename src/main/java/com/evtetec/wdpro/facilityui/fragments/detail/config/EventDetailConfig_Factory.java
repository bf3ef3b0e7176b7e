/*
 * Supplies the event detail screen configuration. Each get() pulls a data source from its
 * provider, builds the configuration with it, and returns it after the members injector has filled
 * its injected members. Callers obtain the factory through create(), since the constructor is
 * private.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new EventDetailConfig on every get(), from the current values of its providers.
 */
public final class EventDetailConfig_Factory implements Factory<EventDetailConfig> {
  private final MembersInjector<EventDetailConfig> eventDetailConfigMembersInjector;
  /**
   * Asked once per get(); no value is cached here.
   */
  private final Provider<FacilityDetailsProvider> facilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private EventDetailConfig_Factory(MembersInjector<EventDetailConfig> eventDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    assert eventDetailConfigMembersInjector != null;
    this.eventDetailConfigMembersInjector = eventDetailConfigMembersInjector;
    assert facilityDetailsProviderProvider != null;
    this.facilityDetailsProviderProvider = facilityDetailsProviderProvider;
  }

  @Override
  public EventDetailConfig get() {
    // The same instance goes into and comes out of injectMembers, so the returned configuration is
    // the one just constructed.
    return MembersInjectors.injectMembers(eventDetailConfigMembersInjector, new EventDetailConfig(facilityDetailsProviderProvider.get()));
  }

  public static Factory<EventDetailConfig> create(MembersInjector<EventDetailConfig> eventDetailConfigMembersInjector, Provider<FacilityDetailsProvider> facilityDetailsProviderProvider) {
    return new EventDetailConfig_Factory(eventDetailConfigMembersInjector, facilityDetailsProviderProvider);
  }
}
