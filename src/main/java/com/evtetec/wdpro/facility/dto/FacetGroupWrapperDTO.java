package com.evtetec.wdpro.facility.dto;

import java.util.List;

/**
 * The facet groups that apply to the facilities of the given types.
 */
public final class FacetGroupWrapperDTO {

    /**
     * The facets of one category with the category's legend.
     */
    public static final class FacetGroupDTO {
        public String category;
        public String legend;
        public List<FacetDTO> facets;
    }

    public List<String> types;
    public List<FacetGroupDTO> facetGroups;
}
