package com.evtetec.wdpro.facilityui.model;

/**
 * A place of the destination (theme park, water park, resort, entertainment venue) that facilities
 * belong to.
 */
public interface Property {

    /**
     * Separates the numeric id from the entity type inside a facility id, as in
     * "80007944;entityType=theme-park".
     */
    String ENTITY_TYPE_SEPARATOR = ";entityType=";

    /**
     * @return the facility id, with its entity type suffix
     */
    String getFacilityId();

    /**
     * @return the string resource of the property name
     */
    int getNameResourceId();

    /**
     * The entity type of the property as analytics reports it, for example "theme-park". Unless a
     * property says otherwise, it is the entity type part of its facility id, or "" when the id has
     * none.
     */
    default String getAnalytics() {
        String facilityId = getFacilityId();
        int index = facilityId == null ? -1 : facilityId.indexOf(ENTITY_TYPE_SEPARATOR);
        return index < 0 ? "" : facilityId.substring(index + ENTITY_TYPE_SEPARATOR.length());
    }
}
