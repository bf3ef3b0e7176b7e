/*
 * Runnable that, when run, sends a view-focused accessibility event from the held view, so
 * accessibility services treat it as newly focused.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class FocusEventRunnable implements Runnable {

    final View view;

    public FocusEventRunnable(View focusEventView) {
        view = focusEventView;
    }

    @Override
    public void run() {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
