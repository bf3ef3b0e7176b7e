package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * DTO class to hold the view area details
 */
public final class ViewAreaDTO {
    public String id;
    private String type;
    public String name;
    /**
     * A view area can carry several points, each a latitude and longitude pair.
     */
    public List<ViewAreaLocationDTO> coordinates;

    public static final class ViewAreaLocationDTO {
        public double latitude;
        public double longitude;
    }
}
