/*
 * Holds one itinerary entry of the FASTPASS itinerary type, which FastpassItineraryItemMapper
 * fills through its setters. The entry stores a list of Experience objects, a map from park name
 * to experience names, a status and a type. The read methods derive the park list, the type flags
 * and the view-area check from that stored state. Experience turns the coordinates from the DTO
 * into model Gps values when its locations are set.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassStatus;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.models.Gps;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XPassItem extends ItineraryItem {

    private static final long serialVersionUID = 1L;
    private List<Experience> experiences;
    private FastPassStatus fastPassStatus;
    private FastPassType fastPassType;
    /**
     * Keyed by park name, with the names of the experiences in that park as values. Because it is
     * a TreeMap, keys iterate in String natural order, and the park list returned below keeps that
     * order.
     */
    private TreeMap<String, List<String>> experiencesByPark;
    private Date showTime;

    public List<Experience> getExperiences() {
        return experiences;
    }

    public void setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
    }

    public FastPassStatus getFastPassStatus() {
        return fastPassStatus;
    }

    public void setFastPassStatus(FastPassStatus fastPassStatus) {
        this.fastPassStatus = fastPassStatus;
    }

    public FastPassType getFastPassType() {
        return fastPassType;
    }

    public void setFastPassType(FastPassType fastPassType) {
        this.fastPassType = fastPassType;
    }

    public void setExperiencesByPark(TreeMap<String, List<String>> experiencesByPark) {
        this.experiencesByPark = experiencesByPark;
    }

    /**
     * Returns an immutable copy of the park names in sorted key order, so callers cannot change
     * the stored map through it. setExperiencesByPark must have run with a non-null map first, or
     * keySet() throws a NullPointerException.
     */
    public List<String> getParksForNonFPExperiences() {
        return ImmutableList.copyOf(experiencesByPark.keySet());
    }

    /**
     * The type flags compare enum identity, so a null fastPassType makes both this and
     * isNonStandardFastPass false.
     */
    public boolean isDAS() {
        return fastPassType == FastPassType.DAS;
    }

    public boolean isNonStandardFastPass() {
        return fastPassType == FastPassType.NON_STANDARD;
    }

    @Override
    public Constants.ItineraryType getItineraryType() {
        // Returns the same constant that ItineraryItemsMapper switches on when it picks the mapper
        // that builds this item.
        return Constants.ItineraryType.FASTPASS_ITINERARY_TYPE;
    }

    /**
     * True only when a facility id is present and equals the location id. mapCommon fills these
     * from item.facility and from the location field of item.asset.
     */
    public boolean hasViewArea() {
        return getFacilityId() != null && getFacilityId().equals(getLocationId());
    }

    /**
     * One experience of the item. FastpassItineraryItemMapper fills its names and ids from the
     * content asset, and its viewing location and coordinates from a separate location asset.
     */
    public static class Experience implements Serializable {
        private String land;
        private String parkId;
        private String park;
        private String resortAreaId;
        private String resortArea;
        private String landId;
        private String name;
        private String viewingLocation;
        /**
         * Both location fields start as empty immutable collections, so the getters never return
         * null before setLocations runs; setLocations replaces the two together.
         */
        private Map<String, Gps> locations = Collections.emptyMap();
        private List<Gps> locationList = Collections.emptyList();
        private FacilityType facilityType;

        public Map<String, Gps> getLocationsMap() {
            return locations;
        }

        public List<Gps> getLocationList() {
            return locationList;
        }

        public String getLandId() {
            return landId;
        }

        public void setLandId(String landId) {
            this.landId = landId;
        }

        public String getParkId() {
            return parkId;
        }

        public void setParkId(String parkId) {
            this.parkId = parkId;
        }

        public String getResortAreaId() {
            return resortAreaId;
        }

        public void setResortAreaId(String resortAreaId) {
            this.resortAreaId = resortAreaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public FacilityType getFacilityType() {
            return facilityType;
        }

        public void setFacilityType(FacilityType facilityType) {
            this.facilityType = facilityType;
        }

        public String getLand() {
            return land;
        }

        public void setLand(String land) {
            this.land = land;
        }

        public String getPark() {
            return park;
        }

        public void setPark(String park) {
            this.park = park;
        }

        public String getResortArea() {
            return resortArea;
        }

        public void setResortArea(String resortArea) {
            this.resortArea = resortArea;
        }

        public String getViewingLocation() {
            return viewingLocation;
        }

        public void setViewingLocation(String viewingLocation) {
            this.viewingLocation = viewingLocation;
        }

        public void setLocations(Map<String, ItineraryItemsDTO.Gps> coordinatesDto) {
            // Builds a fresh HashMap on each call, so a null or empty argument leaves both fields
            // empty instead of keeping earlier entries.
            Map<String, Gps> locationsMap = Maps.newHashMap();

            if (!CollectionsUtils.isNullOrEmpty(coordinatesDto)) {

                for (Map.Entry<String, ItineraryItemsDTO.Gps> eachItem : coordinatesDto.entrySet()) {
                    // Copies only latitude and longitude into the model Gps and keeps the original
                    // map key.
                    locationsMap.put(eachItem.getKey(),
                            new Gps(eachItem.getValue().latitude, eachItem.getValue().longitude));
                }

            }

            this.locations = locationsMap;
            // The list is a snapshot of the map's values in HashMap iteration order, which need
            // not match the order of the DTO map, and it does not follow later changes to the map.
            this.locationList = Lists.newArrayList(locationsMap.values());
        }
    }
}
