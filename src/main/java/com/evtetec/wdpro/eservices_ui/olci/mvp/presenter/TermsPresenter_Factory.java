/*
 * Supplies TermsPresenter to Dagger: create wraps a model provider, and each get call takes a
 * model from it and builds a new presenter, so presenters share a model only if the provider
 * returns the same one.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.TermsModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsPresenter_Factory implements Factory<TermsPresenter> {
  private final Provider<TermsModel> modelProvider;

  @Override
  public final TermsPresenter get() {
    return new TermsPresenter(modelProvider.get());
  }

  private TermsPresenter_Factory(Provider<TermsModel> modelProvider) {
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  public static Factory<TermsPresenter> create(Provider<TermsModel> modelProvider) {
    return new TermsPresenter_Factory(modelProvider);
  }
}
