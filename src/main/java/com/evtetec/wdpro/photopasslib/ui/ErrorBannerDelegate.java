package com.evtetec.wdpro.photopasslib.ui;

/**
 * Used to show an {@link ErrorBanner}.
 */
public interface ErrorBannerDelegate {

    /**
     * Shows the {@link ErrorBanner} declared by the builder to the user
     */
    void showBanner(final ErrorBanner.ErrorBannerBuilder errorBannerBuilder);

}
