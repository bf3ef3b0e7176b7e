/*
 * Shared FastPass constants: two flow name strings, the facet filter types each paired with a
 * string id, and a group id for unavailable facilities.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

public interface FastPassConstants {

    // FastPass flows constants
    public static final String COMING_FLOW = "COMING_FLOW";
    public static final String BUT_TICKETS_FLOW = "BUT_TICKETS_FLOW";

    public static enum FacetType {

        THRILL_FACTOR("thrillFactor"),
        HEIGHT("height"),
        MOBILITY_DISABILITIES("mobilityDisabilities"),
        AGE("age"),
        PRICE_RANGE("priceRange"),
        CUISINE("cuisine"),
        DINING("dining"),
        ENTERTAINMENT_TYPE("entertainmentType"),
        TABLE_SERVICE("tableService"),
        CHECK_AVAILABILITY("checkAvailability"),
        PHYSICAL_CONSIDERATIONS("physicalConsiderations");

        /**
         * Lower camel-case key carried by each facet, kept separate from the enum constant's own
         * name.
         */
        public final String id;

        FacetType(String id) {
            this.id = id;
        }
    }

    public static final int UNAVAILABLE_FACILITIES_GROUP_ID = 3;

}
