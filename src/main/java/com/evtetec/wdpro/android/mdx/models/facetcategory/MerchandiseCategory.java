/*
 * Maps each merchandise group to a label string resource from the my_plans_ui R class. Every
 * constant uses the UNTYPED facet type, so only the constant or its resource id tells groups
 * apart. Both values are set once in the constructor.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * MerchandiseCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Merchandise facet category.
 */
public enum MerchandiseCategory implements FacetCategory {
	/**
	 * The constant names are shorter than the combined groupings their labels cover. For example,
	 * CAMERA's label resource covers camera and media.
	 */
	CAMERA(FacetCategoryTypes.UNTYPED, R.string.camera_media),
	FOOD(FacetCategoryTypes.UNTYPED, R.string.food_spirits),
	ART(FacetCategoryTypes.UNTYPED, R.string.art_collectibles),
	MICKEY_EARS(FacetCategoryTypes.UNTYPED, R.string.mickey_ears),
	TOYS(FacetCategoryTypes.UNTYPED, R.string.toys_plush),
	GIFTS(FacetCategoryTypes.UNTYPED, R.string.gifts_housewares),
	PINS(FacetCategoryTypes.UNTYPED, R.string.pins_vinylmation),
	APPAREL(FacetCategoryTypes.UNTYPED, R.string.apparel_accessories);
	
	private FacetCategoryTypes categoryType;
	private int valueResourceId;
	
	private MerchandiseCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
