/*
 * Holds one dining location's data in public fields and exposes it through FinderItem, so code
 * written against that interface can read it. Most getters return a field unchanged; a few
 * interface methods map to a differently named field or return a fixed value, as noted on each.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local DiningFacility model object.
 */
public final class DiningFacility implements FinderItem, Serializable {

    private static final long serialVersionUID = 1L;
    public int mMaxPartySize;
    /**
     * Each key maps to a set of dining times; since both DineTime implementations override equals
     * and hashCode, a set holds no two equal times.
     */
    public Map<Integer, Set<DineTime>> mDineTimeMap;
    public Set<GregorianCalendar> blockedDates;
    /**
     * Separate from facilityFacets, which is the list getFacets returns.
     */
    public List<DineFacilityFacet> facets;
    public String id;
    public String name;
    public String description;
    public String ancestorLand;
    public String ancestorResortArea;
    public String ancestorThemePark;
    public String ancestorResort;
    public String ancestorEntertainmentVenue;
    public String ancestorResortId;
    public String ancestorThemeParkId;
    public String ancestorEntertainmentVenueId;
    public Facility.FacilityDataType type;
    public FacilityType facilityType;
    public String detailImageUrl;
    public double latitude;
    public double longitude;
    public List<FacilityFacet> facilityFacets;
    private String ancestorDestinationId;
    private String ancestorWaterParkId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAncestorLand() {
        return ancestorLand;
    }

    public String getAncestorResortArea() {
        return ancestorResortArea;
    }

    public String getAncestorThemePark() {
        return ancestorThemePark;
    }

    public String getAncestorResortId() {
        return ancestorResortId;
    }

    public String getAncestorThemeParkId() {
        return ancestorThemeParkId;
    }

    public String getAncestorWaterParkId() {
        return ancestorWaterParkId;
    }

    public Facility.FacilityDataType getType() {
        return type;
    }

    @Override
    public FacilityType getFacilityType() {
        return facilityType;
    }

    /**
     * Small and large image URLs both come from detailImageUrl.
     */
    public String getSmallImageUrl() {
        return detailImageUrl;
    }

    @Override
    public String getLargeImageUrl() {
        return detailImageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getAncestorResort() {
        return ancestorResort;
    }

    @Override
    public String getAncestorEntertainmentVenue() {
        return ancestorEntertainmentVenue;
    }

    @Override
    public String getAncestorEntertainmentVenueId() {
        return ancestorEntertainmentVenueId;
    }

    /**
     * Returns ancestorLand as the ancestor facility name.
     */
    @Override
    public String getAncestorFacilityName() {
        return ancestorLand;
    }

    /**
     * Backed by ancestorDestinationId.
     */
    @Override
    public String getAncestorFacilityId() {
        return ancestorDestinationId;
    }

    /**
     * Always false here, as is hasFastPassPlus.
     */
    @Override
    public boolean hasFastPass() {
        return false;
    }

    @Override
    public boolean hasFastPassPlus() {
        return false;
    }

    /**
     * Returns an empty string regardless of ancestorWaterParkId, which only getAncestorWaterParkId
     * reads.
     */
    @Override
    public String getAncestorWaterPark() {
        return "";
    }

    @Override
    public List<FacilityFacet> getFacets() {
        return facilityFacets;
    }

}
