/*
 * Shows and hides a loader view. While activationInProgress is set, requestCloseLoader does
 * nothing, and resetRunnable, when run by whoever schedules it, hides the loader regardless and
 * clears the flag.
 */
package com.evtetec.wdpro.photopasslib.util;

import android.view.View;

/**
 * Handles the display and dismissal of the loading progress bar for the Gallery view.
 */
public final class PhotoPassLoaderGalleryManager {

    private static final int LOADER_TIMEOUT = 30000; //30seconds in ms

    public View loaderView;
    public boolean activationInProgress;
    public Runnable resetRunnable;

    public PhotoPassLoaderGalleryManager(View loaderView) {
        this.loaderView = loaderView;
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                if(PhotoPassLoaderGalleryManager.this.loaderView != null) {
                    closeLoader();
                }
                activationInProgress = false;
            }
        };
    }

    public void requestCloseLoader() {
        // While an activation is in progress, closing is left to resetRunnable.
        if (!activationInProgress) {
            closeLoader();
        }
    }

    public synchronized void closeLoader() {
        loaderView.setVisibility(View.GONE);
    }

    public void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }
}
