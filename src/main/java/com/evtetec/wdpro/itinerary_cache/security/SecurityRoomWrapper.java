package com.evtetec.wdpro.itinerary_cache.security;

import com.evtetec.wdpro.service.model.resort.Room;

/**
 * An encrypted {@link Room} column of the itinerary cache.
 */
public final class SecurityRoomWrapper extends SecurityWrapper<Room> {

    public SecurityRoomWrapper(EncryptionHelper encryptionHelper) {
        super(encryptionHelper);
    }

    public SecurityRoomWrapper(EncryptionHelper encryptionHelper, Room value) {
        super(encryptionHelper, value);
    }
}
