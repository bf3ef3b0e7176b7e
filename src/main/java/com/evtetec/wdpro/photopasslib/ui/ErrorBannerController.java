package com.evtetec.wdpro.photopasslib.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

/**
 * Controller used to show and remove an error banner.
 * Delegates the banner events to the requesting {@link PhotoPassBaseFragment}.
 */
public class ErrorBannerController {

    /**
     * Key for the active banner
     */
    private static final String STATE_ERROR_BANNER = "error_banner";

    public FragmentActivity activity;

    /**
     * Used to manage the dialog fragments
     */
    public final FragmentManager fragmentManager;

    /**
     * The error banner
     */
    public ErrorBanner errorBanner;

    /**
     * The error banner dialog fragment
     */
    public ErrorBannerFragment errorBannerFragment;

    /**
     * Constructor
     *
     * @param activity The host activity
     * @param savedState Used to restore state
     */
    public ErrorBannerController(final FragmentActivity activity, final Bundle savedState) {
        super();

        Preconditions.checkNotNull(activity);
        this.activity = activity;

        fragmentManager = activity.getSupportFragmentManager();;
        if (savedState != null) {
            // A banner restored from the Bundle is matched, by its tag, to the fragment that
            // survived recreation.
            errorBanner = (ErrorBanner) savedState.getSerializable(STATE_ERROR_BANNER);

            if (errorBanner != null) {
                errorBannerFragment = (ErrorBannerFragment) fragmentManager.findFragmentByTag(errorBanner.tag);
                // A restored banner is removed rather than kept, and both fields are cleared, so
                // no banner is shown or tracked after recreation.
                hideErrorBannerFragmentIfVisible(errorBanner.tag);
            }
        }
    }

    /**
     * Checks if the argument is a valid fragment for the {@link ErrorBanner}
     */
    protected boolean isAnActiveFragment(final PhotoPassBaseFragment fragment) {
        return true;
    }

    /**
     * Shows the banner for the fragment, in place of the one showing, when the fragment is an
     * active one; the banner's retry and dismiss go back to that fragment.
     */
    public final void showErrorBannerFragment(final PhotoPassBaseFragment fragment, final ErrorBanner banner) {
        if (!isAnActiveFragment(fragment)) {
            return;
        }
        hideErrorBannerFragmentIfVisible(null);

        final Banner.Builder builder = new Banner.Builder(banner.message, banner.tag, activity);
        builder.title = banner.title;
        if (banner.option == ErrorBanner.Option.WITH_RETRY) {
            builder.withRetry();
        }
        if (banner.type == ErrorBanner.Type.TRANSACTIONAL) {
            builder.transactional();
        }
        builder.isCancelable(true);
        builder.addListener(new ErrorBannerListenerProxy(fragment));

        errorBanner = banner;
        errorBannerFragment = ErrorBannerFragment.getInstance(builder);
        errorBannerFragment.showAllowingStateLoss(fragmentManager, banner.tag);
    }

    public final void showErrorBanner(final PhotoPassBaseFragment fragment, final ErrorBanner banner) {
        showErrorBannerFragment(fragment, banner);
    }

    /**
     * Keeps the banner showing, so the constructor can find it again after recreation.
     */
    public final void onSaveInstanceState(final Bundle outState) {
        outState.putSerializable(STATE_ERROR_BANNER, errorBanner);
    }

    /**
     * Removes the error banner DialogFragment
     *
     * @param dialogTag The tag used when the error banner was created
     */
    public final void hideErrorBannerFragmentIfVisible(final String dialogTag) {
        if (errorBannerFragment != null) {
            // A null tag removes whatever banner fragment is held. Any other tag removes it only
            // if the tags match.
            if (dialogTag == null || Objects.equal(errorBannerFragment.getTag(), dialogTag)) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where a plain commit would throw IllegalStateException.
                fragmentManager.beginTransaction().remove(errorBannerFragment).commitAllowingStateLoss();
            } else {
                return;
            }
        }

        // Both fields are cleared when the banner was removed or no banner fragment was held.
        errorBannerFragment = null;
        errorBanner = null;
    }

    /**
     * Forwards error banner events to the fragment that requested the banner.
     */
    private final class ErrorBannerListenerProxy implements ErrorBannerFragment.ErrorBannerListener {

        private final PhotoPassBaseFragment requestingFragment;

        public ErrorBannerListenerProxy(final PhotoPassBaseFragment requestingFragment) {
            this.requestingFragment = requestingFragment;
        }

        /** {@inheritDoc} */
        @Override
        public final void onErrorBannerRetry(final String tag) {
            // The banner is forgotten only if the event carries its tag, so an event for another
            // banner leaves it in place. The requesting fragment is notified either way.
            if (errorBanner != null && errorBanner.tag.equals(tag)) {
                errorBanner = null;
            }

            requestingFragment.handleErrorBannerRetry(tag);
        }

        /** {@inheritDoc} */
        @Override
        public final void onErrorBannerDismiss(final String tag) {
            if (errorBanner != null && errorBanner.tag.equals(tag)) {
                errorBanner = null;
            }

            requestingFragment.handleErrorBannerDismiss(tag);
        }
    }
}
