/*
 * Base for PhotoPass screens. It gets shared services from the application's component and keeps
 * track of network reachability. onResume restarts the reachability monitor and the cached-media
 * updater, refreshes the cached reachability, and shows a network banner whose message and delay
 * depend on the screen; onPause stops both. Fragment error banners go through showErrorBanner,
 * which weighs them against network banners. Back presses go first to the fragment in the content
 * frame. Subclasses assign topBar and currentFragment.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerController;
import com.evtetec.wdpro.photopasslib.ui.NetworkBannerController;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBackButtonFragment;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerMedialistLoaderFragment;
import com.evtetec.wdpro.support.activities.SwipeToDismissActivity;
import com.evtetec.wdpro.support.dialog.Banner;

public abstract class PhotoPassBaseActivity extends SwipeToDismissActivity implements Navigation, TopBar.TopBarListener {

    public static final String DISMISS_ACTION_ANALYTICS = "Dismiss";

    private static final String ERROR_FETCHING_ENTITLEMENT = "errorFetchingEntitlement";
    private static final int DEFAULT_DELAY_TIME_FOR_MSG_BANNER = 0;

    protected PhotoPassComponent photoPassComponent;
    protected TopBar topBar;
    protected Fragment currentFragment;

    private ReachabilityMonitor reachabilityMonitor;
    /**
     * Cached copies of the monitor's last event and its reachable flag, both refreshed by
     * isNetworkReachable.
     */
    private boolean isNetworkReachable;
    private ReachabilityMonitor.NetworkReachabilityEvent event;

    private ErrorBannerController errorBannerController;
    private NetworkBannerController networkBannerController;

    private PhotoPassLastCachedMediaUpdater ppLastCachedMediaUpdater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must implement PhotoPassComponentProvider, or this cast throws
        // ClassCastException.
        photoPassComponent = ((PhotoPassComponentProvider) getApplicationContext()).getPhotoPassComponent();
        reachabilityMonitor = photoPassComponent.getReachabilityMonitor();
        ppLastCachedMediaUpdater = photoPassComponent.getPhotoPassCachedMediaUpdater();
        LocationMonitor mLocationMonitor = photoPassComponent.getLocationMonitor();

        networkBannerController = new NetworkBannerController(this, analyticsHelper, mLocationMonitor);

        // The controller gets the saved state, which holds the banner stored under "error_banner"
        // in onSaveInstanceState. A fragment counts as active only if it is the same instance as
        // currentFragment.
        errorBannerController = new ErrorBannerController(this, savedInstanceState) {
            @Override
            protected final boolean isAnActiveFragment(PhotoPassBaseFragment fragment) {
                return fragment == currentFragment;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ppLastCachedMediaUpdater.onResume();
        reachabilityMonitor.startMonitor();
        event = reachabilityMonitor.previousEvent;
        isNetworkReachable = isNetworkReachable();

        // Each resume clears any entitlement-fetch error banner left over from before.
        errorBannerController.hideErrorBannerFragmentIfVisible(ERROR_FETCHING_ENTITLEMENT);
        // No network banner is shown while the gallery's filter panel is open.
        if (!(currentFragment instanceof PhotoPassGalleryFragment) || !((PhotoPassGalleryFragment) currentFragment).ppHideShowFilter.isShowing()) {
            // Media screens (the viewer, the gallery and the list loader) show the media-list load
            // error with no delay.
            if (this instanceof PhotoPassViewerActivity
                    || currentFragment instanceof PhotoPassGalleryFragment
                    || currentFragment instanceof PhotoPassViewerMedialistLoaderFragment) {
                networkBannerController.showNetworkBannerIfNeeded(event, R.string.pp_media_list_load_error, 0);
            } else if(this instanceof PhotoPassQRCodeGeneratorActivity){ // banner is delayed by the long animation time
                // On the QR code screen the banner waits for the system's long animation time, so
                // it appears after the screen's animation.
                int delayTimeForNBShown = getResources().getInteger(android.R.integer.config_longAnimTime);
                networkBannerController.showNetworkBannerIfNeeded(event, R.string.common_no_internet_connection, delayTimeForNBShown);

            } else {
                networkBannerController.showNetworkBannerIfNeeded(event, R.string.common_no_internet_connection, DEFAULT_DELAY_TIME_FOR_MSG_BANNER);
            }
        }
    }

    @Override
    public void onPause() {
        ppLastCachedMediaUpdater.onPause();
        reachabilityMonitor.stopMonitor();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle lastSavedInstanceState) {
        super.onSaveInstanceState(lastSavedInstanceState);
        lastSavedInstanceState.putSerializable("error_banner", errorBannerController.errorBanner);
    }

    /**
     * Called when Back is pressed on Android device. Delegates to the current fragment for handling such event.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        boolean handled = false;

        // A true return means the fragment consumed Back, so the activity's default handling is
        // skipped.
        if (fragment != null && fragment instanceof PhotoPassBackButtonFragment) {
            handled = ((PhotoPassBackButtonFragment) fragment).handleBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean isNetworkReachable() {
        event = reachabilityMonitor.previousEvent;
        // A null event, meaning no reading yet, counts as unreachable.
        isNetworkReachable = event != null && event.reachable;
        return isNetworkReachable;
    }

    @Override
    public final void showErrorBanner(PhotoPassBaseFragment fragment, ErrorBanner banner) {
        // Uses the flag cached at the last isNetworkReachable call. While offline, the media-list
        // load error is dropped by comparing message text. Any other message passes this check.
        if (isNetworkReachable || !banner.message.equals(getString(R.string.pp_media_list_load_error))) {
            // A network banner with the same tag already showing makes this error redundant.
            if (!networkBannerController.isNetworkBannerVisible(banner.tag)) {
                // A visible no-internet banner is dismissed so the error banner takes its place.
                if (networkBannerController.isNetworkBannerVisible("NO_INTERNET_CONNECTION")) {
                    Banner.dismissCurrentBanner();
                }
                errorBannerController.showErrorBannerFragment(fragment, banner);
            }
        }
    }

    @Override
    public final void hideErrorBanner(String tag) {
        errorBannerController.hideErrorBannerFragmentIfVisible(tag);
    }

    @Override
    public final void suppressNetworkBanner(boolean isSuppressing) {
        // Passing false does nothing; it does not bring a dismissed banner back.
        if (isSuppressing) {
            Banner.dismissCurrentBanner();
        }
    }

    @Override
    public final void onUpClicked() {
        // Tracks the dismiss action before closing; onBackClicked closes without tracking.
        analyticsHelper.trackAction(DISMISS_ACTION_ANALYTICS);
        finish();
    }

    /**
     * {@link TopBar.TopBarListener}
     */
    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public final TopBar getTopBar() {
        return topBar;
    }

}
