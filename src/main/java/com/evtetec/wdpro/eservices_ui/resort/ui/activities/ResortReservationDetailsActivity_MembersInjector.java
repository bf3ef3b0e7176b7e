/*
 * Fills the presenter field of ResortReservationDetailsActivity from a Provider, which is how the
 * field gets its value during onCreate's inject call. Instances are obtained through create. Each
 * injectMembers call asks the provider again, so whether activities share one presenter depends on
 * that provider.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.activities;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ResortReservationDetailsActivity_MembersInjector implements MembersInjector<ResortReservationDetailsActivity> {
  private final Provider<ActivityPresenter> presenterProvider;

  private ResortReservationDetailsActivity_MembersInjector(Provider<ActivityPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResortReservationDetailsActivity> create(Provider<ActivityPresenter> presenterProvider) {  
      return new ResortReservationDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResortReservationDetailsActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.presenter = presenterProvider.get();
  }

}
