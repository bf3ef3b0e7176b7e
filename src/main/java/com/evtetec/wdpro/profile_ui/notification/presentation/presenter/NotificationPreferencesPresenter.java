/*
 * Runs the notification preferences screen for a NotificationPreferencesView. Loads and toggles
 * are handed to interactors, whose return values are ignored; the outcomes arrive as
 * SubscriptionListsEvent and SubscriptionActionEvent through the @Subscribe handlers on the bus
 * passed to the base class. Both handlers act only while a view is attached, so the view must be
 * attached and the presenter registered before results come in. Successful loads and toggles are
 * reported to analytics, and failures are turned into ErrorModel banners shown by the view.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.presenter;

import com.evtetec.wdpro.profile_ui.mvp.BasePresenter;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionActionEvent;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionListsEvent;
import com.evtetec.wdpro.profile_ui.notification.presentation.analytics.NotificationPreferencesAnalyticsManager;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;
import com.evtetec.wdpro.profile_ui.notification.presentation.transform.SubscriptionListTransformer;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesView;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Default presenter implementation
 *
 */
public final class NotificationPreferencesPresenter extends BasePresenter<NotificationPreferencesView> {

  private final FetchNotificationPreferencesByTagInteractor fetchNotificationPreferencesByTagInteractor;
  private final EnableSubscriptionListInteractor enableSubscriptionListInteractor;
  private final DisableSubscriptionListInteractor disableSubscriptionListInteractor;
  /**
   * Public so the view can track its own actions with the same analytics helper.
   */
  public final NotificationPreferencesAnalyticsManager analyticsManager;

  @Inject public NotificationPreferencesPresenter(
      FetchNotificationPreferencesByTagInteractor fetchNotificationPreferencesByTagInteractor,
      EnableSubscriptionListInteractor enableSubscriptionListInteractor,
      DisableSubscriptionListInteractor disableSubscriptionListInteractor,
      StickyEventBus bus, NotificationPreferencesAnalyticsManager analyticsManager) {

    super(bus);
    this.fetchNotificationPreferencesByTagInteractor = fetchNotificationPreferencesByTagInteractor;
    this.enableSubscriptionListInteractor = enableSubscriptionListInteractor;
    this.disableSubscriptionListInteractor = disableSubscriptionListInteractor;
    this.analyticsManager = analyticsManager;
  }

  /**
   * Does nothing when no view is attached, because the tag to load comes from the view; the
   * spinner shown here is hidden in onSubscriptionListsEvent.
   */
  public void fetchNotificationPreferences() {
    if (isViewAttached()) {
      view.renderLoading();
      fetchNotificationPreferencesByTagInteractor.execute(view.getNotificationPreferencesTag());
    }
  }

  /**
   * Updates the row first, showing the new enabled state with loading set to true, so the switch
   * reacts before the request finishes. It then rebuilds a domain SubscriptionList carrying the
   * row's id, name, description, properties and new state, and sends it to the enable or disable
   * interactor.
   */
  public void toggleSubscriptionList(final UISubscriptionList uiSubscriptionList, final boolean enabled) {
    final UISubscriptionList.Builder uiBuilder = new UISubscriptionList.Builder(uiSubscriptionList);
    for (final Map.Entry<String, String> entry : uiSubscriptionList.properties.entrySet()) {
      uiBuilder.withProperty(entry.getKey(), entry.getValue());
    }
    uiBuilder.enabled = enabled;
    uiBuilder.loading = true;
    final UISubscriptionList modifiedUIList = uiBuilder.build();
    view.render(modifiedUIList);
    final SubscriptionList.Builder builder =
        new SubscriptionList.Builder(modifiedUIList.id, modifiedUIList.name, null, modifiedUIList.description);
    for (final Map.Entry<String, String> entry : modifiedUIList.properties.entrySet()) {
      builder.withProperty(entry.getKey(), entry.getValue());
    }
    builder.enabled = modifiedUIList.enabled;
    final SubscriptionList subscriptionList = builder.build();
    // The interactor is chosen by the requested state rather than the row's previous one, so
    // toggling an enabled row on again still calls enable.
    if (enabled) {
      enableSubscriptionListInteractor.execute(subscriptionList);
    } else {
      disableSubscriptionListInteractor.execute(subscriptionList);
    }
  }

