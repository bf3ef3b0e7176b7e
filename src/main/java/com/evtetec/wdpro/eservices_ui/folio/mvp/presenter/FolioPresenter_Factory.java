/*
 * Dagger factory that creates a FolioPresenter. Each get() asks the three providers for the date
 * helper, UI manager and analytics helper and passes them to the constructor in that order. The
 * presenter is not cached, so every call builds a new presenter with its own sticky listener id.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioPresenter_Factory implements Factory<FolioPresenter> {
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<FolioUIManager> folioUIManagerProvider;

  private final Provider<FolioAnalyticsUtils> folioAnalyticsUtilsProvider;

  /**
   * Reachable only through create; the asserts reject null providers only when Java assertions are
   * enabled.
   */
  private FolioPresenter_Factory(
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FolioUIManager> folioUIManagerProvider,
      Provider<FolioAnalyticsUtils> folioAnalyticsUtilsProvider) {  
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert folioUIManagerProvider != null;
    this.folioUIManagerProvider = folioUIManagerProvider;
    assert folioAnalyticsUtilsProvider != null;
    this.folioAnalyticsUtilsProvider = folioAnalyticsUtilsProvider;    
  }

  @Override
  public FolioPresenter get() {    
    return new FolioPresenter(
        dateTimeUtilsProvider.get(), 
        folioUIManagerProvider.get(), 
        folioAnalyticsUtilsProvider.get()
       );
  }

  public static Factory<FolioPresenter> create(
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FolioUIManager> folioUIManagerProvider,
      Provider<FolioAnalyticsUtils> folioAnalyticsUtilsProvider) {  
    return new FolioPresenter_Factory(
        dateTimeUtilsProvider,
        folioUIManagerProvider,
        folioAnalyticsUtilsProvider);
  }
}
