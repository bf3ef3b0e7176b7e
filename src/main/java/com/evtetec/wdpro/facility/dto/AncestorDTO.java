package com.evtetec.wdpro.facility.dto;

/**
 * A facility that contains another one (its park, land, resort, ...).
 */
public final class AncestorDTO {
    public String id;
    public FacilityDTO.DataFacilityType type;
}
