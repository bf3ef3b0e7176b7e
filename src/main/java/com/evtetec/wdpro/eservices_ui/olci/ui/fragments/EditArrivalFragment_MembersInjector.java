/*
 * Fills EditArrivalFragment's presenter field from a Provider. create wraps the provider, and
 * injectMembers rejects a null fragment with NullPointerException before assigning
 * presenterProvider.get().
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditArrivalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditArrivalFragment_MembersInjector
    implements MembersInjector<EditArrivalFragment> {
  private final Provider<EditArrivalPresenter> presenterProvider;

  private EditArrivalFragment_MembersInjector(Provider<EditArrivalPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(EditArrivalFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider for a value. Whether that is a new or a shared presenter depends
    // on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EditArrivalFragment> create(
      Provider<EditArrivalPresenter> presenterProvider) {
    return new EditArrivalFragment_MembersInjector(presenterProvider);
  }
}
