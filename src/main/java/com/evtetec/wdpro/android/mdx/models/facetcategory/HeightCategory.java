package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.facilityui.model.FacetCategory;

/**
 * HeightCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Height facet category.
 */
public enum HeightCategory implements FacetCategory {
	/**
	 * This is the only constant, and it carries its own facet type, ANY_HEIGHT, instead of
	 * UNTYPED.
	 */
	ANY_HEIGHT(FacetCategoryTypes.ANY_HEIGHT, R.string.height_category_any_height);

	private FacetCategoryTypes categoryType;
	private int valueResourceId;
	
	private HeightCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
