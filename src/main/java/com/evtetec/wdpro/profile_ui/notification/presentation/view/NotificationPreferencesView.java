package com.evtetec.wdpro.profile_ui.notification.presentation.view;

import com.evtetec.wdpro.profile_ui.mvp.LoadingIndicatorView;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.UISubscriptionList;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

import java.util.Collection;

/**
 * The push notification preferences screen as its presenter sees it.
 */
public interface NotificationPreferencesView extends LoadingIndicatorView {

    void render(Collection<UISubscriptionList> data);

    /**
     * Shows the new state of one list.
     */
    void render(UISubscriptionList subscriptionList);

    String getSubscriptionErrorMessage();

    /**
     * The listener for the banner shown when enabling or disabling a list fails.
     */
    ErrorBannerFragment.ErrorBannerListener getSubscriptionErrorListener();

    /**
     * The tag of the lists this screen shows.
     */
    String getNotificationPreferencesTag();
}
