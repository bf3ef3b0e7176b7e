package com.evtetec.wdpro.opp.dine.review.util;

/**
 * Util interface used to get client specific strings to show "Im Here Campaign" notifications
 */
public interface ImHereCampaignNotificationStrings {

   String getNotificationHeaderValue();

   /**
    * Returns the body text with restaurantName inserted into it.
    */
   String getNotificationBodyValue(String restaurantName);
}
