/*
 * Pairs each physical-consideration facet with its category type and a label string resource, and
 * hands both back through the two FacetCategory getters.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.FacetCategory;

public enum PhysicalConsiderationsCategoryItem implements FacetCategory {

    HEALTH_CONCERNS(FacetCategoryTypes.HEALTH_CONCERNS, R.string.app_ride_status_health_concerns),
	EXPECTANT_MOTHERS(FacetCategoryTypes.EXPECTANT_MOTHERS, R.string.app_ride_status_pregnancies);

    private FacetCategoryTypes categoryType;
    /**
     * Android string resource id, set once in the constructor and returned unchanged by
     * getValueResourceId.
     */
    private int valueResourceId;

    private PhysicalConsiderationsCategoryItem(final FacetCategoryTypes categoryType, final int valueResourceId) {
        this.categoryType = categoryType;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public final FacetCategoryTypes getFacetCategoryType() {
        return this.categoryType;
    }


    @Override
    public final int getValueResourceId() {
        return this.valueResourceId;
    }
}
