/*
 * Fills ResortDetailFragment.presenter from a Dagger Provider, checking the provider at
 * construction and the instance on each call. Every injectMembers call asks the provider again, so
 * the provider's scoping decides whether fragments share a presenter.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResortDetailFragment_MembersInjector implements MembersInjector<ResortDetailFragment> {
  private final Provider<ResortPresenter> presenterProvider;

  private ResortDetailFragment_MembersInjector(Provider<ResortPresenter> presenterProvider) {  
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResortDetailFragment> create(Provider<ResortPresenter> presenterProvider) {  
      return new ResortDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResortDetailFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.presenter = presenterProvider.get();
  }
}
