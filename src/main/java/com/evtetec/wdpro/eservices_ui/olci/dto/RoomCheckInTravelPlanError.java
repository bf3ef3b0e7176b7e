/*
 * Server error whose JSON "travelPlanSegmentDetails" object is parsed into a room check-in error.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import com.evtetec.wdpro.httpclient.ServerError;
import com.google.gson.annotations.SerializedName;

public class RoomCheckInTravelPlanError extends ServerError {

    @SerializedName("travelPlanSegmentDetails")
    public RoomCheckInError roomCheckInError;

}
