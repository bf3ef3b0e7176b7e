/*
 * Shows or clears a no-connection banner and triggers a remote config refresh when the network
 * changes. Unless the caller draws its own banner, handleNetworkReachabilityChange shows the
 * banner when offline and past the stored dismissal time, and otherwise dismisses any held banner.
 * When reachable, it re-fetches remote config if the last fetch failed. setupNetworkBanner keeps
 * the single banner fragment in a static field shared across activities.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.views.CustomNetworkBanner;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

public final class NetworkBannerUtils {



    public static final String ERROR_BANNER_TAG = "BannerAlertDialog";

    /**
     * Static, so it outlives any single activity; null means no banner is held.
     */
    private static ErrorBannerFragment bannerDialog;
    private final static long LAST_DISMISSED_TIMESTAMP_VALUE_DEFAULT = 0;

    public static void handleNetworkReachabilityChange(final AppCompatActivity context, final MdxApplication application,
                                                       final boolean isReachable, final long currentTime, final boolean createsNetworkBanner) {
        final MdxConfig mdxConfig = application.mdxConfig;
        final ApiClientComponent apiClientComponent = application.getApiClientComponent();

        if (!createsNetworkBanner) {
            // The timestamp is written when the user dismisses the banner, and the banner shows
            // again only once currentTime is later than it. When no value is stored, the default 0
            // lets any positive time through.
            if (!isReachable && currentTime > PreferenceManager.getDefaultSharedPreferences(context).
                    getLong("crouton_dismissed_timestamp_value", LAST_DISMISSED_TIMESTAMP_VALUE_DEFAULT)) {

                setupNetworkBanner(context);
                // setupNetworkBanner leaves the field unchanged when a fragment with the banner
                // tag already exists, so it may still be null here if none was ever built.
                if (NetworkBannerUtils.bannerDialog != null) {
                    NetworkBannerUtils.bannerDialog.showAllowingStateLoss(context.getSupportFragmentManager(), ERROR_BANNER_TAG);
                }
            } else if (NetworkBannerUtils.bannerDialog != null) {
                // dismiss the banner if any
                NetworkBannerUtils.bannerDialog.dismissInternal(true);
                NetworkBannerUtils.bannerDialog = null;
            }
        }

        if (isReachable) {

            // when we get reconnected, retrieve the latest config from the app config provider
            final boolean lastUpdateFailed = !PreferenceManager
                    .getDefaultSharedPreferences(mdxConfig.context)
                    .getBoolean("pref_remote_config_last_update_successful", true);

            // A missing preference counts as success, so a refresh starts only after a failure was
            // recorded.
            if (lastUpdateFailed) {

                // flag that we are fetching it now.
                mdxConfig.setRemoteConfigLastUpdateSuccessful(true);

                // set the flag that determines whether we continue retries if the fetch fails or not
                application.remoteConfigServiceResponseReceived = false;

                apiClientComponent
                        .getRemoteConfigManager()
                        .noCache()
                        .retrieveConfig();

            }
        }
    }

    public static ErrorBannerFragment setupNetworkBanner(final AppCompatActivity context) {
        //Check for banner existence before setting up the banner.
        if (context.getSupportFragmentManager().findFragmentByTag(ERROR_BANNER_TAG) == null) {
            //Dismiss any existing banner if found.
            if (NetworkBannerUtils.bannerDialog != null) {
                // Dismissing the old fragment before building a new one keeps at most one banner
                // in the static field.
                NetworkBannerUtils.bannerDialog.dismissInternal(true);
            }
            final Banner.Builder banner = new Banner.Builder(context.getString(R.string.network_banner_no_connection), ERROR_BANNER_TAG, context);
            banner.isCancelable = true;
            NetworkBannerUtils.bannerDialog = ErrorBannerFragment.getInstance(banner.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                    // This recorded time is what stops handleNetworkReachabilityChange from
                    // showing the banner again right away.
                    CustomNetworkBanner.setLastDismissedTime(context);
                }
            }));
        }
        return NetworkBannerUtils.bannerDialog;
    }

}
