/*
 * Sends a view-focused accessibility event from the title switcher of the SnowballHeader given at
 * construction, each time it runs.
 */
package com.evtetec.wdpro.support.widget;

import android.view.accessibility.AccessibilityEvent;

public final class TitleFocusEventRunnable implements Runnable {
    final SnowballHeader header;

    public TitleFocusEventRunnable(SnowballHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Reads the field directly, so a switcher swapped in through setHeaderViewTitle is the one
        // that sends the event.
        header.mHeaderViewTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
