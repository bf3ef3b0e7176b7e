/*
 * Supplies facility details for a finder item by handing it to the resort UI manager, which does
 * the fetch; the provider keeps no state besides that manager.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config.data;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;
import com.evtetec.wdpro.facilityui.model.FinderItem;

public final class ResortDetailsProvider implements FacilityDetailsProvider<FinderItem> {

    private final ResortUIManager resortUIManager;

    public ResortDetailsProvider(final ResortUIManager resortUIManager) {
        this.resortUIManager = resortUIManager;
    }

    @Override
    public void getInformation(final FinderItem item) {
        // The manager's return value, if any, is discarded, so callers get nothing back from this
        // call.
        resortUIManager.fetchFacilityInformation(item);
    }
}
