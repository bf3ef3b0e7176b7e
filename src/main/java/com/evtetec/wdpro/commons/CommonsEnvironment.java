package com.evtetec.wdpro.commons;

/**
 * This is the main commons environment interface.
 *
 */
public interface CommonsEnvironment {

    /**
     * Base address that service requests are built on. Implementations decide its value.
     */
    public String getServiceBaseUrl();

}
