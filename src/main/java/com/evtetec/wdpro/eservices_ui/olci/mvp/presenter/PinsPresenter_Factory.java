/*
 * Dagger factory that builds a new PinsPresenter on each get(), pulling the model and adapter from
 * their providers at that moment. Its constructor is private, so instances come only from create.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.PinsModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinsPresenter_Factory implements Factory<PinsPresenter> {
  private final Provider<PinsModel> modelProvider;

  private final Provider<PinsAdapter> adapterProvider;

  private PinsPresenter_Factory(
      Provider<PinsModel> modelProvider, Provider<PinsAdapter> adapterProvider) {
    // These null checks run only when Java assertions are enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PinsPresenter get() {
        return new PinsPresenter(
        modelProvider.get(), adapterProvider.get());
      }

  public static Factory<PinsPresenter> create(
      Provider<PinsModel> modelProvider, Provider<PinsAdapter> adapterProvider) {
    return new PinsPresenter_Factory(modelProvider, adapterProvider);
  }
}
