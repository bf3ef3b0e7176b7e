package com.evtetec.wdpro.facilityui.fragments.detail.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the detail screen configuration of the facility type; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideEventsConfigFactory implements Factory<DetailScreenConfig> {
  private final FacilityDetailModule module;
  private final Provider<EventDetailConfig> eventDetailConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideEventsConfigFactory(FacilityDetailModule module, Provider<EventDetailConfig> eventDetailConfigProvider) {
    assert module != null;
    this.module = module;
    assert eventDetailConfigProvider != null;
    this.eventDetailConfigProvider = eventDetailConfigProvider;
  }

  @Override
  public DetailScreenConfig get() {
    return Preconditions.checkNotNull(eventDetailConfigProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DetailScreenConfig> create(FacilityDetailModule module, Provider<EventDetailConfig> eventDetailConfigProvider) {
    return new FacilityDetailModule_ProvideEventsConfigFactory(module, eventDetailConfigProvider);
  }
}
