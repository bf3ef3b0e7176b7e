package com.evtetec.wdpro.analytics;

/**
 * Interface to provide the analytics model information
 */
public interface AnalyticsModelProvider {

    /**
     * Provides the analytics model.
     *
     * @return An AnalyticsModel
     */
    AnalyticsModel getAnalyticsModel();

}