  @Subscribe
  public void onSubscriptionListsEvent(final SubscriptionListsEvent event) {
    // A load result arriving while no view is attached is dropped, and nothing else re-requests
    // it.
    if (isViewAttached()) {
      view.hideLoading();
      if (event.isSuccess()) {
        // Each list goes through SubscriptionListTransformer, which picks a name and description
        // from properties keyed by the device locale, such as "en-US-name" and then "en-name", and
        // otherwise falls back to the list's own fields.
        final ImmutableList<UISubscriptionList> uiSubscriptionLists =
            FluentIterable.from(event.payload)
                .transform(new Function<SubscriptionList, UISubscriptionList>() {
                  @Override public UISubscriptionList apply(final SubscriptionList subscriptionList) {
                    return SubscriptionListTransformer.from(subscriptionList);
                  }
                })
                .toList();
        view.render(uiSubscriptionLists);
        final List<String> enabledNames = new ArrayList<>();
        final List<String> disabledNames = new ArrayList<>();
        for (final UISubscriptionList uiSubscriptionList : uiSubscriptionLists) {
          // A list without a name is reported by its id. Enabled "Offers" and "Alerts" with
          // disabled "News" give toggled.on "Offers:Alerts" and toggled.off "News"; an empty side
          // joins to an empty string.
          final String name = uiSubscriptionList.name != null ? uiSubscriptionList.name : uiSubscriptionList.id;
          if (uiSubscriptionList.enabled) {
            enabledNames.add(name);
          } else {
            disabledNames.add(name);
          }
        }
        analyticsManager.analyticsHelper.trackStateWithSTEM("tools/account/profile/notifications/accepted",
            analyticsManager.getClass().getSimpleName(),
            Maps.immutableEntry("toggled.on", Joiner.on(":").join(enabledNames)),
            Maps.immutableEntry("toggled.off", Joiner.on(":").join(disabledNames)));
      } else {
        // A failed load gets the general error title and the loading message, and its banner uses
        // the view's error listener.
        final ErrorModel error = new ErrorModel(event.throwable, view.getErrorTitle(), view.getErrorMessage(), true);
        view.render(error, view.getErrorListener());
      }
    }
  }

  @Subscribe
  public void onSubscriptionActionEvent(final SubscriptionActionEvent event) {
    if (isViewAttached()) {
      // The row is re-rendered from the event payload before the success check, and the
      // transformer sets loading to false, so the pending state shown by toggleSubscriptionList
      // ends on both success and failure.
      final UISubscriptionList uiSubscriptionList = SubscriptionListTransformer.from(event.payload);
      view.render(uiSubscriptionList);
      if (event.isSuccess()) {
        final SubscriptionList payload = event.payload;
        final String action;
        final String key;
        if (payload.enabled) {
          action = "ToggleOn";
          key = "toggled.on";
        } else {
          action = "ToggleOff";
          key = "toggled.off";
        }
        // The analytics name is the payload's raw name or id, not the locale-specific name shown
        // on screen.
        final String name = payload.name != null ? payload.name : payload.id;
        analyticsManager.analyticsHelper.trackAction(action, Maps.immutableEntry(key, name));
      } else {
        // A failed toggle uses the subscription error message and listener, which differ from the
        // load failure's.
        final ErrorModel error =
            new ErrorModel(event.throwable, view.getErrorTitle(), view.getSubscriptionErrorMessage(), false);
        view.render(error, view.getSubscriptionErrorListener());
      }
    }
  }
}
