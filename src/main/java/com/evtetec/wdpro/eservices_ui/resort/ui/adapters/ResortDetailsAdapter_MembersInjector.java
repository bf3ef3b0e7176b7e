/*
 * Dagger members injector that fills the facilityDetailScreenConfigsWrapper field of
 * ResortDetailsAdapter. Each injectMembers call writes a value from the provider into the field
 * and overwrites any earlier one.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResortDetailsAdapter_MembersInjector implements MembersInjector<ResortDetailsAdapter> {
  private final Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

  private ResortDetailsAdapter_MembersInjector(
      Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    // This check runs only with assertions enabled.
    assert facilityDetailScreenConfigsWrapperProvider != null;
    this.facilityDetailScreenConfigsWrapperProvider = facilityDetailScreenConfigsWrapperProvider;
  }

  @Override
  public void injectMembers(ResortDetailsAdapter instance) {
    // A null target fails at once with a clear message, instead of a bare NullPointerException on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.facilityDetailScreenConfigsWrapper = facilityDetailScreenConfigsWrapperProvider.get();
  }

  public static MembersInjector<ResortDetailsAdapter> create(
      Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider) {
    return new ResortDetailsAdapter_MembersInjector(facilityDetailScreenConfigsWrapperProvider);
  }
}
