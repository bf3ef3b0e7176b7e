package com.evtetec.wdpro.park.dashboard.commons;

/**
 * A dashboard row or section that reports an id in the dashboard page analytics.
 */
public interface AnalyticsCardId {

    /**
     * @return the analytics id of the card, null for none
     */
    String getAnalyticsCardId();
}
