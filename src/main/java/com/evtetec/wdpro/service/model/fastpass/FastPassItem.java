/*
 * Models a FastPass itinerary entry on top of the shared facility item: a Builder gathers status,
 * subtype, an all-day flag, two multiplicity flags and a guest count, then build passes itself to
 * the protected constructor, which copies each value. Values come either from fluent setters or
 * from the DTO constructor, which derives them from the item DTO and the asset map. Equality and
 * hashing extend the parent's with the status only, so two items differing only in subtype, flags
 * or count compare equal.
 */
package com.evtetec.wdpro.service.model.fastpass;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fast Pass itinerary item
 */
public class FastPassItem extends ItineraryFacilityItem {

    private FastPassStatus status;

    private String subType;

    private boolean allDay;

    private boolean multipleExperiences;

    private boolean multipleLocations;

    private int guestsWithRedemptionsRemaining;

    /**
     * Copies every builder field once, so later changes to the builder do not reach an item
     * already built.
     */
    protected FastPassItem(final Builder builder) {
        super(builder);
        status = builder.status;
        subType = builder.subType;
        allDay = builder.allDay;
        multipleExperiences = builder.multipleExperiences;
        multipleLocations = builder.multipleLocations;
        guestsWithRedemptionsRemaining = builder.guestsWithRedemptionsRemaining;
    }

    public FastPassStatus getStatus() {
        return status;
    }

