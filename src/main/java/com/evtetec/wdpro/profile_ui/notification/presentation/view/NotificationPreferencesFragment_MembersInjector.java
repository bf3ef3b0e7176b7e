/*
 * Fills a fragment's presenter field from a provider. create stores the provider, and each
 * injectMembers call asks it again, so one injector can serve many fragments.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.view;

import com.evtetec.wdpro.profile_ui.notification.presentation.presenter.NotificationPreferencesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a NotificationPreferencesFragment, asking the provider on every injection.
 */
public final class NotificationPreferencesFragment_MembersInjector
    implements MembersInjector<NotificationPreferencesFragment> {
  private final Provider<NotificationPreferencesPresenter> presenterProvider;

  private NotificationPreferencesFragment_MembersInjector(Provider<NotificationPreferencesPresenter> presenterProvider) {
    // The check only runs when Java assertions are on; otherwise a null provider fails later, on
    // the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NotificationPreferencesFragment instance) {
    // A null fragment is rejected up front instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NotificationPreferencesFragment> create(
      Provider<NotificationPreferencesPresenter> presenterProvider) {
    return new NotificationPreferencesFragment_MembersInjector(presenterProvider);
  }
}
