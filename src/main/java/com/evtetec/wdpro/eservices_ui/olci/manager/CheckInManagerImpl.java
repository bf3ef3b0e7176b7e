/*
 * Carries out check-in reads and writes through the room check-in API client, passing the
 * signed-in user's id from the authentication manager with each request. Caught failures are
 * stored in the returned event rather than thrown, so callers inspect its result, success flag or
 * exception.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import android.text.TextUtils;

import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClient;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import java.io.IOException;

import javax.inject.Inject;

public final class CheckInManagerImpl implements CheckInManager {

    private final RoomCheckInApiClient roomCheckInApiClient;
    private final AuthenticationManager authenticationManager;

    @Inject
    public CheckInManagerImpl(RoomCheckInApiClient roomCheckInApiClient,
                              AuthenticationManager authenticationManager) {

        this.roomCheckInApiClient = roomCheckInApiClient;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public CheckInEvent getCheckInData(String travelPlanningSegmentId) {
        CheckInEvent checkInEvent = new CheckInEvent();

        // A null or empty id skips the request, returning an event with neither result nor
        // exception set.
        if (!TextUtils.isEmpty(travelPlanningSegmentId)) {
            try {
                final RoomCheckInDetails roomCheckInDetails = roomCheckInApiClient.fetchRoomCheckInDetails(authenticationManager
                        .getUserSwid(), travelPlanningSegmentId);
                checkInEvent.setResult(roomCheckInDetails);
            } catch (Exception ex) {
                checkInEvent.setException(ex);
            }
        }

        return checkInEvent;
    }

    @Override
    public PostCheckInEvent postCheckInData(final GuestCheckInDetails guestCheckInDetails) {
        PostCheckInEvent postCheckInEvent = new PostCheckInEvent();

        try {
            roomCheckInApiClient.postRoomCheckInDetails(authenticationManager.getUserSwid(), guestCheckInDetails);
            // Set only after the post call returns; only IOException is caught below, so other
            // exceptions reach the caller.
            postCheckInEvent.success = true;
        } catch (IOException e) {
            postCheckInEvent.setException(e);
        }

        return postCheckInEvent;
    }
}
