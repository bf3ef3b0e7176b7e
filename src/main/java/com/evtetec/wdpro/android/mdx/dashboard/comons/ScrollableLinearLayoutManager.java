/*
 * A LinearLayoutManager whose scrolling can be switched off at runtime through one public flag
 * that covers both directions.
 */
package com.evtetec.wdpro.android.mdx.dashboard.comons;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that adds the functionality to enable/disable scrolling
 **/
public class ScrollableLinearLayoutManager extends LinearLayoutManager {
    /**
     * Read on every canScroll call, so a change takes effect at the next scroll check; it defaults
     * to true. It can only narrow the base answer and never enables a direction the orientation
     * disallows.
     */
    public boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
