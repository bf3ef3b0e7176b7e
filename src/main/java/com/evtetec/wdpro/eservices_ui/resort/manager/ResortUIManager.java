/*
 * Declares how resort reservation view models are loaded, either by reservation number or from a
 * facility finder item, each wrapped in its own event type. It also declares a cache invalidation
 * tied to the "MyPlans" region.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface ResortUIManager {

    @UIEvent
    ResortReservationEvent fetchReservationDetails(String reservationNumber);

    final class ResortReservationEvent extends ResponseEvent<ResortReservationViewModel> {

    }

    @UIEvent
    ResortReservationForFacilityEvent fetchReservationForFacility(FinderItem finderItem);

    final class ResortReservationForFacilityEvent extends ResponseEvent<ResortReservationViewModel> {

    }

    /**
     * In the implementation, this sets forceRefresh on the reservation retriever.
     */
    @CacheEvict(regions = "MyPlans")
    void invalidateCache();

}
