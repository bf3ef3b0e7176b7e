/*
 * Dagger factory for FolioAdapterPresenter that pulls a Context and a DateTimeUtils from its
 * providers on every get(), so each call yields a new presenter. The private constructor leaves
 * create as the only way to get one, and its null-provider asserts only run when assertions are
 * enabled.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioAdapterPresenter_Factory implements Factory<FolioAdapterPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private FolioAdapterPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;    
  }

  @Override
  public FolioAdapterPresenter get() {    
    return new FolioAdapterPresenter(
        contextProvider.get(), 
        dateTimeUtilsProvider.get()
       );
  }

  public static Factory<FolioAdapterPresenter> create(
      Provider<Context> contextProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {  
    return new FolioAdapterPresenter_Factory(
        contextProvider,
        dateTimeUtilsProvider);
  }
}
