/*
 * Dagger factory that makes a new FacilityRoomInfoDelegateAdapter on each get(), taking a
 * ResortAccessibilityUtils and a Context from their providers in the constructor's parameter
 * order. The private constructor leaves create() as the only way to obtain one.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityRoomInfoDelegateAdapter_Factory implements Factory<FacilityRoomInfoDelegateAdapter> {
  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;
  private final Provider<Context> contextProvider;
  
  private FacilityRoomInfoDelegateAdapter_Factory(Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider, Provider<Context> contextProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityRoomInfoDelegateAdapter get() {  
    // Both providers are queried afresh on every call, so each adapter gets whatever instances
    // they hand out at that moment.
    return new FacilityRoomInfoDelegateAdapter(resortAccessibilityUtilsProvider.get(), contextProvider.get());  
  }

  public static Factory<FacilityRoomInfoDelegateAdapter> create(Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider, Provider<Context> contextProvider) {  
    return new FacilityRoomInfoDelegateAdapter_Factory(resortAccessibilityUtilsProvider, contextProvider);  
  }
}
