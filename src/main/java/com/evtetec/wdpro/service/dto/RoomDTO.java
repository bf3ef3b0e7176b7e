package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;

/**
 * The room of an accommodation as the itinerary service sends it.
 */
public final class RoomDTO {
    public Optional<String> description = Optional.absent();
    public Optional<String> typeCode = Optional.absent();
    public Optional<String> number = Optional.absent();
    public Optional<String> title = Optional.absent();
}
