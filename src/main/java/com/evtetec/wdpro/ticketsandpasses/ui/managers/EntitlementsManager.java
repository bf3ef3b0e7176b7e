package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;

/**
 * <b>Description: </b> Specific API++ entitlement calls to get the
 * entitlements.
 */
public interface EntitlementsManager {

    /**
     * Fetches the entitlements of the given user for the selected park,
     * blocking until the result is available.
     */
    EntitlementsDataEvent fetchEntitlementsSynchronously(final String swid, final DisneyThemePark selectedPark);

}
