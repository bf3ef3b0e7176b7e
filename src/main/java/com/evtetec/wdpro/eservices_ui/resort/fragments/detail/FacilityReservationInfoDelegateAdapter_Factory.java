/*
 * Dagger factory that builds a new FacilityReservationInfoDelegateAdapter on each get(), pulling a
 * DateUtils and a ResortAccessibilityUtils from their providers at that moment. Instances come
 * only from create(), since the constructor is private.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import com.evtetec.wdpro.eservices_ui.resort.utils.DateUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityReservationInfoDelegateAdapter_Factory implements Factory<FacilityReservationInfoDelegateAdapter> {
  private final Provider<DateUtils> dateUtilsProvider;
  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;
  
  private FacilityReservationInfoDelegateAdapter_Factory(Provider<DateUtils> dateUtilsProvider, Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // only when get() dereferences it.
    assert dateUtilsProvider != null;
    this.dateUtilsProvider = dateUtilsProvider;
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
  }

  @Override
  public FacilityReservationInfoDelegateAdapter get() {  
    // Providers are asked on every get(), so whether dependencies are shared between adapters
    // depends on the providers' own scoping.
    return new FacilityReservationInfoDelegateAdapter(dateUtilsProvider.get(), resortAccessibilityUtilsProvider.get());  
  }

  public static Factory<FacilityReservationInfoDelegateAdapter> create(Provider<DateUtils> dateUtilsProvider, Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {  
    return new FacilityReservationInfoDelegateAdapter_Factory(dateUtilsProvider, resortAccessibilityUtilsProvider);  
  }
}
