package com.evtetec.wdpro.eservices_ui.olci.business;

/**
 * This interface is for various checkin environment related parameters of resort module.
 */
public interface ResortCheckInEnvironment {

    /**
     * Get the URL for the web-apis of Olci.
     *
     * @return the URL for the api node
     */
    String getCheckInWebApiUrl();

}
