/*
 * Dagger members injector that sets PinsFragment's presenter from a provider; create wraps the
 * provider, and injectMembers rejects a null fragment before assigning.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.PinsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinsFragment_MembersInjector implements MembersInjector<PinsFragment> {
  private final Provider<PinsPresenter> presenterProvider;

  private PinsFragment_MembersInjector(Provider<PinsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PinsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so sharing depends on its binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PinsFragment> create(Provider<PinsPresenter> presenterProvider) {  
      return new PinsFragment_MembersInjector(presenterProvider);
  }
}
