/*
 * Holds an icon resource id, a text resource id and the click listener to run. All three fields
 * are public and can be reassigned.
 */
package com.evtetec.wdpro.android.mdx.views.cta;

import android.view.View;

public final class CallToAction {
    public int iconResource;
    public int textResource;
    public View.OnClickListener onClickListener;

    public CallToAction(int iconResource, int textResource, View.OnClickListener onClickListener) {
        this.iconResource = iconResource;
        this.textResource = textResource;
        this.onClickListener = onClickListener;
    }
}
