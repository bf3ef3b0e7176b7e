package com.evtetec.wdpro.eservices_ui.olci.business;

import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;

import java.io.IOException;

/**
 * This interface contains the room check in resort APIs.
 */
public interface RoomCheckInApiClient {

    /**
     * Gets room check-in details from the server.
     * @param swid guest swid
     * @param travelPlanSegmentId travel plan segment id
     * @return {@link RoomCheckInDetails} dto with room checkin data
     * @throws IOException if error
     */
    RoomCheckInDetails fetchRoomCheckInDetails(String swid, String travelPlanSegmentId) throws IOException;

    /**
     * Post the guest check in details.
     *
     * @param swid the swid
     * @param guestCheckInDetails Dto for guest checkin details
     * @throws IOException when there are io exceptions
     */
    @CacheEvict(regions = "MyPlans")
    void postRoomCheckInDetails(String swid, GuestCheckInDetails guestCheckInDetails) throws IOException;

}
