/*
 * Represents a personal schedule entry on an itinerary, carrying a facility name, an entitlement
 * name and a description on top of the base itinerary item. Its builder fills these either through
 * chained setters or from an item DTO, and build passes the builder to the constructor, which
 * copies the three strings.
 */
package com.evtetec.wdpro.service.model.non_bookable;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.Map;

public class PersonalScheduleItem extends ItineraryItem {
    private String facilityName;
    private String entitlementName;
    private String description;

    protected PersonalScheduleItem(Builder builder) {
        super(builder);
        this.facilityName = builder.facilityName;
        this.entitlementName = builder.entitlementName;
        this.description = builder.description;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getEntitlementName() {
        return entitlementName;
    }

    public String getDescription() {
        return description;
    }

    public static final class Builder extends ItineraryItem.ItineraryBuilder {

        private String facilityName;
        private String entitlementName;
        private String description;

        public Builder(String id, String ownerId, String type){
            super(id, ownerId, type);
        }

        public Builder(ItineraryDTO.ItemDTO dto, Map<String, ItineraryDTO.AssetDTO> assets,
                       Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
            // The parent builder reads the shared item fields from the DTO and the profile and
            // friend maps before the three optional strings below are copied.
            super(dto, profiles, friends);
            // The DTO's facility value becomes facilityName; each optional left absent keeps its
            // field null.
            if (dto.facility.isPresent()){
                facilityName = dto.facility.get();
            }
            if (dto.entitlementName.isPresent()){
                entitlementName = dto.entitlementName.get();
            }
            if (dto.description.isPresent()){
                description = dto.description.get();
            }
        }

        /**
         * Setters replace any value taken from the DTO and return the builder, so calls can be
         * chained before build.
         */
        public final Builder facilityName(String facilityName) {
            this.facilityName = facilityName;
            return this;
        }

        public final Builder entitlementName(String entitlementName) {
            this.entitlementName = entitlementName;
            return this;
        }

        public final Builder description(String description) {
            this.description = description;
            return this;
        }

        @Override
        public final PersonalScheduleItem build() {
            return new PersonalScheduleItem(this);
        }
    }

}
