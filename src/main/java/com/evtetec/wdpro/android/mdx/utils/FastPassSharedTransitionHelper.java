/*
 * Requests activity and content transitions on the activity's window and makes its decor
 * background transparent. requestFeature must run before content is set, so construct this before
 * setContentView.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

/**
 * Helper for FastPassSharedTransition
 */
public final class FastPassSharedTransitionHelper {
    private Activity activity;

    public FastPassSharedTransitionHelper(Activity activity) {

        this.activity = activity;

        this.activity.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        this.activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        this.activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }
}
