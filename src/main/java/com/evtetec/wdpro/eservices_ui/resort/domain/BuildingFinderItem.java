/*
 * Presents one building of a resort as a finder item, so a building can appear wherever resort
 * finder items are listed. Id, name and coordinates come from the BuildingLocation. The facility
 * type comes from the type passed in. Description, images, facets and every ancestor value come
 * from the resort's own finder item. The resort item itself becomes the ancestor facility, so each
 * building points back to its resort by name and id.
 */
package com.evtetec.wdpro.eservices_ui.resort.domain;

import com.evtetec.wdpro.facility.model.BuildingLocation;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

/**
 * Contains data relevant to building locations, namely ids, name and location
 */
public final class BuildingFinderItem implements FinderItem {

    /**
     * Supplies the building's own identity and position.
     */
    private BuildingLocation buildingLocation;
    /**
     * Supplies every value the building does not have itself; it must be non-null, because most
     * getters call through it without a check.
     */
    private FinderItem resortFinderItem;
    /**
     * Returned by getFacilityType only; getType does not use it.
     */
    private FacilityType buildingFacilityType;

    public BuildingFinderItem(BuildingLocation location, FinderItem resortFinderItem, FacilityType type) {
        this.buildingLocation = location;
        this.resortFinderItem = resortFinderItem;
        this.buildingFacilityType = type;
    }

    @Override
    public String getId() {
        return buildingLocation.getId();
    }

    /**
     * The database type follows the resort's facility type, not buildingFacilityType, so a
     * building reports the same data type as its resort.
     */
    @Override
    public Facility.FacilityDataType getType() {
        return resortFinderItem.getFacilityType().getDatabaseType();
    }

    @Override
    public String getName() {
        return buildingLocation.getName();
    }

    @Override
    public String getDescription() {
        return resortFinderItem.getDescription();
    }

    @Override
    public FacilityType getFacilityType() {
        return buildingFacilityType;
    }

    @Override
    public List<FacilityFacet> getFacets() {
        return resortFinderItem.getFacets();
    }

    @Override
    public String getSmallImageUrl() {
        return resortFinderItem.getSmallImageUrl();
    }

    @Override
    public String getLargeImageUrl() {
        return resortFinderItem.getLargeImageUrl();
    }

    @Override
    public double getLatitude() {
        return buildingLocation.getLatitude();
    }

    @Override
    public double getLongitude() {
        return buildingLocation.getLongitude();
    }

    @Override
    public String getAncestorLand() {
        return resortFinderItem.getAncestorLand();
    }

    @Override
    public String getAncestorThemePark() {
        return resortFinderItem.getAncestorThemePark();
    }

    @Override
    public String getAncestorResort() {
        return resortFinderItem.getAncestorResort();
    }

    @Override
    public String getAncestorResortArea() {
        return resortFinderItem.getAncestorResortArea();
    }

    @Override
    public String getAncestorEntertainmentVenue() {
        return resortFinderItem.getAncestorEntertainmentVenue();
    }

    @Override
    public String getAncestorThemeParkId() {
        return resortFinderItem.getAncestorThemeParkId();
    }

    @Override
    public String getAncestorWaterParkId() {
        return resortFinderItem.getAncestorWaterParkId();
    }

    @Override
    public String getAncestorWaterPark() {
        return resortFinderItem.getAncestorWaterPark();
    }

    @Override
    public String getAncestorResortId() {
        return resortFinderItem.getAncestorResortId();
    }

    @Override
    public String getAncestorEntertainmentVenueId() {
        return resortFinderItem.getAncestorEntertainmentVenueId();
    }

    /**
     * The parent resort's name and id stand in as the ancestor facility, which links a building to
     * the resort it was built from.
     */
    @Override
    public String getAncestorFacilityName() {
        return resortFinderItem.getName();
    }

    @Override
    public String getAncestorFacilityId() {
        return resortFinderItem.getId();
    }

    /**
     * Buildings never report FastPass or FastPass+ support, whatever the resort item says.
     */
    @Override
    public boolean hasFastPass() {
        return false;
    }

    @Override
    public boolean hasFastPassPlus() {
        return false;
    }
}
