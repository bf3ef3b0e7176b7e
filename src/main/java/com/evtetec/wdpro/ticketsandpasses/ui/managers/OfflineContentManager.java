package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;

/**
 * Manager responsible fetching the tickets and passes data.
 */
public interface OfflineContentManager {

  /**
   * Force to update the previous event.
   */
  void forceUpdatePreviousEvent();

  /**
   * Fetches Tickets and passes user data.
   *
   * @param userSwid
   *          logged-in user swid
   */
  @UIEvent
  void fetchTicketsAndPasses(String userSwid, DisneyThemePark themePark);


  /**
   * Whether the service behind this manager can currently be reached, as decided by the
   * implementing class.
   */
  boolean isServiceReachable();
}
