package com.evtetec.wdpro.beaconanalytics.di;

/**
 * Implemented by the application, so that system-created receivers can reach the
 * BeaconAnalyticsComponent.
 */
public interface BeaconAnalyticsComponentProvider {
    BeaconAnalyticsComponent getBeaconAnalyticsComponent();
}
