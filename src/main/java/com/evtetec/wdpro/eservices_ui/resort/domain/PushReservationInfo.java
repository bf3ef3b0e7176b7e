/*
 * Serializable holder for a pushed reservation; Gson reads the JSON key TravelPlanSegmentId into
 * travelPlanSegmentId.
 */
package com.evtetec.wdpro.eservices_ui.resort.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushReservationInfo implements Serializable {

    @SerializedName("TravelPlanSegmentId")
    public String travelPlanSegmentId;

    private String swid;
}
