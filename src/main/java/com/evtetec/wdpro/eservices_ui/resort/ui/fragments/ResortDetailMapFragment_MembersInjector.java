/*
 * Fills ResortDetailMapFragment.presenter from a Dagger Provider, checking the provider at
 * construction and rejecting a null instance. Every injectMembers call asks the provider again, so
 * the provider's scoping decides whether map fragments share a presenter.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResortDetailMapFragment_MembersInjector implements MembersInjector<ResortDetailMapFragment> {
  private final Provider<ResortDetailMapPresenter> presenterProvider;

  private ResortDetailMapFragment_MembersInjector(Provider<ResortDetailMapPresenter> presenterProvider) {  
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResortDetailMapFragment> create(Provider<ResortDetailMapPresenter> presenterProvider) {  
      return new ResortDetailMapFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResortDetailMapFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.presenter = presenterProvider.get();
  }
}
