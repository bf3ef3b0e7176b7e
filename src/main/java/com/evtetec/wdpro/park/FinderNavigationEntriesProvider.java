package com.evtetec.wdpro.park;

import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * Builds the navigation entries used to open finder screens.
 */
public interface FinderNavigationEntriesProvider {

    /**
     * Entry that opens the details of a facility picked in the finder.
     *
     * @param finderItem the facility picked
     * @param finderLocationDisabled true when the details should hide their location related area
     * @param filter the filter applied in the finder when the facility was picked
     */
    IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem finderItem, boolean finderLocationDisabled, FacilityFilter filter);

    /**
     * Entry for the screen that follows the splash screen, built from the intent the splash was started with.
     */
    IntentNavigationEntry getNavigationEntryFromSplash(Intent intent);
}
