/*
 * Turns a domain Facility into the pickup-time row model shown in a recycler list. A null facility
 * gives empty name and location strings, while the meal period name and end time are worked out by
 * OppDineUtils from the facility and the given time.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;
import com.evtetec.wdpro.opp.dine.ui.model.FacilityPickUpTimeRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppDineUtils;

/**
 * Contains Mappers objects from Bos to Ui Models.
 */
public final class RecyclerModelMapper {

  public static FacilityPickUpTimeRecyclerModel mapDomainFacilityToRecyclerModel(Facility facility,
      boolean isFacilityItemDisplayingOrderTodayMsg, Time time) {
    boolean isFacilityNull = facility == null;

    FacilityPickUpTimeRecyclerModel.Builder recyclerModelBuilder = new FacilityPickUpTimeRecyclerModel.Builder();
    recyclerModelBuilder.facilityName = (isFacilityNull) ? "" : facility.name;
    recyclerModelBuilder.locationLandArea = (isFacilityNull) ? "" : facility.locationLandArea;
    recyclerModelBuilder.locationParkResort = (isFacilityNull) ? "" : facility.locationParkResort;
    // Both meal period calls receive the facility even when it is null, so what these two fields
    // hold in that case is decided by OppDineUtils.
    recyclerModelBuilder.mealPeriodName = OppDineUtils.getMealPeriodName(facility);
    recyclerModelBuilder.mealPeriodEndTime = OppDineUtils.getMealPeriodEndTime(facility, time);
    recyclerModelBuilder.displayOrderForTodayMessage = isFacilityItemDisplayingOrderTodayMsg;

    // The builder's fields go to the constructor by position, so reordering its parameters would
    // silently swap the three String values.
    return new FacilityPickUpTimeRecyclerModel(recyclerModelBuilder.facilityName,
        recyclerModelBuilder.locationLandArea, recyclerModelBuilder.locationParkResort,
        recyclerModelBuilder.mealPeriodName, recyclerModelBuilder.mealPeriodEndTime,
        recyclerModelBuilder.displayOrderForTodayMessage);
  }

}
