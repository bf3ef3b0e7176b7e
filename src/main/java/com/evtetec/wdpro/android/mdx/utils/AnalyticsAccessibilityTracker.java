/*
 * Reports to analytics whether touch exploration is active. The constructor attaches a listener to
 * the AccessibilityManager, and each state change calls trackStatus. trackStatus sends one "User
 * Settings" action, with the accessibility parameter built from the manager's overall enabled flag
 * and the reported flag. Nothing is sent at construction: the first report comes with the first
 * state change or with a direct trackStatus call.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.google.common.collect.Maps;

/**
 * This class tracks the accessibility status change for the analytics collection.
 *
 */
public final class AnalyticsAccessibilityTracker {

   
    public static final String ACTION_ACCESSIBILITY = "User Settings";
    public static final String PARAM_ACCESSIBILITY_KEY = "accessibility";
    public final AccessibilityManager accessibilityManager;
    private final AnalyticsHelper analyticsHelper;
    

    /**
     * Registers for touch exploration state changes and tracks each change for analytics collection.
     *
     */
   
    public AnalyticsAccessibilityTracker(final AccessibilityManager accessibilityManager, 
            final AnalyticsHelper analyticsHelper) {
        this.accessibilityManager = accessibilityManager;
        this.analyticsHelper = analyticsHelper;
        // Each tracker instance registers its own listener, so two trackers on the same manager
        // would each report every change.
        accessibilityManager.addTouchExplorationStateChangeListener(new AccessibilityManager.TouchExplorationStateChangeListener() {
           
           @Override
           public void onTouchExplorationStateChanged(boolean enabled) {
               trackStatus(enabled);           
           }
       });
    }

    public final void trackStatus(boolean isTouchExploreEnabled) {
        // Both flags must be true: touch exploration reported as enabled while the manager as a
        // whole is disabled is still sent as false.
        final boolean accessibilityServiceEnabled = accessibilityManager.isEnabled() && isTouchExploreEnabled;
        analyticsHelper.trackAction(ACTION_ACCESSIBILITY, Maps.immutableEntry(PARAM_ACCESSIBILITY_KEY,
                AnalyticsConstants.getBooleanAsString(accessibilityServiceEnabled)));
    }


}
