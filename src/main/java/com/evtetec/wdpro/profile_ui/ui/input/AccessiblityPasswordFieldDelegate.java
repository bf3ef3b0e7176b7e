/*
 * Gives a FloatLabelTextField a spoken description that depends on whether it holds text. On a
 * window-content-changed accessibility event, the host's content description is rebuilt from the
 * empty or filled format resource, with the hint resource filled in as its argument. This happens
 * before the default event setup runs.
 */
package com.evtetec.wdpro.profile_ui.ui.input;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.support.input.FloatLabelTextField;

public final class AccessiblityPasswordFieldDelegate extends View.AccessibilityDelegate {
    private int emptyState;
    private int filledState;
    private int hintText;

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            // The host must be a FloatLabelTextField or the cast throws, and text that is only
            // whitespace counts as empty.
            if (((FloatLabelTextField) host).getText().toString().trim().isEmpty()) {
                ((FloatLabelTextField) host).setContentDescription(getMessage(host, emptyState, hintText));
            } else {
                ((FloatLabelTextField) host).setContentDescription(getMessage(host, filledState, hintText));
            }
        }
        super.onInitializeAccessibilityEvent(host, event);
    }

    private static CharSequence getMessage(View host, int message, int hintText) {
        return host.getResources().getString(message, host.getResources().getString(hintText));
    }

    public AccessiblityPasswordFieldDelegate(int emptyStateText, int filledStateText, int hintText) {
        emptyState = emptyStateText;
        filledState = filledStateText;
        this.hintText = hintText;
    }
}
