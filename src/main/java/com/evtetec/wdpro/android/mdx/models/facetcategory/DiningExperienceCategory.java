/*
 * Maps each dining style to a label string resource. Three constants carry a specific facet type:
 * RESERVATIONS, QUICK and MOBILE_ORDER. The rest are UNTYPED, so code that branches on
 * getFacetCategoryType can single out only those three.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * DiningExperienceCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Dining Experience facet category.
 */
public enum DiningExperienceCategory implements FacetCategory {
	THEMED(FacetCategoryTypes.UNTYPED, R.string.special_unique_dining),
	/**
	 * The facet type RESERVATIONS_ACCEPTED has a different name from the constant, so match on the
	 * type, not the constant name, when filtering.
	 */
	RESERVATIONS(FacetCategoryTypes.RESERVATIONS_ACCEPTED, R.string.reservations_accepted),
	CHARACTER_DINING(FacetCategoryTypes.UNTYPED, R.string.character_dining),
	CASUAL(FacetCategoryTypes.UNTYPED, R.string.casual_dining),
	TABLE(FacetCategoryTypes.UNTYPED, R.string.table_service),
	QUICK(FacetCategoryTypes.QUICK, R.string.quick_service),
    FINE(FacetCategoryTypes.UNTYPED, R.string.signature_dining),
    BUFFET(FacetCategoryTypes.UNTYPED, R.string.buffet_family_style),
    EVENT(FacetCategoryTypes.UNTYPED, R.string.dining_event),
	MOBILE_ORDER(FacetCategoryTypes.MOBILE_ORDER, R.string.dining_experience_category_mobile_order);

	private FacetCategoryTypes categoryType;
	private int valueResourceId;

	private DiningExperienceCategory(FacetCategoryTypes categoryType, int valueResourceId) {
		this.categoryType = categoryType;
		this.valueResourceId = valueResourceId;
	}
	
	@Override
	public final FacetCategoryTypes getFacetCategoryType() {
		return categoryType;
	}

	@Override
	public final int getValueResourceId() {
		return valueResourceId;
	}

}
