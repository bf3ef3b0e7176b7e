/*
 * Extends the itinerary facility item with dining data: a confirmation number, a meal period and
 * three flags for card guarantee, allergies and special requests. The constructor takes the nested
 * Builder, which can be filled field by field, started from ids plus confirmation number and meal
 * period, or started from an itinerary ItemDTO together with asset, profile and friend maps.
 * build() then copies the builder's values into a new DiningItem. Equality and hash code add the
 * confirmation number and meal period to whatever the superclass compares.
 */
package com.evtetec.wdpro.service.model.dining;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;

import java.util.Map;

public class DiningItem extends ItineraryFacilityItem {

    private String confirmationNumber;
    private String mealPeriod;
    private boolean creditCardGuaranteed;
    private boolean hasAllergies;
    private boolean hasSpecialRequests;

    protected DiningItem(Builder builder) {
        super(builder);
        confirmationNumber = builder.confirmationNumber;
        mealPeriod = builder.mealPeriod;
        creditCardGuaranteed = builder.creditCardGuaranteed;
        hasAllergies = builder.hasAllergies;
        hasSpecialRequests = builder.hasSpecialRequests;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getMealPeriod() {
        return mealPeriod;
    }

    public boolean isCreditCardGuaranteed() {
        return creditCardGuaranteed;
    }

    public boolean isHasAllergies() {
        return hasAllergies;
    }

    public boolean isHasSpecialRequests() {
        return hasSpecialRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means a DiningItem never equals an instance of a
        // subclass, even one with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DiningItem that = (DiningItem) o;

        // Null-safe comparison: two nulls match, while one null and one value do not. The three
        // boolean flags take no part in equality, so items that differ only in those flags are
        // equal.
        if (confirmationNumber != null ? !confirmationNumber.equals(that.confirmationNumber) : that.confirmationNumber != null)
            return false;
        return !(mealPeriod != null ? !mealPeriod.equals(that.mealPeriod) : that.mealPeriod != null);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal items get equal hashes.
        // Example: with both fields null the result is 31 * (31 * h + 0) + 0 = 961 * h, where h is
        // the superclass hash.
        int result = super.hashCode();
        result = 31 * result + (confirmationNumber != null ? confirmationNumber.hashCode() : 0);
        result = 31 * result + (mealPeriod != null ? mealPeriod.hashCode() : 0);
        return result;
    }

    public static final class Builder extends ItineraryFacilityItem.Builder {
        private String confirmationNumber;
        private String mealPeriod;
        private boolean creditCardGuaranteed;
        private boolean hasAllergies;
        private boolean hasSpecialRequests;

        public Builder() {
            super();
        }

        public Builder(String id, String ownerId, String type, String facilityId, String confirmationNumber, String mealPeriod) {
            super(id, ownerId, type, facilityId);
            this.confirmationNumber = confirmationNumber;
            this.mealPeriod = mealPeriod;
        }

        public Builder(ItineraryDTO.ItemDTO dining, Map<String, ItineraryDTO.AssetDTO> assets, Map<String, ProfileDTO> profiles, Map<String, FriendDTO> friends) {
            super(dining, assets, profiles, friends);
            // Optional values are copied only when present; an absent confirmation number or meal
            // period leaves the builder field null.
            if (dining.confirmationNumber.isPresent()) { confirmationNumber = dining.confirmationNumber.get(); }
            if (dining.mealPeriod.isPresent()) { mealPeriod = dining.mealPeriod.get(); }
            creditCardGuaranteed = dining.creditCardGuaranteed;
            hasAllergies = dining.hasAllergies;
            hasSpecialRequests = dining.hasSpecialRequests;
        }

        @Override
        protected final String getFacilityName(ItineraryDTO.ItemDTO item, Map<String, ItineraryDTO.AssetDTO> assets) {
            // The asset id takes priority over the facility id, and if neither is present the name
            // is null. A found id must be a key of assets, because the looked-up asset's name is
            // read directly and a missing key would throw NullPointerException.
            String facilityID = null;
            if (item.assetId.isPresent()) {
                facilityID = item.assetId.get();
            } else if (item.facility.isPresent()){
                facilityID = item.facility.get();
            }
            return facilityID != null ? assets.get(facilityID).name : null;
        }

        public final Builder confirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public final Builder mealPeriod(String mealPeriod) {
            this.mealPeriod = mealPeriod;
            return this;
        }

        public final Builder creditCardGuaranteed(boolean creditCardGuaranteed) {
            this.creditCardGuaranteed = creditCardGuaranteed;
            return this;
        }

        public final Builder hasAllergies(boolean hasAllergies) {
            this.hasAllergies = hasAllergies;
            return this;
        }

        public final Builder hasSpecialRequests(boolean hasSpecialRequests) {
            this.hasSpecialRequests = hasSpecialRequests;
            return this;
        }

        @Override
        public final DiningItem build() {
            return new DiningItem(this);
        }
    }
}
