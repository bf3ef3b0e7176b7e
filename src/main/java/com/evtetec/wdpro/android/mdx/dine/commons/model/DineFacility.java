/*
 * Extends Facility with a list of facets, a list of meal periods and a maximum party size. Both
 * lists start empty rather than null, and the size starts at zero.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.model;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.facility.model.MealPeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * The model object for a Dine Facility.
 */

public final class DineFacility extends Facility {

    public List<DineFacilityFacet> mFacets = new ArrayList<>();

    public List<MealPeriod> mMealPeriods = new ArrayList<>();

    public int mMaxPartySize;

}
