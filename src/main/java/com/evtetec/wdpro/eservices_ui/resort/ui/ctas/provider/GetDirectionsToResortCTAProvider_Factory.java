/*
 * Builds GetDirectionsToResortCTAProvider instances for the injector. create stores the two
 * providers, and each get call pulls a Context and a FacilityConfig from them and constructs a new
 * provider object, so nothing is cached here.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import android.content.Context;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDirectionsToResortCTAProvider_Factory implements Factory<GetDirectionsToResortCTAProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  @Override
  public GetDirectionsToResortCTAProvider get() {
    return new GetDirectionsToResortCTAProvider(contextProvider.get(), facilityConfigProvider.get());
  }

  public static Factory<GetDirectionsToResortCTAProvider> create(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new GetDirectionsToResortCTAProvider_Factory(contextProvider, facilityConfigProvider);
  }

  /**
   * Private, so instances come only through create; the asserts reject null providers only when
   * Java assertions are enabled.
   */
  private GetDirectionsToResortCTAProvider_Factory(Provider<Context> contextProvider, Provider<FacilityConfig> facilityConfigProvider) { 
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }
}
