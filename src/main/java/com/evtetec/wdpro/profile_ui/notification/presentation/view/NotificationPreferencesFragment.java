/*
 * Android screen for push notification preferences, acting as the presenter's view. It builds a
 * vertical RecyclerView with dividers and, on each resume, either shows an enable-notifications
 * section when the system reports notifications off for the app, or clears the list and asks the
 * presenter to load it. It turns presenter output into adapter updates and error banners, and
 * forwards row toggles and the enable request. The presenter is attached and registered on resume
 * and released on pause, so results only reach a screen in the foreground.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;
import com.evtetec.wdpro.profile_ui.notification.presentation.presenter.NotificationPreferencesPresenter;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter.EnableNotificationsDelegateAdapter;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter.NotificationPreferencesAdapter;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.adapter.UISubscriptionListDelegateAdapter;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileBaseFragment;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;

import java.util.Collection;

import javax.inject.Inject;

public final class NotificationPreferencesFragment extends ProfileBaseFragment
    implements NotificationPreferencesView, EnableNotificationsDelegateAdapter.EnableNotificationsListener,
    UISubscriptionListDelegateAdapter.UISubscriptionListToggledListener {

  /**
   * Settings action string and extra keys used to open the app's notification settings; the
   * "package:" prefix builds the data URI for the app details screen.
   */
  private static final String APP_NOTIFICATIONS_SETTINGS = "android.settings.APP_NOTIFICATION_SETTINGS";
  private static final String APP_PACKAGE = "app_package";
  private static final String APP_UID = "app_uid";
  private static final String APP_PACKAGE_KITKAT = "package:";
  private NotificationPreferencesAdapter notificationPreferencesAdapter;

  @Inject protected NotificationPreferencesPresenter presenter;

  public static NotificationPreferencesFragment newInstance(){
    NotificationPreferencesFragment fragment = new NotificationPreferencesFragment();
    return fragment;
  }

  /**
   * Injection happens here, before onResume uses the presenter.
   */
  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notification_preferences, container, false);
  }

  @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final RecyclerView notificationPreferenceRecycler =
        (RecyclerView) view.findViewById(R.id.notification_preference_recycler);
    // The fragment passes itself twice, as the enable-notifications listener and as the row toggle
    // listener.
    notificationPreferencesAdapter = new NotificationPreferencesAdapter(getContext(), this, this);
    notificationPreferenceRecycler.setAdapter(notificationPreferencesAdapter);
    notificationPreferenceRecycler.addItemDecoration(new LineDividerItemDecoration(getContext()));
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    notificationPreferenceRecycler.setLayoutManager(layoutManager);
  }

  @Override public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_push_notification_preferences_screen_name));
  }

  /**
   * The view is attached and the bus registered before fetching, because
   * fetchNotificationPreferences does nothing without a view and the result comes back as a bus
   * event. Clearing first keeps rows from an earlier resume from showing while the new load runs.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.attachView(this);
    presenter.register();
    // While notifications are off no lists are fetched; after the user turns them on in settings
    // and returns, the next resume takes the other branch.
    if(!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
      notificationPreferencesAdapter.showEnableNotificationsSection();
    } else {
      notificationPreferencesAdapter.clearItems();
      presenter.fetchNotificationPreferences();
    }
  }

  /**
   * Unregistering before detaching stops bus events from reaching handlers once the view is gone.
   */
  @Override public void onPause() {
    super.onPause();
    presenter.unregister();
    presenter.detachView();
  }

  @Override
  protected int getHeaderTitle()  {
    return R.string.profile_row_push_notification_preferences_header;
  }

  /**
   * With notifications off the page name is reported here; with them on, this returns "ignore",
   * and the loaded state is tracked by the presenter under the accepted page name.
   */
  @Override
  public String getAnalyticsPageName() {
    if(!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
      return "tools/account/profile/notifications";
    } else {
      return "ignore";
    }
  }

  @Override public void render(final Collection<UISubscriptionList> data) {
    notificationPreferencesAdapter.showUISubscriptionLists(data);
  }

  @Override public void render(final UISubscriptionList subscriptionList) {
    notificationPreferencesAdapter.subscriptionListChanged(subscriptionList);
  }

  /**
   * The banner always gets the message, title and listener; retry and cancel options are added
   * only when the ErrorModel asks for them.
   */
  @Override public void render(final ErrorModel errorModel, final ErrorBannerFragment.ErrorBannerListener errorListener) {
    Banner.Builder bannerBuilder = Banner.from(errorModel.message, "ERROR_NOTIFICATION_TAG", getActivity());
    bannerBuilder.title = errorModel.title;
    bannerBuilder = bannerBuilder.addListener(errorListener);
    if (errorModel.retry) {
      bannerBuilder.withRetry();
    }
    if (errorModel.cancelable) {
      bannerBuilder.isCancelable = true;
    }
    bannerBuilder.show();
  }

  @Override public void renderLoading() {
    showProgress();
  }

  @Override public void hideLoading() {
    hideProgress();
  }

  @Override public String getErrorTitle() {
    return getString(R.string.notification_preferences_error_banner_try_again_title);
  }

  @Override public String getErrorMessage() {
    return getString(R.string.notification_preferences_loading_error_banner_message);
  }

  @Override public String getSubscriptionErrorMessage() {
    return getString(R.string.notification_preferences_updating_preferences_error_banner_message);
  }

  /**
   * Dismissing the load error finishes the host activity, because the screen has no lists to show;
   * the null check covers a fragment already detached. Retry runs the load again through the
   * presenter.
   */
  @Override public ErrorBannerFragment.ErrorBannerListener getErrorListener() {
    return new ErrorBannerFragment.ErrorBannerListener() {
      @Override public void onErrorBannerDismiss(final String s) {
        if (getActivity() != null) {
          getActivity().finish();
        }
      }

      @Override public void onErrorBannerRetry(final String s) {
        presenter.fetchNotificationPreferences();
      }
    };
  }

  /**
   * Both callbacks are empty, so a toggle error banner only informs; the row has already been
   * re-rendered from the failed event.
   */
  @Override public ErrorBannerFragment.ErrorBannerListener getSubscriptionErrorListener() {
    return new ErrorBannerFragment.ErrorBannerListener() {
      @Override public void onErrorBannerDismiss(final String s) {

      }

      @Override public void onErrorBannerRetry(final String s) {

      }
    };
  }

  /**
   * This string resource is the tag the interactor passes to the subscription-list fetch.
   */
  @Override public String getNotificationPreferencesTag() {
    return getContext().getResources().getString(R.string.um_notification_preferences_tag_ui);
  }

  /**
   * Records the action and then sends the user to system settings to turn notifications on; the
   * result is seen on the next onResume.
   */
  @Override public void enableNotifications() {
    presenter.analyticsManager.analyticsHelper.trackAction("EnableNotifications",
        AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    final Intent intent = new Intent();

    // On Lollipop and later the app's notification settings open directly, identified by package
    // name and uid extras; on KitKat the app details screen opens through a "package:" URI.
    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      intent.setAction(APP_NOTIFICATIONS_SETTINGS);
      intent.putExtra(APP_PACKAGE, getActivity().getPackageName());
      intent.putExtra(APP_UID, getActivity().getApplicationInfo().uid);
    } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
      //Taking them straight to the settings for the app on KITKAT
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setData(Uri.parse(APP_PACKAGE_KITKAT + getActivity().getPackageName()));
    }

    startActivity(intent);
  }

  /**
   * The adapter reports the switch's new state, and the presenter updates the row before making
   * the request.
   */
  @Override public void onUISubscriptionListToggled(final UISubscriptionList uiSubscriptionList,
      final boolean isListEnabled) {
    presenter.toggleSubscriptionList(uiSubscriptionList, isListEnabled);
  }
}
