package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.facilityui.navigation.ParkHoursNavigationEntries;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.ParkEarlyAdmissionFragment;

/**
 * Park-hours navigation entries for the facility config; only early admission is provided.
 */
final class FinderModule$4$1 implements ParkHoursNavigationEntries {

	final FinderModule$4 facilityConfig;
    FinderModule$4$1(FinderModule$4 facilityConfig) {
        this.facilityConfig = facilityConfig;       
    }

    public FragmentNavigationEntry getEarlyAdmissionOptionsNavigationEntry() {
        // A new ParkEarlyAdmissionFragment is built on each call, so entries never share a
        // fragment instance.
        FragmentNavigationEntry.Builder builder = new FragmentNavigationEntry.Builder(new ParkEarlyAdmissionFragment());
        builder.noPush = true;
        return builder.build();
    }

}
