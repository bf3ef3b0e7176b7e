package com.evtetec.wdpro.photopasslib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.ui.accessibility.PhotoPassAccessibilityActions;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.util.PhotoPassNetworkHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for all PhotoPass Fragment screens, to build common features.
 *
 */
public class PhotoPassBaseFragment extends BaseFragment implements PhotoPassNetworkHelper {

    protected static final int REQUEST_CAMERA = 0;

    /**
     * The low memory error tag
     */
    private static final String ERROR_LOW_MEMORY_TAG = "lowMemoryError";

    protected PhotoPassHostContext hostContext;

    protected MediaListManager mediaListManager;
    protected MediaListApiClient apiClient;

    /**
     * Reference to the root layout view.
     * <p>
     * Every subclass needs to set this via setRootView in their onCreateView
     */
    protected View rootView;

    /**
     * Tags of the error banners already shown by this fragment.
     */
    private Set<String> alreadyShownErrorBanners = new HashSet<String>();

    private Navigation navCallbacks;

    /**
     * The application context, used to obtain the PhotoPass component
     */
    private static Context sAppContext;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is cached in a static field shared by all instances. Holding the
        // application context, rather than an activity, keeps no activity alive.
        if (sAppContext == null) {
            sAppContext = getActivity().getApplicationContext();
        }

        // This is reached only if getApplicationContext returned null.
        if (sAppContext == null) {
            throw new RuntimeException("Could not determine app context");
        }

        // The application object must implement PhotoPassComponentProvider, or this cast throws
        // ClassCastException.
        PhotoPassComponent component =  ((PhotoPassComponentProvider) sAppContext).getPhotoPassComponent();
        hostContext = component.getHostContext();
        mediaListManager = component.getMediaListManager();
        apiClient = component.getMediaListApiClient();
    }

    @Override
    public final String getAnalyticsPageName() {
        // Every subclass reports the same page name, because this method is final.
        return "ignore";
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreate, so navCallbacks is set before any banner, top bar or
        // network call. Any other host activity fails fast here.
        if (activity instanceof Navigation) {
            navCallbacks = (Navigation) activity;
        } else {
            throw new RuntimeException("Host activity must implement Navigation interface");
        }

        if(activity instanceof PhotoPassAccessibilityActions) {
            ((PhotoPassAccessibilityActions)activity).setActionBarAccessibility();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses must call setRootView in onCreateView. This runs afterwards, so a missing
        // call fails here instead of later.
        if (rootView == null) {
            throw new RuntimeException("rootView not set in onCreateView");
        }
    }

    protected final TopBar getTopBar() {
        return navCallbacks.getTopBar();
    }

    /**
     * Sets root view from onCreateView in each fragment
     */
    public void setRootView(final View rootView) {
        this.rootView = rootView;
    }

    /**
     * Shows the given error banner.
     */
    protected final void showErrorBanner(final ErrorBanner errorBanner) {
        // The tag is recorded before showing, so showErrorBannerOnce will skip this tag later even
        // when the banner was first shown through this method.
        alreadyShownErrorBanners.add(errorBanner.tag);
        navCallbacks.showErrorBanner(this, errorBanner);
    }

    /**
     * Removes presently showing, tagged error banner
     */
    protected final void hideErrorBanner(final String errorBannerTag) {
        navCallbacks.hideErrorBanner(errorBannerTag);
    }

    /**
     * Shows the given banner only if a banner with the same tag has not been shown before
     * by this fragment.
     */
    protected final void showErrorBannerOnce(final ErrorBanner errorBanner) {
        final String bannerTag = errorBanner.tag;
        // Duplicates are detected per fragment instance and by tag only. The set is not kept
        // across recreation, so a new instance shows the banner again.
        if (!alreadyShownErrorBanners.contains(bannerTag)) {
            showErrorBanner(errorBanner);
        }
    }

    protected final void showActivationFailedErrorBanner(final String tag, final String message) {
        // Activation failures are shown on every call, without the once-only check, and always
        // offer retry.
        final ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder(tag, message);
        errorBannerBuilder
                .setType(ErrorBanner.Type.NORMAL)
                .withOption(ErrorBanner.Option.WITH_RETRY);
        final ErrorBanner errorBanner = errorBannerBuilder.errorBanner;
        showErrorBanner(errorBanner);
    }


    protected final void showLowMemoryErrorBanner() {
        // Because the tag is fixed, this banner appears once per fragment instance until the tag
        // is removed from the history.
        final ErrorBanner.ErrorBannerBuilder errorBannerBuilder = new ErrorBanner.ErrorBannerBuilder(ERROR_LOW_MEMORY_TAG, getString(R.string.low_memory_message));
        errorBannerBuilder.setType(ErrorBanner.Type.NORMAL);
        // The builder has no title method, so the title is set on the built instance.
        errorBannerBuilder.errorBanner.title = getString(R.string.low_memory_header);
        errorBannerBuilder.withOption(ErrorBanner.Option.NO_RETRY);
        final ErrorBanner errorBanner = errorBannerBuilder.errorBanner;
        showErrorBannerOnce(errorBanner);
    }

    /**
     * Forgets that the error banner with the given tag has been shown
     */
    protected final void clearErrorBannerHistory(final String tag) {
        // Removing a tag that was never shown does nothing.
        alreadyShownErrorBanners.remove(tag);
    }

    /**
     * Override to handle the error banner dismiss action
     */
    public void handleErrorBannerDismiss(final String tag) {
    }

    /**
     * Override to handle the error banner retry action
     */
    public void handleErrorBannerRetry(final String tag) {
    }

    public final void suppressNetworkBanner(boolean suppress) {
        navCallbacks.suppressNetworkBanner(suppress);
    }

    /**
     * Delegates online status to top-level activity
     *
     * @return true if network is reachable
     */
    @Override
    public final boolean isNetworkAvailable() {
        return navCallbacks.isNetworkReachable();
    }
}
