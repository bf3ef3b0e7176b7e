/*
 * Lists each facet heading with four values: its facet type, an English name, a title string
 * resource and a value string resource. Code holding a name string can recover the constant
 * through getFacetCategoryItemByName, which makes a linear scan of values(). The name stored here
 * is a separate field and is not the enum's own name(). Every constant is fixed at construction
 * and has no setters, so lookups always give the same result.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacetCategoryTitle;
import com.evtetec.wdpro.park.R;

/**
 * FacetCategoryItem is an enum implementation of the FacetCategoryTitle interface
 * that contains concrete data for each facet in MDX.
 */
public enum FacetCategoryItem implements FacetCategoryTitle {
	
	// constructions of each facet attribute, defining its attributes. 
	ACTIVITY_TYPE(FacetCategory.FacetCategoryTypes.ACTIVITY_TYPE, "Activity Type", 
			R.string.facet_category_activity_type, R.string.facet_category_item_activity_type),
	
	/**
	 * The constructor's third argument is the display title resource and the fourth is the value
	 * resource. Swapping them would change which text each getter returns.
	 */
	AGE(FacetCategory.FacetCategoryTypes.AGE, "Age", R.string.facet_category_age_type, R.string.facet_category_item_age),
	
	CUISINE(FacetCategory.FacetCategoryTypes.CUISINE, "Cuisine",
			R.string.facet_category_cuisine_type, R.string.facet_category_item_cuisine),
	
	DINING_EXP(FacetCategory.FacetCategoryTypes.DINING_EXP, "Dining Experience",
			R.string.facet_category_dining_experience_type, R.string.facet_category_item_dining_exp),
	
	ENTERTAINMENT_TYPE(FacetCategory.FacetCategoryTypes.ENTERTAINMENT_TYPE, "Entertainment Type",
			R.string.facet_category_entertainment_type, R.string.facet_category_item_entertainment_type),
	
	EXPERIENCE_TYPE(FacetCategory.FacetCategoryTypes.EXPERIENCE_TYPE, "Experience Type",
			R.string.facet_category_experience_type, R.string.facet_category_item_experience_type),
	
	HEIGHT(FacetCategory.FacetCategoryTypes.HEIGHT, "Height", R.string.facet_category_height_type, R.string.facet_category_item_height),
	
	INTERESTS(FacetCategory.FacetCategoryTypes.INTERESTS, "Interests", R.string.facet_category_interests_type, 
			R.string.facet_category_item_interests),
	
	MERCHANDISE(FacetCategory.FacetCategoryTypes.MERCHANDISE, "Merchandise", 
			R.string.facet_category_merchandise_type, R.string.facet_category_item_merchandise),
	
	PRICE(FacetCategory.FacetCategoryTypes.PRICE, "Price", R.string.facet_category_price_type,
			com.evtetec.wdpro.my_plans_ui.R.string.price_facet),
	/**
	 * PRICE_RANGE is a separate entry from PRICE, with its own facet type and name, so a lookup
	 * for "Price" never returns this constant.
	 */
	PRICE_RANGE(FacetCategory.FacetCategoryTypes.PRICE_RANGE, "Price Range",
            R.string.facet_category_price_range_type, R.string.facet_category_item_price_range),
    /**
     * The title resource is the same one DINING_EXP uses, so both items show the same heading
     * while keeping different facet types and names.
     */
    TABLE_SERVICE(FacetCategory.FacetCategoryTypes.TABLE_SERVICE, "Table Service",
            R.string.facet_category_dining_experience_type, com.evtetec.wdpro.my_plans_ui.R.string.table_service_facet),
	/**
	 * The stored name is "Thrill Factor". A lookup for "Thrill Level" therefore returns null.
	 */
	THRILL_LEVEL(FacetCategory.FacetCategoryTypes.THRILL_LEVEL, "Thrill Factor", R.string.facet_category_thrill_type,
			R.string.facet_category_item_thrill_level),
			
    ACCESSIBILITY_SERVICE_ANIMALS(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS, "Service Animals",
            R.string.facet_category_service_animals_type,
            R.string.facet_category_item_accessibility_service_animals),
    ACCESSIBILITY_PHYSICAL_CON(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON, "Physical Considerations",
            R.string.facet_category_physical_considerations_type,
            R.string.facet_category_item_accessibility_physical_con),
    ACCESSIBILITY_MOBILITIES(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES, "Mobility Disabilities",
            R.string.facet_category_mobility_disabilities_type,
            R.string.facet_category_item_accessibility_mobilities),
    /**
     * The name contains an ampersand, and a lookup must pass exactly "Hearing & Visual Disability
     * Services".
     */
    ACCESSIBILITY_HEARING_VISUAL(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL,
            "Hearing & Visual Disability Services", R.string.facet_category_hearing_visual_type, R.string.facet_category_item_accessibility_hearing_visual),
    
	GUEST_SERVICES(FacetCategory.FacetCategoryTypes.GUEST_SERVICES, "Guest Services", 
			R.string.facet_category_guest_services_type, R.string.user_plan_check_in),
	
	DINING_PLAN(FacetCategory.FacetCategoryTypes.DINING_PLAN, "Dining Plan",
			R.string.facet_category_dining_plans_type, R.string.facet_category_item_dining_plan),

    QUICK(FacetCategory.FacetCategoryTypes.QUICK, "Quick Service",
            R.string.facet_category_quick_service_type, R.string.facet_category_item_quick_service),

	FEATURES(FacetCategory.FacetCategoryTypes.FEATURES, "Features", 
			R.string.facet_category_features_type, R.string.facet_category_item_features),

	SPA_SERVICES(FacetCategory.FacetCategoryTypes.SPA_SERVICES, "Spa Services", 
            R.string.facet_category_spa_services_type, R.string.facet_category_item_spa_services),
    GUEST_RATING(FacetCategory.FacetCategoryTypes.GUEST_RATING, "Guest Rating", 
            R.string.facet_category_guest_rating_type, R.string.facet_category_item_guest_rating);
	
	// member objects of the FacetCategoryItem enum for a given constant. 
	private FacetCategory.FacetCategoryTypes categoryType;
	private int displayStringResourceId;
	private int valueResourceId;
    /**
     * This field holds the human-readable label passed to the constructor. It is unrelated to the
     * final Enum.name(), which still returns the constant identifier such as DINING_EXP.
     */
    private String name;
	
	private FacetCategoryItem(FacetCategory.FacetCategoryTypes categoryType, String name, int displayStringResourceId, int valueResourceId) {
		this.categoryType = categoryType;
		this.displayStringResourceId = displayStringResourceId;
		this.valueResourceId = valueResourceId;
        this.name = name;
	}

	@Override
	public final FacetCategory.FacetCategoryTypes getFacetCategoryType() {
		return categoryType;
	}

	@Override
	public final int getValueResourceId() {
		return valueResourceId;
	}
	
	@Override
	public final int getDisplayStringResourceId() {
		return displayStringResourceId;
	}

    public final String getName() {
        return name;
    }

    /**
     * Returns the first constant, in declaration order, whose stored name equals the argument
     * exactly and case-sensitively. For example, "Dining Experience" returns DINING_EXP, while
     * "DINING_EXP" or "dining experience" returns null. A null argument matches nothing, because
     * equals(null) is false, so the method returns null. All current names are distinct, so no
     * constant can hide another.
     */
    public static FacetCategoryItem getFacetCategoryItemByName(String name) {
        for (FacetCategoryItem facetCategoryItem : FacetCategoryItem.values()) {
            if (facetCategoryItem.getName().equals(name)) {
                return facetCategoryItem;
            }
        }
        return null;
    }
}
