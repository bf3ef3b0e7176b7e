package com.evtetec.wdpro.support.widget;

/**
 * Reads header.mHeaderViewTitle at run time, so a title swapped in via setHeaderViewTitle gets the
 * event.
 */
public final class TitleFocusEventRunnable implements Runnable {
    final SnowballHeader header;

    public TitleFocusEventRunnable(SnowballHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
        header.mHeaderViewTitle.sendAccessibilityEvent(8);
    }
}
