package com.evtetec.wdpro.eservices_ui.commons.business;

/**
 * Interface to obtain the Room Details API url.
 */
public interface RoomDetailsEnvironment {

    /**
     * Base URL to which the client appends API_PATH.
     */
    String getRoomDetailsApiUrl();
}
