package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditRequestsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of an EditRequestsFragment. Every injectMembers call asks the provider
 * again, so scoping decides whether fragments share one presenter.
 */
public final class EditRequestsFragment_MembersInjector implements MembersInjector<EditRequestsFragment> {
  private final Provider<EditRequestsPresenter> presenterProvider;

  private EditRequestsFragment_MembersInjector(Provider<EditRequestsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditRequestsFragment instance) {  
    // A null target fails fast with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EditRequestsFragment> create(Provider<EditRequestsPresenter> presenterProvider) {  
      return new EditRequestsFragment_MembersInjector(presenterProvider);
  }
}
