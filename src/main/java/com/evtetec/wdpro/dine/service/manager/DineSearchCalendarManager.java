package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.model.DineSearchCalendarPresenter;

/**
 * This Manager Interface allows access to search calendar data
 * on the dining module
 */
public interface DineSearchCalendarManager {

    /**
     * Method which allows us to retrieve search calendar information
     * @param facilityId    The location in which we want to search
     * @return              A DineSearchCalendarPresenter instance
     *                      which contains the search calendar information
     */
    public DineSearchCalendarPresenter retrieveSearchCalendarInfo(String facilityId);
}
