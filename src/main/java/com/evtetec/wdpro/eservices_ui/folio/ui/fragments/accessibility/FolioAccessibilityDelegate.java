/*
 * Accessibility delegate that checks events from the host view whose id is the pulldown button.
 * When that view loses accessibility focus, it asks the listener to make the recycler view
 * important for accessibility, and then the default event setup runs.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.fragments.accessibility;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.eservices_ui.folio.R;

/**
 * {@link AccessibilityDelegateCompat} for Folio.
 */
public final class FolioAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Stored as given with no null check; it is called only in the pulldown focus-cleared case.
     */
    private FolioAccessibilityListener listener;

    public FolioAccessibilityDelegate(FolioAccessibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (host.getId() == R.id.img_pulldown_button) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                listener.setRecyclerViewAsImportantForAccessibility();
            }
        }
        // Runs after the check on every path, so each event still gets the default data about the
        // host view.
        super.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Callback for accessibility changes in Folio.
     */
    public interface FolioAccessibilityListener {

        /**
         * Set the recycler view as important for accessibility.
         */
        void setRecyclerViewAsImportantForAccessibility();
    }
}
