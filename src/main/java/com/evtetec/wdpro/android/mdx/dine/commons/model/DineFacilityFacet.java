/*
 * Serializable holder for one facet of a facility, stored as plain string fields for its ids,
 * value and category.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.model;

import java.io.Serializable;

public final class DineFacilityFacet implements Serializable {

    public String m_id;

    public String mFacilityId;

    public String mFacetValue;

    public String mFacetCategory;

    private String mFacetId;

}
