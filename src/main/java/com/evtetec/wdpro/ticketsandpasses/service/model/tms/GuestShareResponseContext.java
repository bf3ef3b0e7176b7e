/*
 * Serializable response context carrying a profile id and an optional guest type read from the
 * JSON key "guest_type".
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestShareResponseContext implements Serializable {

    public String profileId;
    @SerializedName("guest_type")
    private Optional<GuestShareRequestContext.GuestType> guestType;

}
