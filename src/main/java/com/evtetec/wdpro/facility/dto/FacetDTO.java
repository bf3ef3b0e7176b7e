package com.evtetec.wdpro.facility.dto;

/**
 * A facet of a facility (a trait it can be filtered by) in its category.
 */
public final class FacetDTO {
    public String id;
    public String urlFriendlyId;
    public String value;
    public String category;
    public String subCategory;
}
