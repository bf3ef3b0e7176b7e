/*
 * Sets the presenter field of an EditNotificationsFragment from a Dagger Provider. The static
 * create method wraps the provider, and each injectMembers call asks that provider for a presenter
 * and assigns it.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditNotificationsFragment_MembersInjector implements MembersInjector<EditNotificationsFragment> {
  private final Provider<EditNotificationsPresenter> presenterProvider;

  private EditNotificationsFragment_MembersInjector(Provider<EditNotificationsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditNotificationsFragment instance) {  
    // A null fragment fails at once with a message, rather than with a bare NullPointerException
    // at the assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether fragments share one presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<EditNotificationsFragment> create(Provider<EditNotificationsPresenter> presenterProvider) {  
      return new EditNotificationsFragment_MembersInjector(presenterProvider);
  }
}
