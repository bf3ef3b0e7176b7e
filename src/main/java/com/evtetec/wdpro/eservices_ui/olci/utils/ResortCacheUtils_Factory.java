/*
 * Builds ResortCacheUtils for Dagger. It stores a DateTimeUtils provider and calls it on every
 * get(), so each new instance holds whatever the provider returns at that moment.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortCacheUtils_Factory implements Factory<ResortCacheUtils> {
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * Private, so instances come only from create(). The assert rejects a null provider only when
   * Java assertions are enabled.
   */
  private ResortCacheUtils_Factory(Provider<DateTimeUtils> dateTimeUtilsProvider) {  
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  @Override
  public ResortCacheUtils get() {  
    return new ResortCacheUtils(dateTimeUtilsProvider.get());  }

  public static Factory<ResortCacheUtils> create(Provider<DateTimeUtils> dateTimeUtilsProvider) {    
    return new ResortCacheUtils_Factory(dateTimeUtilsProvider);
  }
}
