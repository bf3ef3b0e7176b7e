package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that protects against double taps: a click that comes within the given delay
 * of the last accepted one is ignored.
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    private final long delayMillis;
    private long lastClickTime;
    private boolean clicked;

    /**
     * @param delayMillis milliseconds during which further clicks are ignored.
     */
    public SingleOnClickListener(final long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onClick(final View view) {
        final long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < delayMillis) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onSingleClick();
    }

    /**
     * Called for each accepted click.
     */
    public abstract void onSingleClick();
}
