package com.evtetec.wdpro.ticketsandpasses.utils;

import android.view.View;

/**
 * Announces the screen name for accessibility through the given root view.
 */
public final class ScreenAnnounceRunnable implements Runnable {
    // name will be read to the user
    final String screenName;
    // the root view
    final View rootView;

    /**
     * rootView is kept until this runnable is dropped. Each run announces screenName again.
     */
    public ScreenAnnounceRunnable(View rootView, String screenName) {
        super();
        this.rootView = rootView;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        rootView.announceForAccessibility(screenName);
    }
}
