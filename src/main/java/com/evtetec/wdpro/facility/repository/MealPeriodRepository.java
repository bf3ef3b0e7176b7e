package com.evtetec.wdpro.facility.repository;

import com.evtetec.wdpro.facility.model.MealPeriod;

import java.util.Calendar;
import java.util.List;

/**
 * Manages the access to the meal periods of facilities
 */
public interface MealPeriodRepository {

    List<MealPeriod> findByFacilityId(String facilityId);

    List<MealPeriod> findByFacilityIdAndDate(String facilityId, Calendar date);

    /**
     * Takes the same parameters as findByFacilityIdAndDate; only the method name tells them apart.
     */
    List<MealPeriod> findByFacilityIdAndDateTime(String facilityId, Calendar date);
}
