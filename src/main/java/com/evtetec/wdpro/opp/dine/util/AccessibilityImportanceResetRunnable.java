/*
 * Runnable that, when run, sets the held view's accessibility importance back to auto, so the
 * system decides again whether accessibility services see it.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.view.View;

public final class AccessibilityImportanceResetRunnable implements Runnable {

    final View view;

    public AccessibilityImportanceResetRunnable(View accessibilityView) {
        view = accessibilityView;
    }

    @Override
    public void run() {
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }
}
