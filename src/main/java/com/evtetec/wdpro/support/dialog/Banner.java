package com.evtetec.wdpro.support.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that drops from the top of the screen to tell the guest something: an error (possibly
 * with a retry button), a warning or a message. A {@link Builder} describes it; the banner itself
 * is an {@link ErrorBannerFragment}. An instance of this class stands for a banner on screen, as
 * handed to a {@link Listener}.
 */
public final class Banner {

    /**
     * What the banner is about; decides its colors and icon.
     */
    public enum BannerType {
        ERROR, WARNING, MESSAGE
    }

    /**
     * The kind of event the banner tells of.
     */
    public enum Hierarchy {
        NETWORK_ERROR, SERVICE_ERROR, TRANSACTIONAL, VALIDATION_ALERT, POSITIVE_ALERT
    }

    /**
     * Told which button of the banner was tapped.
     */
    public interface Listener {
        void onCloseButtonTapped(Banner banner);

        void onRetryButtonTapped(Banner banner);
    }

    /**
     * Tag of a banner built without one.
     */
    private static final String DEFAULT_TAG = "BANNER";

    /**
     * The banner on screen, or null.
     */
    static ErrorBannerFragment currentBanner;

    private final ErrorBannerFragment fragment;

    Banner(ErrorBannerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes this banner.
     */
    public void dismiss() {
        fragment.dismissInternal(true);
    }

    public static Builder from(String message, String tag) {
        return new Builder(message, tag, null);
    }

    public static Builder from(String message, String tag, Context context) {
        return new Builder(message, tag, context);
    }

    public static Builder from(String message, Context context) {
        return new Builder(message, DEFAULT_TAG, context);
    }

    /**
     * @return the banner telling that the connection is weak or lost
     */
    public static Builder fromNetworkError(FragmentActivity activity) {
        Builder builder = new Builder(activity.getString(R.string.banner_network_error), Hierarchy.NETWORK_ERROR.name(),
                activity);
        builder.hierarchy = Hierarchy.NETWORK_ERROR;
        builder.withNetworkError = true;
        return builder;
    }

    /**
     * Shows a banner.
     *
     * @param builder         the banner
     * @param fragmentManager the fragment manager of the screen
     * @param tag             the tag of the banner
     */
    public static void showBanner(Builder builder, FragmentManager fragmentManager, String tag) {
        ErrorBannerFragment.getInstance(builder).show(fragmentManager, tag);
    }

    /**
     * Closes the banner on screen, if any; its listeners hear of it as a dismiss.
     */
    public static void dismissCurrentBanner() {
        if (currentBanner != null) {
            currentBanner.dismissInternal(true);
        }
    }

    /**
     * Closes the banner on screen, if any, without telling its listeners.
     */
    public static void dismissCurrentBannerSilently() {
        if (currentBanner != null) {
            currentBanner.dismissSilently();
        }
    }

    /**
     * Describes a banner.
     */
    public static final class Builder {
        public final CharSequence message;
        public String tag;
        public final Context context;
        public String title;
        public BannerType bannerType = BannerType.ERROR;
        public Hierarchy hierarchy = Hierarchy.SERVICE_ERROR;
        /**
         * The banner has a close button and goes away with the back key.
         */
        public boolean isCancelable;
        /**
         * The banner tells of a connection problem.
         */
        public boolean withNetworkError;
        /**
         * The screen under the banner cannot be touched while it shows.
         */
        public boolean modal;
        /**
         * Web addresses and phone numbers of the message are left as plain text.
         */
        public boolean disableAutoLink;
        boolean retry;
        final List<ErrorBannerFragment.ErrorBannerListener> listeners = new ArrayList<>();
        final List<Listener> bannerListeners = new ArrayList<>();

        /**
         * @param message the text of the banner
         * @param tag     the tag of the banner, handed back to its listeners
         * @param context the screen to show it on, or null for a banner shown by a navigator
         */
        public Builder(CharSequence message, String tag, Context context) {
            this.message = message;
            this.tag = tag;
            this.context = context;
        }

        /**
         * Adds a retry button.
         */
        public Builder withRetry() {
            retry = true;
            return this;
        }

        /**
         * Makes it the banner of a failed transaction: modal, and of the transactional kind.
         */
        public Builder transactional() {
            hierarchy = Hierarchy.TRANSACTIONAL;
            modal = true;
            return this;
        }

        public Builder addListener(ErrorBannerFragment.ErrorBannerListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
            return this;
        }

        public Builder addListener(Listener listener) {
            if (listener != null) {
                bannerListeners.add(listener);
            }
            return this;
        }

        public Builder isCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setIsCancelable(boolean cancelable) {
            return isCancelable(cancelable);
        }

        public Builder cancelable() {
            return isCancelable(true);
        }

        public Builder makeCancelable() {
            return isCancelable(true);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withTitle(String title) {
            return setTitle(title);
        }

        public Builder setBannerType(BannerType bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public Builder bannerType(BannerType bannerType) {
            return setBannerType(bannerType);
        }

        public Builder setType(BannerType bannerType) {
            return setBannerType(bannerType);
        }

        public Builder ofType(BannerType bannerType) {
            return setBannerType(bannerType);
        }

        public Builder setHierarchy(Hierarchy hierarchy) {
            this.hierarchy = hierarchy;
            return this;
        }

        /**
         * Shows the banner on the screen given to the builder.
         */
        public void show() {
            if (!(context instanceof FragmentActivity)) {
                throw new IllegalStateException("A banner is shown on a FragmentActivity");
            }
            showBanner(this, ((FragmentActivity) context).getSupportFragmentManager(), tag);
        }
    }
}
