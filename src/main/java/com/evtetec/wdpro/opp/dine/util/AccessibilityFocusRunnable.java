package com.evtetec.wdpro.opp.dine.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * When run, moves the accessibility focus onto the view, if it is still attached to the window.
 */
public final class AccessibilityFocusRunnable implements Runnable {

    final View view;

    public AccessibilityFocusRunnable(View accessibilityFocusView) {
        view = accessibilityFocusView;
    }

    @Override
    public void run() {
        if (view.isAttachedToWindow()) {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }
}
