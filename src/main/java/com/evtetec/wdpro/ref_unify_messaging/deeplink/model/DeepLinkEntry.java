package com.evtetec.wdpro.ref_unify_messaging.deeplink.model;

import android.app.Activity;

/**
 * Immutable model class to store Uri and Activity class information.
 */
public final class DeepLinkEntry {

    public final String uri;
    public final Class<? extends Activity> activityClass;

    /**
     * Pairs a uri string with its activity class. No validation is done, and null values are kept.
     */
    public DeepLinkEntry(String uri, Class<? extends Activity> activity) {
        this.uri = uri;
        this.activityClass = activity;
    }
}
