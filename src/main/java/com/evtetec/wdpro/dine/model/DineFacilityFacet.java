/*
 * Plain serializable holder for one facet of a dining facility: category, id, value and icon
 * resource.
 */
package com.evtetec.wdpro.dine.model;

import java.io.Serializable;

public final class DineFacilityFacet implements Serializable {
    public String m_id;
    public String mFacetCategory;
    public String mFacetId;
    public String mFacetValue;
    public int mIconResourceId;
    public String mFacilityId;
}
