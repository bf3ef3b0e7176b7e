/*
 * Fills the fragment's two injected fields from providers. create wraps a presenter provider and a
 * time provider, and injectMembers takes a value from each and assigns it to the fragment's
 * protected fields.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationDetailFragment_MembersInjector implements MembersInjector<ReservationDetailFragment> {
  private final Provider<ReservationPresenter> presenterProvider;
  private final Provider<Time> timeProvider;
  
  @Override
  public void injectMembers(ReservationDetailFragment instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.time = timeProvider.get();
  }

  private ReservationDetailFragment_MembersInjector(
      Provider<ReservationPresenter> presenterProvider, Provider<Time> timeProvider) {  
    // These checks run only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static MembersInjector<ReservationDetailFragment> create(Provider<ReservationPresenter>
  presenterProvider, Provider<Time> timeProvider) {
    return new ReservationDetailFragment_MembersInjector(presenterProvider, timeProvider);
  }
}
