package com.evtetec.wdpro.eservices_ui.dine_plans.business;

import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;

import java.io.IOException;

/**
 * Implemented by DinePlansApiClientImpl; the UI manager calls it only for checked-in reservations.
 */
public interface DinePlansApiClient {
  /**
   * Fetches the dine plans entitlements for a given travel plan id.
   *
   * @param travelPlanId
   * @return the entitlements for this travel plan.
   * @throws IOException
   */
  DinePlansDetails fetchDinePlansDetails(String travelPlanId) throws IOException;

}
