/*
 * Declares the UI-event call that turns a room's check-in details into a map from guest reference
 * values to avatar images, delivered in an AvatarEvent.
 */
package com.evtetec.wdpro.eservices_ui.olci.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.HashMap;

public interface AvatarManager {

    @UIEvent
    public AvatarEvent getGuestsAvatars(RoomCheckInDetails roomCheckInDetails);

    public final class AvatarEvent extends ResponseEvent<HashMap<String, String>> {

    }
}
