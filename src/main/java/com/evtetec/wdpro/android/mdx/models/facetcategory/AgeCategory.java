package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.facilityui.model.FacetCategory;

/**
 * AgeCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Age facet category.
 */
public enum AgeCategory implements FacetCategory {
	/**
	 * This is the only constant, and it carries its own facet type, ALL_AGES, instead of UNTYPED.
	 */
	ALL_AGES(FacetCategoryTypes.ALL_AGES, R.string.age_category_all_ages);

	private FacetCategoryTypes categoryType;
	private int valueResourceId;
	
	private AgeCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
