package com.evtetec.wdpro.eservices_ui.dine_plans.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface DinePlansUIManager {

  /**
   * Carries the fetched DinePlansDetails on success, or the exception that stopped the fetch.
   */
  public final class DinePlansEvent extends ResponseEvent<DinePlansDetails> {
  }

  /**
   * Fetches the dine plans entitlements for the reservation with the given number.
   *
   * @param reservationNumber
   */
  @UIEvent
  DinePlansEvent fetchDinePlans(String reservationNumber);

}
