package com.evtetec.wdpro.beaconservices.di;

/**
 * Implemented by the application, so that system-created services and receivers can reach the
 * BeaconServicesComponent.
 */
public interface BeaconServicesComponentProvider {
    BeaconServicesComponent getBeaconServicesComponent();
}
