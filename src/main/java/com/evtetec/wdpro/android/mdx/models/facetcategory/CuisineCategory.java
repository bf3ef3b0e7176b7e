/*
 * Maps each cuisine to a label string resource from the my_plans_ui R class. Every constant uses
 * the UNTYPED facet type, so callers tell cuisines apart only by the constant itself or by its
 * resource id. Both values are fixed in the constructor, and nothing afterwards changes them.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * CuisineCategory is an enum implementation of the FacetCategory interface
 * that contains concrete data for the Cuisine facet category.
 */
public enum CuisineCategory implements FacetCategory {
	/**
	 * Constants are declared in alphabetical order, which is the order values() and ordinal()
	 * report. Inserting a new constant anywhere but the end shifts the ordinals of those after it.
	 */
	AFRICAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_african),
	AMERICAN(FacetCategoryTypes.UNTYPED, R.string.american_cuisine),
	ASIAN(FacetCategoryTypes.UNTYPED, R.string.asian_cuisine),
	BAKERY(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_bakery),
	BRITISH(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_british),
	CAJUN(FacetCategoryTypes.UNTYPED, R.string.cajun_creole_cuisine),
	CHINESE(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_chinese),
	CUBAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_cuban),
	FRENCH(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_french),
	GERMAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_german),
	INDIAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_indian),
	IRISH(FacetCategoryTypes.UNTYPED, R.string.nav_menu_item_wait_times),
	ITALIAN(FacetCategoryTypes.UNTYPED, R.string.italian_cuisine),
	JAPANESE(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_japanese),
	LATIN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_latin),
	MEDITERRANEAN(FacetCategoryTypes.UNTYPED, R.string.mediterranean_cuisine),
	MEXICAN(FacetCategoryTypes.UNTYPED, R.string.mexican_cuisine),
	MOROCCAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_moroccan),
	NORWEGIAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_norwegian),
	POLYNESIAN(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_polynesian),
	SEAFOOD(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_seafood),
	STEAKHOUSE(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_steakhouse),
	SUSHI(FacetCategoryTypes.UNTYPED, R.string.cuisine_category_sushi);
	
	/**
	 * These fields are not final, but no setter exists, so they keep their constructor values for
	 * the life of the process.
	 */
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

	/**
	 * Returns an Android string resource id to be resolved against resources. It is not the
	 * display text itself.
	 */
	@Override
	public final int getValueResourceId() {
		return valueResourceId;
	}

}
