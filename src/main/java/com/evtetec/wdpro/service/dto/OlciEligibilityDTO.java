package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;

/**
 * Online check-in eligibility of a resort reservation as the itinerary service sends it.
 */
public final class OlciEligibilityDTO {
    public int leadTime;
    public Optional<String> status = Optional.absent();
    public Optional<String> startTime = Optional.absent();
    public Optional<String> startDate = Optional.absent();
}
