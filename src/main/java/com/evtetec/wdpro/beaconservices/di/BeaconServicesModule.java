/*
 * Empty class whose instance the BeaconServicesModule provider factories take and store.
 */
package com.evtetec.wdpro.beaconservices.di;

public final class BeaconServicesModule {
}
