package com.evtetec.wdpro.facility.dto;

/**
 * A building of a facility and where it stands.
 */
public final class BuildingsDTO {
    public String id;
    public String name;
    public double latitude;
    public double longitude;
}
