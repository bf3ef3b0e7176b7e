/*
 * Contract for a keyed configuration store that loads from a string and pushes values to
 * per-property listeners.
 */
package com.evtetec.wdpro.beaconservices.manager;

public interface BeaconConfig {

    interface Listener {
        void onHandleConfig(Object value);
    }

    Object getConfig(String property);

    void loadFrom(String configString);

    Listener registerListener(String property, Listener listener);

}
