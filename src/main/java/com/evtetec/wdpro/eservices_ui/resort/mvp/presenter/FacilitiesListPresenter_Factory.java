/*
 * Builds FacilitiesListPresenter instances for Dagger. Each get call resolves the facilities UI
 * manager provider and the analytics utilities provider, then calls the presenter's public
 * constructor with them.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilitiesListPresenter_Factory implements Factory<FacilitiesListPresenter> {
  private final Provider<ResortFacilitiesUIManager> resortFacilitiesUIManagerProvider;
  private final Provider<ResortAnalyticsUtils> analyticsUtilsProvider;

  /**
   * Reachable only via create. The null checks on the two providers take effect only when
   * assertions are enabled.
   */
  private FacilitiesListPresenter_Factory(
      Provider<ResortFacilitiesUIManager> resortFacilitiesUIManagerProvider,
      Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {
    assert resortFacilitiesUIManagerProvider != null;
    this.resortFacilitiesUIManagerProvider = resortFacilitiesUIManagerProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;
  }

  /**
   * Creates a new presenter per call, passing the manager first and the analytics utilities
   * second, matching the presenter constructor's parameter order.
   */
  @Override
  public FacilitiesListPresenter get() {
    return new FacilitiesListPresenter(resortFacilitiesUIManagerProvider.get(), analyticsUtilsProvider.get());
  }

  /**
   * Public entry point that forwards both providers to the private constructor in the same order.
   */
  public static Factory<FacilitiesListPresenter> create(
      Provider<ResortFacilitiesUIManager> resortFacilitiesUIManagerProvider,
      Provider<ResortAnalyticsUtils> analyticsUtilsProvider) {  
    return new FacilitiesListPresenter_Factory(resortFacilitiesUIManagerProvider, analyticsUtilsProvider);
  }
}
