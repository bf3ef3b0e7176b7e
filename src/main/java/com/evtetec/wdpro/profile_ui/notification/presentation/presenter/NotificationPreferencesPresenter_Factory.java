/*
 * Builds the notification preferences presenter in two steps. First comes constructor injection of
 * the fetch, enable and disable interactors, the sticky event bus and the analytics manager, then
 * field and method injection through the members injector. create only stores the six
 * collaborators, and no provider is called until get. Because members are injected after
 * construction, anything the members injector sets is not yet available inside the presenter's
 * constructor.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.presenter;

import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.profile_ui.notification.presentation.analytics.NotificationPreferencesAnalyticsManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter from the current provider values and runs the members
 * injector on it.
 */
public final class NotificationPreferencesPresenter_Factory implements Factory<NotificationPreferencesPresenter> {
  /**
   * Runs after the constructor on every new presenter and fills the members the constructor does
   * not take.
   */
  private final MembersInjector<NotificationPreferencesPresenter> membersInjector;
  private final Provider<FetchNotificationPreferencesByTagInteractor> fetchInteractorProvider;
  private final Provider<EnableSubscriptionListInteractor> enableInteractorProvider;
  private final Provider<DisableSubscriptionListInteractor> disableInteractorProvider;
  private final Provider<StickyEventBus> busProvider;
  private final Provider<NotificationPreferencesAnalyticsManager> analyticsManagerProvider;

  private NotificationPreferencesPresenter_Factory(MembersInjector<NotificationPreferencesPresenter> membersInjector,
      Provider<FetchNotificationPreferencesByTagInteractor> fetchInteractorProvider,
      Provider<EnableSubscriptionListInteractor> enableInteractorProvider,
      Provider<DisableSubscriptionListInteractor> disableInteractorProvider, Provider<StickyEventBus> busProvider,
      Provider<NotificationPreferencesAnalyticsManager> analyticsManagerProvider) {
    this.membersInjector = membersInjector;
    this.fetchInteractorProvider = fetchInteractorProvider;
    this.enableInteractorProvider = enableInteractorProvider;
    this.disableInteractorProvider = disableInteractorProvider;
    this.busProvider = busProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public NotificationPreferencesPresenter get() {
    // Providers are called in argument order: fetch, enable, disable, bus, analytics.
    // MembersInjectors.injectMembers then hands the fresh presenter to the members injector and
    // returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new NotificationPreferencesPresenter(
        fetchInteractorProvider.get(), enableInteractorProvider.get(), disableInteractorProvider.get(),
        busProvider.get(), analyticsManagerProvider.get()));
  }

  /**
   * Arguments are matched by position: the members injector first, then the providers in the order
   * the presenter constructor takes them.
   */
  public static Factory<NotificationPreferencesPresenter> create(
      MembersInjector<NotificationPreferencesPresenter> membersInjector,
      Provider<FetchNotificationPreferencesByTagInteractor> fetchInteractorProvider,
      Provider<EnableSubscriptionListInteractor> enableInteractorProvider,
      Provider<DisableSubscriptionListInteractor> disableInteractorProvider, Provider<StickyEventBus> busProvider,
      Provider<NotificationPreferencesAnalyticsManager> analyticsManagerProvider) {
    return new NotificationPreferencesPresenter_Factory(membersInjector, fetchInteractorProvider,
        enableInteractorProvider, disableInteractorProvider, busProvider, analyticsManagerProvider);
  }
}
