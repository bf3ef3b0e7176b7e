/*
 * Linear layout manager whose vertical scrolling can be switched off by clearing scrollEnabled.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class PhotoPassGalleryLayoutManager extends LinearLayoutManager {

    /**
     * Package-private toggle; true keeps the default behavior.
     */
    boolean scrollEnabled = true;

    public PhotoPassGalleryLayoutManager(final Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

}
