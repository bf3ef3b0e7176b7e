/*
 * Fills RequiredFragment's presenter field from a Provider; create builds the injector, and each
 * injectMembers call takes a fresh value from the provider.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequiredFragment_MembersInjector implements MembersInjector<RequiredFragment> {
  private final Provider<RequiredPresenter> presenterProvider;

  private RequiredFragment_MembersInjector(Provider<RequiredPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RequiredFragment instance) {
    // A null target is rejected explicitly, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RequiredFragment> create(Provider<RequiredPresenter> presenterProvider) {
    return new RequiredFragment_MembersInjector(presenterProvider);
  }
}
