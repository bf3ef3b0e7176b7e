package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * CuisineCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Cuisine facet category.
 */
public enum CuisineCategory implements FacetCategory {
	/**
	 * Every cuisine uses UNTYPED, so only the value resource tells cuisines apart. The declaration
	 * order is the order values() returns, which any iteration over cuisines follows.
	 */
	AFRICAN(FacetCategoryTypes.UNTYPED, 2131231948),
	AMERICAN(FacetCategoryTypes.UNTYPED, R.string.american_cuisine),
	ASIAN(FacetCategoryTypes.UNTYPED, R.string.asian_cuisine),
	BAKERY(FacetCategoryTypes.UNTYPED, 2131232096),
	BRITISH(FacetCategoryTypes.UNTYPED, 2131232177),
	CAJUN(FacetCategoryTypes.UNTYPED, R.string.cajun_creole_cuisine),
	CHINESE(FacetCategoryTypes.UNTYPED, 2131232363),
	CUBAN(FacetCategoryTypes.UNTYPED, 2131232516),
	FRENCH(FacetCategoryTypes.UNTYPED, 2131233785),
	GERMAN(FacetCategoryTypes.UNTYPED, 2131233807),
	INDIAN(FacetCategoryTypes.UNTYPED, 2131233912),
	IRISH(FacetCategoryTypes.UNTYPED, 2131233929),
	ITALIAN(FacetCategoryTypes.UNTYPED, R.string.italian_cuisine),
	JAPANESE(FacetCategoryTypes.UNTYPED, 2131233956),
	LATIN(FacetCategoryTypes.UNTYPED, 2131233979),
	MEDITERRANEAN(FacetCategoryTypes.UNTYPED, R.string.mediterranean_cuisine),
	MEXICAN(FacetCategoryTypes.UNTYPED, R.string.mexican_cuisine),
	MOROCCAN(FacetCategoryTypes.UNTYPED, 2131234188),
	NORWEGIAN(FacetCategoryTypes.UNTYPED, 2131234373),
	POLYNESIAN(FacetCategoryTypes.UNTYPED, 2131234812),
	SEAFOOD(FacetCategoryTypes.UNTYPED, 2131235254),
	STEAKHOUSE(FacetCategoryTypes.UNTYPED, 2131235374),
	SUSHI(FacetCategoryTypes.UNTYPED, 2131235385);
	
	private FacetCategoryTypes categoryType;
	private int valueResourceId;

	private CuisineCategory(FacetCategoryTypes categoryType, int valueResourceId) {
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
