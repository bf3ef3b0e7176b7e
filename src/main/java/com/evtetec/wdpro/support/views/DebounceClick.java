package com.evtetec.wdpro.support.views;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Accepts a click on a view only when the last accepted click on the same view is at least the
 * delay ago, so a double tap runs an action once.
 */
final class DebounceClick {

    private final long delay;
    private final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    DebounceClick(long delay) {
        this.delay = delay;
    }

    /**
     * @param view the clicked view
     * @return true when the click is accepted
     */
    boolean debounceClick(View view) {
        long now = SystemClock.uptimeMillis();
        Long lastClick = lastClickTimes.get(view);
        if (lastClick != null && now - lastClick < delay) {
            return false;
        }
        lastClickTimes.put(view, now);
        return true;
    }
}
