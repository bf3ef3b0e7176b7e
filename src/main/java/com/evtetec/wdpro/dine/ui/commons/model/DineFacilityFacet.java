/*
 * A serializable holder of one facet's id, category, value and icon resource, set through public
 * fields.
 */
package com.evtetec.wdpro.dine.ui.commons.model;

import java.io.Serializable;

/**
 * The Class DineFacilityFacet.
 */
public final class DineFacilityFacet implements Serializable {
  public String m_id;
  public String mFacetId;
  public String mFacetCategory;
  public String mFacetValue;
  public int mIconResourceId;

  private String mFacilityId;

}
