package com.evtetec.wdpro.beaconanalytics.models;

/**
 * Implementations of this interface provide the base URL of the apim host, which is used to build
 * and classify URLs that are intended for the apim host.
 */
public interface ApimEnvironment {

    /**
     * Retrieve the base URL of the apim host for the current environment.
     *
     * @return should return base url for the apim host for the current environment
     */
    String getApimServiceBaseUrl();
}
