/*
 * Shows or hides a header as a ScrollViewMdx scrolls, comparing the new scroll origin with the old
 * one and with the header's current height.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

import android.view.View;

import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;

/**
 * Shows or hides the header as a {@link ScrollViewMdx} scrolls.
 */
public final class QuickReturnScrollViewListener implements ScrollViewMdx.OnScrollViewListener {

    private final View hideableView;

    private final QuickReturnScrollManager scrollManager;
    private final QuickReturnScrollManager.SnowballHeaderVisibilityListener listener;

    public QuickReturnScrollViewListener(QuickReturnScrollManager scrollManager, View view, QuickReturnScrollManager.SnowballHeaderVisibilityListener listener) {
        this.scrollManager = scrollManager;
        this.hideableView = view;
        this.listener = listener;
    }

    @Override
    public void onScrollChanged(View v, int l, int newScrollOrigin, int oldl, int oldScrollOrigin) {
        // Read on every event, so the threshold follows the header's current height.
        int height = hideableView.getHeight();

        QuickReturnScrollManager.SnowballHeaderVisibilityListener listener = this.listener;
        // Any upward scroll shows the header, and the listener is called on each such event, not
        // only when visibility changes.
        if (newScrollOrigin < oldScrollOrigin) {
            listener.onShow();
        } else if (newScrollOrigin > height) {
            listener.onHide();
        }
    }
}
