/*
 * Holds one parsed product with its schedules, party-size bounds kept as strings, and a boxed
 * prePaid flag that may be null.
 */
package com.evtetec.wdpro.facility.dto;

import java.util.List;

public final class ProductDTO {
    public String id;
    public String type;
    private List<FacetDTO> facets;

    public Boolean prePaid;
    public String minPartySize;
    public String maxPartySize;
    public List<RestaurantScheduleDTO> schedules;
}
