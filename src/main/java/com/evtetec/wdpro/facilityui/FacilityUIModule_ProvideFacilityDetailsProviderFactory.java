/*
 * Adapts the module's facility details binding so that a request for the interface yields the
 * default implementation from the injected provider. The graph builds the factory once through
 * create() and calls get() whenever the interface is needed. Each call asks the wrapped provider
 * again, so whether consumers share one object depends on how that provider is scoped.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the default provider of facility details under its interface.
 */
public final class FacilityUIModule_ProvideFacilityDetailsProviderFactory implements Factory<FacilityDetailsProvider> {
  private final FacilityUIModule module;
  private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultFacilityDetailsProviderProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideFacilityDetailsProviderFactory(FacilityUIModule module, Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultFacilityDetailsProviderProvider) {
    assert module != null;
    this.module = module;
    assert defaultFacilityDetailsProviderProvider != null;
    this.defaultFacilityDetailsProviderProvider = defaultFacilityDetailsProviderProvider;
  }

  @Override
  public FacilityDetailsProvider get() {
    // The implementation is returned under its interface. A null from the wrapped provider becomes
    // a NullPointerException with this message here, so it never reaches a consumer.
    return Preconditions.checkNotNull(defaultFacilityDetailsProviderProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacilityDetailsProvider> create(FacilityUIModule module, Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultFacilityDetailsProviderProvider) {
    return new FacilityUIModule_ProvideFacilityDetailsProviderFactory(module, defaultFacilityDetailsProviderProvider);
  }
}
