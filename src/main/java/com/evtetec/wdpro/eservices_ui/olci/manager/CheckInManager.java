/*
 * Declares the two UI-event calls of online check-in: fetching a room's check-in details for a
 * travel plan segment id, and posting a guest's check-in details, each answered by its own
 * ResponseEvent subtype.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface CheckInManager {

    @UIEvent
    public CheckInEvent getCheckInData(String travelPlanningSegmentId);

    public final class CheckInEvent extends ResponseEvent<RoomCheckInDetails> {

    }


    @UIEvent
    public CheckInManager.PostCheckInEvent postCheckInData(final GuestCheckInDetails guestCheckInDetails);

    public final class PostCheckInEvent extends ResponseEvent {

    }

}