    public String getSubType() {
        return subType;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean hasMultipleExperiences() {
        return multipleExperiences;
    }

    public boolean hasMultipleLocations() {
        return multipleLocations;
    }

    public int getGuestsWithRedemptionsRemaining() {
        return guestsWithRedemptionsRemaining;
    }

    public static final class Builder extends ItineraryFacilityItem.Builder {

        private FastPassStatus status;

        private String subType;

        private int guestsWithRedemptionsRemaining;

        private boolean allDay;

        private boolean multipleExperiences;

        private boolean multipleLocations;

        public Builder() {
            super();
        }

        /**
         * Sets the parent's identity fields plus status and subtype; the flags start false and the
         * guest count zero until set through their setters.
         */
        public Builder(final String id, final String ownerId, final String itemType,
                       final String facilityId, final FastPassStatus status, final String subType) {
            super(id, ownerId, itemType, facilityId);
            this.status = status;
            this.subType = subType;
        }

        public Builder(ItineraryDTO.ItemDTO itemDTO, Map<String, ItineraryDTO.AssetDTO> assets, final Map<String, ProfileDTO> profiles,
                final Map<String, FriendDTO> friends) {
            super(itemDTO, assets, profiles, friends);
            // Status and subtype stay null when the DTO leaves them absent; a present but
            // unrecognised status becomes UNKNOWN through findStatus.
            if (itemDTO.status.isPresent()) {
                status = FastPassStatus.findStatus(itemDTO.status.get());
            }
            if (itemDTO.fastPassType.isPresent()) {
                subType = itemDTO.fastPassType.get();
            }

            // Runs after the parent constructor, counting guests in the inherited list who are
            // participants with at least one redemption left; for example three participants with
            // 2, 0 and 1 remaining give 2.
            FluentIterable<Guest> filteredFluentGuests = FluentIterable.from(guests).filter(getGuestsWithRedemptionsRemaining());
            guestsWithRedemptionsRemaining = ImmutableList.copyOf(filteredFluentGuests).size();

            allDay = itemDTO.allDay;

            // Facilities are the non-empty content strings of the FastPass assets, in DTO order;
            // an absent or empty asset list leaves this list empty.
            List<String> facilities = new ArrayList<>();
            if (itemDTO.fastPassAssets.isPresent() && !itemDTO.fastPassAssets.get().isEmpty()) {
                List<String> facilitiesFromFastPasses = ImmutableList.copyOf(
                        FluentIterable.from(itemDTO.fastPassAssets.get()).filter(getNotNullOrEmptyFacilities())
                                .transform(getFacilitiesTransformation())
                );
                facilities.addAll(facilitiesFromFastPasses);
            }

            // More than one entry counts as multiple experiences even when entries repeat the same
            // content; contents a, empty and b give [a, b] and true.
            multipleExperiences = facilities.size() > 1;

            if (!facilities.isEmpty()) {
                // Each facility is looked up in the asset map and kept only when its location is
                // present and non-empty, then replaced by that location string.
                List<String> locations = ImmutableList.copyOf(
                        FluentIterable.from(facilities).filter(getNotNullOrEmptyLocations(assets))
                                .transform(getLocationsTransformation(assets)));

                // Needs at least two locations; the flag becomes true when any location differs
                // from the first, so [L1, L1, L2] gives true while [L1, L1] or a single location
                // leaves it false.
                if (!locations.isEmpty() && locations.size() > 1) {
                    final String firstLocation = locations.get(0);
                    multipleLocations = !FluentIterable.from(locations).allMatch(
                            getPredicateSameLocation(firstLocation));
                }
            }

        }

        /**
         * Compares with equals, which is case-sensitive, so L1 and l1 count as different
         * locations.
         */
        private static Predicate<String> getPredicateSameLocation(final String firstLocation) {
            return new Predicate<String>() {
                @Override
                public boolean apply(String input) {
                    return input.equals(firstLocation);
                }
            };
        }

        private static Predicate<ItineraryDTO.FastPassAssetDTO> getNotNullOrEmptyFacilities() {
            return new Predicate<ItineraryDTO.FastPassAssetDTO>() {
                @Override
                public boolean apply(ItineraryDTO.FastPassAssetDTO fastPassAssetDTO) {
                    return fastPassAssetDTO.content != null && !fastPassAssetDTO.content.isEmpty();
                }
            };
        }

        private static Function<ItineraryDTO.FastPassAssetDTO, String> getFacilitiesTransformation() {
            return new Function<ItineraryDTO.FastPassAssetDTO, String>() {
                @Override
                public String apply(ItineraryDTO.FastPassAssetDTO fastPassAssetDTO) {
                    return fastPassAssetDTO.content;
                }
            };
        }

        private static Predicate<String> getNotNullOrEmptyLocations(final Map<String, ItineraryDTO.AssetDTO> assets) {
            return new Predicate<String>() {
                @Override
                public boolean apply(String facility) {
                    return assets.get(facility).location.isPresent()
                            && !assets.get(facility).location.get().isEmpty();
                }
            };
        }

        private static Function<String, String> getLocationsTransformation(final Map<String, ItineraryDTO.AssetDTO> assets) {
            return new Function<String, String>() {
                @Override
                public String apply(String facility) {
                    return assets.get(facility).location.get();
                }
            };
        }

        private static Predicate<Guest> getGuestsWithRedemptionsRemaining() {
            return new Predicate<Guest>() {
                @Override
                public boolean apply(Guest guest) {
                    return guest.isParticipant() && guest.getRedemptionsRemaining() > 0;
                }
            };
        }

        /**
         * Fluent setters overwrite whatever either constructor set, so a DTO-derived value can be
         * replaced before build.
         */
        public final Builder status(final FastPassStatus status) {
            this.status = status;
            return this;
        }

        public final Builder subType(final String subType) {
            this.subType = subType;
            return this;
        }

        public final Builder allDay(final boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        public final Builder multipleExperiences(final boolean multipleExperiences) {
            this.multipleExperiences = multipleExperiences;
            return this;
        }

        public final Builder multipleLocations(final boolean multipleLocations) {
            this.multipleLocations = multipleLocations;
            return this;
        }

        public final Builder guestsWithRedemptionsRemaining(final int guestsWithRedemptionsRemaining) {
            this.guestsWithRedemptionsRemaining = guestsWithRedemptionsRemaining;
            return this;
        }

        @Override
        public final FastPassItem build() {
            return new FastPassItem(this);
        }

    }

    /**
     * The getClass check means an item never equals an instance of a subclass or of the parent
     * type, even with matching fields.
     */
    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        if (!super.equals(that)) {
            return false;
        }

        final FastPassItem thatItem = (FastPassItem) that;

        // Status is the only FastPass field compared; identity comparison suffices because each
        // enum constant is a single instance.
        if (status != thatItem.status) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes only status into the parent hash, matching equals so equal items share a hash; a
        // null status adds 0.
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

}
