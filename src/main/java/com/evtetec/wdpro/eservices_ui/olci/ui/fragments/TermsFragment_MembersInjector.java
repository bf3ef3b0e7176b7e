/*
 * Dagger MembersInjector that fills TermsFragment's presenter field. create wraps a Provider, and
 * each injectMembers call takes a fresh value from that provider.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.TermsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsFragment_MembersInjector implements MembersInjector<TermsFragment> {
  private final Provider<TermsPresenter> presenterProvider;

  private TermsFragment_MembersInjector(Provider<TermsPresenter> presenterProvider) {  
    // This check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TermsFragment instance) {  
    // A null target fails fast here, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TermsFragment> create(
      Provider<TermsPresenter> presenterProvider) {  
    return new TermsFragment_MembersInjector(presenterProvider);
  }
}
