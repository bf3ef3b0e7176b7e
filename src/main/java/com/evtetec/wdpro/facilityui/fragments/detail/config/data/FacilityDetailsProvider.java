package com.evtetec.wdpro.facilityui.fragments.detail.config.data;

import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import javax.inject.Inject;

/**
 * Starts loading the data of a detail screen; the result arrives on the bus.
 *
 * @param <T> the kind of item the screen shows
 */
public interface FacilityDetailsProvider<T> {

    void getInformation(T item);

    /**
     * Loads the facility information through the facility manager, which posts a
     * {@link FacilityUIManager.FacilityInformationEvent}.
     */
    final class DefaultFacilityDetailsProvider implements FacilityDetailsProvider<FinderItem> {

        private final FacilityUIManager facilityUIManager;

        @Inject
        public DefaultFacilityDetailsProvider(FacilityUIManager facilityUIManager) {
            this.facilityUIManager = facilityUIManager;
        }

        @Override
        public void getInformation(FinderItem item) {
            facilityUIManager.fetchFacilityInformation(item);
        }
    }
}
