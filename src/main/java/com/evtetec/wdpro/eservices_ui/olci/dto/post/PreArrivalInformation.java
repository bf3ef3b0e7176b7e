/*
 * Pre-arrival part of the check-in request: notification email and phone, and the arrival time
 * under the JSON key "arrivalDepartureInfo".
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import com.evtetec.wdpro.eservices_ui.olci.dto.PreArrivalDepartureInfo;
import com.google.gson.annotations.SerializedName;

public final class PreArrivalInformation {
    public String emailAddress;
    public String mobilePush;
    public String mobilePhoneNumber;
    @SerializedName("arrivalDepartureInfo")
    public PreArrivalDepartureInfo departureInfo;
}
