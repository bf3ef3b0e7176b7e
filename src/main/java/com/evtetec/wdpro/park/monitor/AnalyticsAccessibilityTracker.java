/*
 * Sends one analytics action that holds three flags: whether touch exploration is active, whether
 * Bluetooth is on, and whether a GPS or network location provider is enabled. A report goes out
 * whenever trackStatus() is called. On API 19 and above, a report also goes out each time touch
 * exploration changes, through a listener that the constructor registers.
 */
package com.evtetec.wdpro.park.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.google.common.collect.Maps;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class send tracking stats about phone accessibility settings and enable status
 */
@Singleton
public final class AnalyticsAccessibilityTracker {

    public static final String ACTION_ACCESSIBILITY = "User Settings";
    public static final String ACTION_BLUETOOTH = "bluetooth";
    public static final String ACTION_LOCATION = "location.info";
    public static final String PARAM_ACCESSIBILITY_KEY = "voiceover";

    private final AccessibilityManager accessibilityManager;
    private final AnalyticsHelper analyticsHelper;

    private Context context;

    @Inject
    public AnalyticsAccessibilityTracker(Context context, AccessibilityManager accessibilityManager, AnalyticsHelper analyticsHelper) {
        this.accessibilityManager = accessibilityManager;
        this.analyticsHelper = analyticsHelper;
        this.context = context;

        // TouchExplorationStateChangeListener is only available on API level 19 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each touch exploration change triggers a full report, with the new state passed in
            // as the accessibility flag.
            accessibilityManager.addTouchExplorationStateChangeListener(new AccessibilityManager.TouchExplorationStateChangeListener() {
                @Override
                public final void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
                    trackStatus(isTouchExplorationEnabled);
                }
            });
        }
    }

    /**
     *  track accessibility and other enabled states
     */
    public final void trackStatus() {
        // Reads the current touch exploration state so that a report can be sent without waiting
        // for a state change.
        boolean enabled = accessibilityManager.isTouchExplorationEnabled();
        trackStatus(enabled);
    }

    public final void trackStatus(boolean isAccessibilityEnabled) {
        // The reported flag is true only when the accessibility manager is enabled and touch
        // exploration is on; for example, a manager that is enabled with touch exploration off
        // gives false.
        isAccessibilityEnabled = accessibilityManager.isEnabled() && isAccessibilityEnabled ? true : false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as enabled when either the GPS provider or the network provider is on,
        // and it is reported as "Always" or "Never" rather than through getBooleanAsString.
        boolean locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.d("ACCESSIBILITY_SERVICE", String.valueOf(isAccessibilityEnabled));
        boolean bluetoothEnabled = false;
        // getDefaultAdapter returns null on devices without Bluetooth, so those devices report
        // Bluetooth as disabled.
        if (BluetoothAdapter.getDefaultAdapter() !=null){
            bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        }

        // The Bluetooth and location action constants double as parameter keys here, while
        // PARAM_ACCESSIBILITY_KEY names the accessibility parameter.
        analyticsHelper.trackAction(ACTION_ACCESSIBILITY,
                Maps.immutableEntry(PARAM_ACCESSIBILITY_KEY, AnalyticsConstants.getBooleanAsString(isAccessibilityEnabled)),
                Maps.immutableEntry(ACTION_BLUETOOTH, AnalyticsConstants.getBooleanAsString(bluetoothEnabled)),
                Maps.immutableEntry(ACTION_LOCATION, (locationEnabled) ?  "Always" : "Never")
 );
    }
}
