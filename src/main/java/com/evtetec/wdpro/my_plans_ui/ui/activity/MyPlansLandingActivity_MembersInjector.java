/*
 * Dagger MembersInjector that fills the activity's presenter field from a Provider. The activity's
 * component inject call ends up in injectMembers, which calls get() once per injection; whether
 * that returns a shared instance depends on the provider's scope.
 */
package com.evtetec.wdpro.my_plans_ui.ui.activity;

import com.evtetec.wdpro.my_plans_ui.presentation.presenter.FilterTogglePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlansLandingActivity_MembersInjector
    implements MembersInjector<MyPlansLandingActivity> {
  private final Provider<FilterTogglePresenter> presenterProvider;

  private MyPlansLandingActivity_MembersInjector(Provider<FilterTogglePresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is accepted
    // and fails at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyPlansLandingActivity instance) {
    // A null target fails fast with a clear message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyPlansLandingActivity> create(
      Provider<FilterTogglePresenter> presenterProvider) {
    return new MyPlansLandingActivity_MembersInjector(presenterProvider);
  }
}
