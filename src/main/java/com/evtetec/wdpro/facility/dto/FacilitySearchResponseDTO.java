package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * The ids of the facilities a search found.
 */
public final class FacilitySearchResponseDTO {
    public List<String> results;
}
