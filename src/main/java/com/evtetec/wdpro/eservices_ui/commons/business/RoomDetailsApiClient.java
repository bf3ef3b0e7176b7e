/*
 * Declares the single blocking call that looks up room details for a reservation at a facility.
 */
package com.evtetec.wdpro.eservices_ui.commons.business;

import com.evtetec.wdpro.eservices_ui.commons.dto.RoomDetails;

import java.io.IOException;

public interface RoomDetailsApiClient {

    RoomDetails fetchRoomDetails(String reservationNumber, String facilityId) throws IOException;
}
