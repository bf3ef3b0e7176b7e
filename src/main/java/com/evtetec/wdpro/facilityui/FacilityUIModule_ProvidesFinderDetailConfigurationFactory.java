/*
 * Binds the finder detail configuration interface to its default implementation. get() takes the
 * default from its provider, rejects null and returns it as the interface. create() is the only
 * way to build the factory, since the constructor is private, and the graph then calls get()
 * whenever a dependant needs the configuration.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FinderDetailConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the default detail configuration under its interface.
 */
public final class FacilityUIModule_ProvidesFinderDetailConfigurationFactory implements Factory<FinderDetailConfiguration> {
  private final FacilityUIModule module;
  private final Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvidesFinderDetailConfigurationFactory(FacilityUIModule module, Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider) {
    assert module != null;
    this.module = module;
    assert defaultFinderDetailConfigurationProvider != null;
    this.defaultFinderDetailConfigurationProvider = defaultFinderDetailConfigurationProvider;
  }

  @Override
  public FinderDetailConfiguration get() {
    // A null default configuration throws NullPointerException with this message at the point of
    // injection, rather than later when a screen reads the configuration.
    return Preconditions.checkNotNull(defaultFinderDetailConfigurationProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FinderDetailConfiguration> create(FacilityUIModule module, Provider<DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider) {
    return new FacilityUIModule_ProvidesFinderDetailConfigurationFactory(module, defaultFinderDetailConfigurationProvider);
  }
}
