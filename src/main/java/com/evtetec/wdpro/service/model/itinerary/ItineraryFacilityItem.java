/*
 * Adds facility details to an itinerary item. A builder gathers the facility id and its details,
 * either through setters or from an itinerary answer by looking the facility up in the assets map,
 * and the protected constructor copies them into the item. Equality and hashing use only the id,
 * type and facility id, so items that differ only in name or place are equal.
 */
package com.evtetec.wdpro.service.model.itinerary;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.google.common.base.Objects;

import java.util.Map;

/**
 * An itinerary item that takes place at a facility (dining, FastPass, non-bookable plans): the
 * facility and where it stands.
 */
public abstract class ItineraryFacilityItem extends ItineraryItem {

    private String facilityId;
    private String facilityName;
    private String facilityAvatarUrl;
    private String land;
    private String location;
    private String resortArea;
    private String resortCheckInTime;
    private String resortCheckOutTime;

    /**
     * super runs first so the base item takes its own fields from the builder; after that, changes
     * to the builder do not reach this item.
     */
    protected ItineraryFacilityItem(Builder builder) {
        super(builder);
        facilityId = builder.facilityId;
        facilityName = builder.facilityName;
        facilityAvatarUrl = builder.facilityAvatarUrl;
        land = builder.land;
        location = builder.location;
        resortArea = builder.resortArea;
        resortCheckInTime = builder.resortCheckInTime;
        resortCheckOutTime = builder.resortCheckOutTime;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFacilityAvatarUrl() {
        return facilityAvatarUrl;
    }

    public String getLand() {
        return land;
    }

    public String getLocation() {
        return location;
    }

    public String getResortArea() {
        return resortArea;
    }

    public String getResortCheckInTime() {
        return resortCheckInTime;
    }

    public String getResortCheckOutTime() {
        return resortCheckOutTime;
    }

    /**
     * Two items are equal when they are of the same class and have the same id, type and facility.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes instead of using instanceof keeps equals symmetric: items of two
        // different subclasses with the same keys are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItineraryFacilityItem that = (ItineraryFacilityItem) o;
        return Objects.equal(id, that.id) && Objects.equal(type, that.type) && Objects.equal(facilityId, that.facilityId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items get equal hashes. A
        // null field counts as 0, so an item whose id, type and facility are all null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (facilityId != null ? facilityId.hashCode() : 0);
        return result;
    }

    public abstract static class Builder extends ItineraryItem.ItineraryBuilder {
        private String facilityId;
        private String facilityName;
        private String facilityAvatarUrl;
        private String land;
        private String location;
        private String resortArea;
        private String resortCheckInTime;
        private String resortCheckOutTime;

        protected Builder() {
            super();
        }

        /**
         * For items built by hand. Every facility detail except the id stays null until its setter
         * is called.
         */
        protected Builder(String id, String ownerId, String type, String facilityId) {
            super(id, ownerId, type);
            this.facilityId = facilityId;
        }

        /**
         * Takes the facility from the item and its name, place and avatar from the facility's
         * entry in assets; a facility without an entry keeps only its id.
         */
        protected Builder(ItineraryDTO.ItemDTO item, Map<String, ItineraryDTO.AssetDTO> assets,
                Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
            super(item, profiles, friends);
            // An item without a facility leaves facilityId null, which also skips the asset lookup
            // below.
            if (item.facility.isPresent()) {
                facilityId = item.facility.get();
            }
            // The asset is also null when assets is null or has no entry for this facility; then
            // the name, place, times and avatar all stay null.
            ItineraryDTO.AssetDTO asset = facilityId != null && assets != null ? assets.get(facilityId) : null;
            if (asset != null) {
                // Goes through the overridable getFacilityName so a subclass can take the name
                // from elsewhere. item.facility is known to be present here, because facilityId
                // came from it.
                facilityName = getFacilityName(item, assets);
                // orNull turns absent fields into null, the same as a detail that was never set on
                // a hand-built item.
                land = asset.land.orNull();
                location = asset.location.orNull();
                resortArea = asset.resortAreaName.orNull();
                resortCheckInTime = asset.standardCheckInTime.orNull();
                resortCheckOutTime = asset.standardCheckOutTime.orNull();
                // The avatar URL is set only when media is present and its large image is non-null
                // and present; a missing step at any point leaves it null.
                if (asset.media.isPresent() && asset.media.get().large != null && asset.media.get().large.isPresent()) {
                    facilityAvatarUrl = asset.media.get().large.get().url;
                }
            }
        }

        /**
         * The facility's name from assets.
         */
        protected String getFacilityName(ItineraryDTO.ItemDTO item, Map<String, ItineraryDTO.AssetDTO> assets) {
            // Needs item.facility to be present and assets to hold its entry. Otherwise
            // Optional.get throws an IllegalStateException or the missing entry throws a
            // NullPointerException.
            return assets.get(item.facility.get()).name;
        }

        /**
         * These setters return the type Builder, so a chain has to cast before it can call a
         * setter declared only in a subclass builder.
         */
        public Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder facilityName(String facilityName) {
            this.facilityName = facilityName;
            return this;
        }

        public Builder setFacilityAvatarUrl(String facilityAvatarUrl) {
            this.facilityAvatarUrl = facilityAvatarUrl;
            return this;
        }

        public Builder land(String land) {
            this.land = land;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder resortArea(String resortArea) {
            this.resortArea = resortArea;
            return this;
        }

        public Builder resortCheckInTime(String resortCheckInTime) {
            this.resortCheckInTime = resortCheckInTime;
            return this;
        }

        public Builder resortCheckOutTime(String resortCheckOutTime) {
            this.resortCheckOutTime = resortCheckOutTime;
            return this;
        }

        /**
         * Abstract, so every concrete builder has to state which item it produces.
         */
        @Override
        public abstract ItineraryFacilityItem build();
    }
}
