/*
 * Dagger members injector that sets EditAddressFragment's presenter field from a provider; create
 * wraps the provider, and injectMembers assigns the provider's result to each fragment passed in.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditAddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAddressFragment_MembersInjector implements MembersInjector<EditAddressFragment> {
  private final Provider<EditAddressPresenter> presenterProvider;

  private EditAddressFragment_MembersInjector(Provider<EditAddressPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditAddressFragment instance) {
    // A null fragment fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EditAddressFragment> create(Provider<EditAddressPresenter> presenterProvider) {
    return new EditAddressFragment_MembersInjector(presenterProvider);
  }
}
