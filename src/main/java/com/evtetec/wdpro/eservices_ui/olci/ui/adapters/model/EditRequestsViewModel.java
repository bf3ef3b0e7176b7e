/*
 * Holds the room location request options, two free-form request strings and a
 * room-ready-over-location flag. The list and the flag are final, but the list reference is stored
 * as passed, so later changes the caller makes to it show through.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;

import java.util.List;

public final class EditRequestsViewModel {
    public final List<AccommodationProfile> roomLocationRequestsList;
    public String firstRequest;
    public String secondRequest;
    public final boolean roomReadyOverLocation;

    public EditRequestsViewModel(List<AccommodationProfile> roomLocationRequestsList,
                                 String firstRequest, String secondRequest, boolean roomReadyOverLocation) {
        this.roomLocationRequestsList = roomLocationRequestsList;
        this.firstRequest = firstRequest;
        this.secondRequest = secondRequest;
        this.roomReadyOverLocation = roomReadyOverLocation;
    }
}
