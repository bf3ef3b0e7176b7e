/*
 * Adapts a ViewArea together with its parent Facility to the FinderItem interface, so view areas
 * can be listed wherever finder items are. Most identity, image and ancestor data come from the
 * facility, while the description and coordinates come from the view area, and the facility type
 * is passed in. The static factory returns a Guava function that wraps each view area with one
 * shared facility and type.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Function;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of a FinderItem to hold viewArea data
 */
public final class ViewAreaFinderItem implements FinderItem {

    private static final long serialVersionUID = 4845917894199714466L;
    /**
     * Not final, unlike the other fields, but this class never reassigns it after construction.
     */
    private Facility facility;
    private final  ViewArea viewArea;
    private final FacilityType facilityType;

    public ViewAreaFinderItem(ViewArea viewArea, Facility facility, FacilityType facilityType) {
        this.facility = facility;
        this.facilityType = facilityType;
        this.viewArea = viewArea;
    }

    /**
     * The ID comes from the facility, so every view area of one facility gets the same ID and
     * name.
     */
    @Override
    public String getId() {
        return facility.getId();
    }

    @Override
    public String getName() {
        return facility.getName();
    }

    @Override
    public FacilityType getFacilityType() {
        return facilityType;
    }

    @Override
    public String getSmallImageUrl() {
        return facility.getListImageUrl();
    }

    @Override
    public String getLargeImageUrl() {
        return facility.getDetailImageUrl();
    }

    @Override
    public Facility.FacilityDataType getType() {
        return facility.getType();
    }

    /**
     * The description is the view area's own name, which with the coordinates is what tells items
     * of the same facility apart.
     */
    @Override
    public String getDescription() {
        return viewArea.getName();
    }

    @Override
    public String getAncestorThemePark() {
        return facility.getAncestorThemePark();
    }

    @Override
    public String getAncestorResort() {
        return facility.getAncestorResort();
    }

    @Override
    public String getAncestorResortArea() {
        return facility.getAncestorResortArea();
    }

    @Override
    public String getAncestorEntertainmentVenue() {
        return facility.getAncestorEntertainmentVenue();
    }

    @Override
    public String getAncestorThemeParkId() {
        return facility.getAncestorThemeParkId();
    }

    @Override
    public String getAncestorWaterParkId() {
        return facility.getAncestorWaterParkId();
    }

    /**
     * Returns null for every item rather than reading the facility.
     */
    @Override
    public String getAncestorWaterPark() {
        return null;
    }

    @Override
    public String getAncestorResortId() {
        return facility.getAncestorResortId();
    }

    @Override
    public String getAncestorEntertainmentVenueId() {
        return facility.getAncestorEntertainmentVenueId();
    }

    @Override
    public String getAncestorFacilityName() {
        return facility.getAncestorFacilityName();
    }

    @Override
    public String getAncestorFacilityId() {
        return facility.getAncestorFacility();
    }

    @Override
    public boolean hasFastPass() {
        return facility.hasFastPass();
    }

    @Override
    public boolean hasFastPassPlus() {
        // Always false regardless of the facility, whereas hasFastPass reads the facility.
        return false;
    }

    /**
     * Coordinates are the view area's, so location-based use places the item at the view area
     * rather than at the facility.
     */
    @Override
    public double getLatitude() {
        return viewArea.getLatitude();
    }

    @Override
    public double getLongitude() {
        return viewArea.getLongitude();
    }

    @Override
    public String getAncestorLand() {
        return facility.getAncestorLand();
    }

    @Override
    public List<FacilityFacet> getFacets() {
        // Collections.emptyList returns a shared immutable list, so callers must not try to add to
        // it.
        return Collections.emptyList();
    }

    /**
     * Converts a {@link com.evtetec.wdpro.facility.model.ViewArea} object
     * to {@link com.evtetec.wdpro.facilityui.model.FinderItem} object
     *
     */
    public static Function<ViewArea, FinderItem> viewAreaToFinderItemFunction( final Facility facility, final FacilityType facilityType) {
        // Each apply call creates a new item pairing that view area with the same captured
        // facility and type, so mapping a list of view areas yields one item per area.
        return new Function<ViewArea, FinderItem>() {
            @Override
            public FinderItem apply(ViewArea viewArea) {
                return new ViewAreaFinderItem(viewArea, facility, facilityType);
            }
        };
    }
}
