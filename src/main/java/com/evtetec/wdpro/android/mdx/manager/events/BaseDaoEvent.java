package com.evtetec.wdpro.android.mdx.manager.events;

/**
 * Base for events that carry the result of a DAO request. T is the result type each subclass
 * fixes; SingleFacilityLoadCompleteEvent uses Facility.
 */
public abstract class BaseDaoEvent<T> {

    /**
     * Enumerator for the requested DAO.
     */
    public enum DaoRequestType {
        // single asynch - either all facilities, all facilities cursor, single facility, or list of filtered facilities
        ALL_FACILITIES, ALL_FACILITIES_CURSOR, SINGLE_FACILITY,
        FILTERED_LIST_FACILITIES, FILTERED_LIST_FACILITIES_CURSOR, ENTERTAINMENT_VANTAGE_POINTS,
        RANDOM_SELECTED_FACILITIES_FOR_SUGGESTION,

        // list of characters per ancestor
        CHARACTERS_PER_ANCESTOR,

        // for Schedules get a list of FacetIds
        FACET_ID_LIST,

        // for Schedules get a list of Schedules by FacetId
        FILTERED_LIST_SCHEDULES,

        // For guest services dashboard
        FILTERED_GUEST_SERVICE_FACILITIES, FILTERED_GUEST_SERVICE_FACILITIES_CURSOR,
        FILTERED_TOP_LEVEL_GUEST_SERVICE_FACILITIES, SINGLE_GUEST_SERVICE_FACILITIES
    }

    protected DaoRequestType mRequestType;
    protected String mRequestedAncestorFacility;
    protected String[] mRequestedFacilities;

    public BaseDaoEvent(DaoRequestType requestType) {
        this(requestType, (String[]) null);
    }

    /**
     * For a request made for the facilities under an ancestor facility.
     */
    public BaseDaoEvent(DaoRequestType requestType, String requestedAncestorFacility, String[] requestedFacilityIds) {
        this(requestType, requestedFacilityIds);
        mRequestedAncestorFacility = requestedAncestorFacility;
    }

    public BaseDaoEvent(DaoRequestType requestType, String[] requestedFacilityIds) {
        mRequestType = requestType;
        // This constructor takes no ancestor, so the ancestor always starts null; only subclasses
        // can set the protected field.
        mRequestedAncestorFacility = null;
        // The array is stored as passed, not copied, so later changes by the caller show through
        // here.
        mRequestedFacilities = requestedFacilityIds;
    }

    /**
     * @return the result of the DAO request
     */
    public abstract T getQueryResult();

    public DaoRequestType getRequestType() {
        return mRequestType;
    }

    public String getRequestedAncestorFacility() {
        return mRequestedAncestorFacility;
    }

    public String[] getRequestedFacilities() {
        return mRequestedFacilities;
    }

}
