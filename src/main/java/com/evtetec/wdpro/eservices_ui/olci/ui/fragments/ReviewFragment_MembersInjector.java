/*
 * Dagger MembersInjector that fills ReviewFragment's presenter field from a Provider. create wraps
 * the provider, and every injectMembers call takes one presenter from it.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.ReviewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link ReviewFragment}.
 */
public final class ReviewFragment_MembersInjector implements MembersInjector<ReviewFragment> {
  private final Provider<ReviewPresenter> presenterProvider;

  private ReviewFragment_MembersInjector(Provider<ReviewPresenter> presenterProvider) {  
    // This check runs only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReviewFragment instance) {  
    // A null target fails fast here, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ReviewFragment> create(
      Provider<ReviewPresenter> presenterProvider) {  
    return new ReviewFragment_MembersInjector(presenterProvider);
  }
}
