/*
 * Extends the itinerary facility item with an entitlement name, filled either from explicit
 * builder arguments or from an item DTO. Equality and hashing add that name to whatever the parent
 * class compares.
 */
package com.evtetec.wdpro.service.model.non_bookable;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;

import java.util.Map;

public class NonBookableItem extends ItineraryFacilityItem {

    private String entitlementName;

    protected NonBookableItem(Builder builder) {
        super(builder);
        entitlementName = builder.entitlementName;
    }


    public String getEntitlementName() {
        return entitlementName;
    }

    public static final class Builder extends ItineraryFacilityItem.Builder {

        private String entitlementName;

        public Builder(String id, String ownerId, String type, String facilityId, String entitlementName) {
            super(id, ownerId, type, facilityId);
            this.entitlementName = entitlementName;
        }

        public Builder(ItineraryDTO.ItemDTO dto, Map<String, ItineraryDTO.AssetDTO> assets,
                       Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
            super(dto, assets, profiles, friends);
            // An absent entitlement name leaves the field null, and equals and hashCode both
            // accept null.
            if (dto.entitlementName.isPresent()){
                entitlementName = dto.entitlementName.get();
            }
        }

        public final Builder entitlementName(final String entitlementName) {
            this.entitlementName = entitlementName;
            return this;
        }
        @Override
        public final NonBookableItem build() {
            return new NonBookableItem(this);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance never equals an object of another
        // class, even a subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NonBookableItem that = (NonBookableItem) o;

        if (!super.equals(o)) {
            return false;
        }

        // Null-safe comparison: two null names match, but a null name and a non-null name do not.
        return entitlementName != null ? entitlementName.equals(that.entitlementName) : that.entitlementName == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-multiplier combination; a null name contributes 0, which keeps the hash
        // consistent with equals.
        result = 31 * result + (this.entitlementName != null ? this.entitlementName.hashCode() : 0);
        return result;
    }
}
