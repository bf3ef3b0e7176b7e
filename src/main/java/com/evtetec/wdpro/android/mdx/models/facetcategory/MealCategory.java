package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * MealCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Meal Time facet category.
 */
public enum MealCategory implements FacetCategory {
	
	/**
	 * The string resource, not the constant name, sets the meal shown: FINE maps to breakfast,
	 * BARS to brunch, BUFFET to lunch and EVENT to dinner. All four are UNTYPED.
	 */
	FINE(FacetCategoryTypes.UNTYPED, R.string.breakfast),
	
	BARS(FacetCategoryTypes.UNTYPED, R.string.brunch),
	
	BUFFET(FacetCategoryTypes.UNTYPED, R.string.lunch),
	
	EVENT(FacetCategoryTypes.UNTYPED, R.string.dinner);

	private FacetCategoryTypes categoryType;
	private int valueResourceId;
	
	private MealCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
