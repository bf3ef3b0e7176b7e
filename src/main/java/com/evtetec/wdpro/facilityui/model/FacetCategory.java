/*
 * Describes a facet a facility can be filtered on, through its category and a string resource for
 * its value; the nested enum lists the categories and whether each lets the user pick several
 * values.
 */
package com.evtetec.wdpro.facilityui.model;

public interface FacetCategory {
    
    public static enum FacetCategoryTypes {
        /**
         * Only LOCATION and HEIGHT use the boolean constructor, both with false, so they allow a
         * single selection; every other constant keeps the default true.
         */
        UNTYPED, LOCATION(false), RESERVATIONS_ACCEPTED, MOBILE_ORDER, QUICK, ACTIVITY_TYPE, AGE, 
        ALL_AGES, ANNUAL_PASS, CUISINE, DINING_EXP, OTHER_DINING, ENTERTAINMENT_TYPE, EXPERIENCE_TYPE, HEIGHT(false), 
        INTERESTS, MEAL_PERIOD, MERCHANDISE, PRICE, PRICE_RANGE, TABLE_SERVICE, THRILL_LEVEL, 
        ACCESSIBILITY_SERVICE_ANIMALS, ACCESSIBILITY_PHYSICAL_CON, ACCESSIBILITY_MOBILITIES, ACCESSIBILITY_HEARING_VISUAL, 
        GUEST_SERVICES, DINING_PLAN, ANY_HEIGHT, HOTEL_TYPE, HOTEL_CATEGORY, HOTEL_LOCATION, HOTEL_CHARACTERISTICS, HOTEL_AMENITIES, 
        EXPECTANT_MOTHERS, HEALTH_CONCERNS, FEATURES, SPA_SERVICES, GUEST_RATING;
        
        /**
         * True by default. Categories created with {@code false} allow only a single selection.
         */
        public boolean multipleSelectionAllowed = true;
        
        private FacetCategoryTypes() {}
        private FacetCategoryTypes(boolean multipleSelectionAllowed) {
            this.multipleSelectionAllowed = multipleSelectionAllowed;
        }
    }
    
	FacetCategoryTypes getFacetCategoryType();
	int getValueResourceId();
	
}
