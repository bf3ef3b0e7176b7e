/*
 * Returns search calendar data for a facility id directly, without a response event wrapper.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dine.ui.commons.model.DineSearchCalendarPresenter;

public interface DineSearchCalendarManager {

	public DineSearchCalendarPresenter retrieveSearchCalendarInfo(String facilityId);
	
}
