package com.evtetec.wdpro.ref_unify_messaging.listener;

import android.app.Activity;
import android.net.Uri;

/**
 * Interface for handling URL deep links from an activity.
 */
public interface DeepLinkIntentProvider {

    /**
     * Called with the activity to act from and the deep link Uri.
     */
    void handleDeepLinking(Activity activity, Uri urlUri);

}
