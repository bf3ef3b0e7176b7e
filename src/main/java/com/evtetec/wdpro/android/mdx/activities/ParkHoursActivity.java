/*
 * Shows the park hours fragment as this activity's first screen, without pushing it onto the back
 * stack.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.park_hours.ParkHoursFragment;

/**
 * Activity that presents park hours as its first fragment
 *
 */
public class ParkHoursActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; on recreation the saved fragment is restored instead of being
        // added again.
        if(savedInstanceState == null) {
            navigator.to(new ParkHoursFragment()).noPush().navigate();
        }
    }
}
