/*
 * Wraps one SystemError; unlike the other types here, it is not Parcelable.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

public final class RoomCheckInError {
    public SystemError systemError;

    public RoomCheckInError() {
    }
}
