package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.facilityui.model.FacilityType;

/**
 * Deep link actions for the finder
 *
 */
public interface FinderDeepLinkAction extends NavigationExecutor {

    /**
     * Shows Attraction in the location specified
     *
     * @param name the name of the place
     * @param id   the id of the place
     * @param location the facility type of where to find this attraction
     */
    void showAttractionInLocation(String name, int id, FacilityType location);

    /**
     * Shows Attraction in the location specified
     * @param location the facility type of where to find this attraction
     */
    void showAttractionInLocation(FacilityType location);

}
