package com.evtetec.wdpro.photopasslib.host;

import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.PhotoPassBaseFragment;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;

/**
 * Interface which the user of the PhotoPass library must implement. This gives the library a
 * framework to use to interact with the environment.
 */
public interface Navigation {

    /**
     * Displays an error banner to the user.
     *
     * @param fragment The fragment from which the banner was requested.
     * @param banner   The {@link ErrorBanner} to be shown
     */
    void showErrorBanner(PhotoPassBaseFragment fragment, ErrorBanner banner);

    /**
     * Hides an error banner.
     * @param tag the tag of the banner
     */
    void hideErrorBanner(String tag);

    /**
     * Returns true if this device is connected to the internet.
     *
     * @return True if the device is connected to the internet.
     */
    boolean isNetworkReachable();

    /**
     * Gives the library access to the host's top bar.
     */
    TopBar getTopBar();

    /**
     * Sets whether the network banner should be suppressed.
     *
     * @param suppress True to suppress the banner, false otherwise.
     */
    void suppressNetworkBanner(boolean suppress);

}
