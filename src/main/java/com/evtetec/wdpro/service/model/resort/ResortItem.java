/*
 * Models a resort reservation on an itinerary. It extends ItineraryItem with confirmation,
 * reservation and travel plan identifiers, a status, check-in eligibility and a list of
 * accommodations. The DTO Builder constructor converts every accommodation through
 * Accommodation.Builder and also pools their matched guests and a party mix onto the item itself.
 * Name, resort area and facility id are worked out from the accommodations on each call.
 * hasPurchasedDiningPlans scans their package entitlements for any non-empty dining plan list.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.AccommodationDTO;
import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.dto.OlciEligibilityDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResortItem extends ItineraryItem implements Serializable {

    private static final long serialVersionUID = 5599802129471732198L;

    /**
     * These are compared ignoring case, so statuses such as "COMPLETED" or "not applicable" also
     * count as a finished check-in flow.
     */
    private static final String OLCI_COMPLETED_STATUS = "Completed";
    private static final String OLCI_NOT_APPLICABLE_STATUS = "Not Applicable";

    private final String confirmationNumber;

    private final String reservationNumber;

    private final String travelPlanId;

    private final String status;

    private final OlciEligibility olciEligibility;

    private final List<Accommodation> accommodations;

    protected ResortItem(Builder builder) {
        super(builder);
        this.confirmationNumber = builder.confirmationNumber;
        this.reservationNumber = builder.reservationNumber;
        this.travelPlanId = builder.travelPlanId;
        this.status = builder.status;
        this.olciEligibility = builder.olciEligibility;
        this.accommodations = builder.accommodations;
    }

    /**
     * Returns the name of the first non-null accommodation even when that name is null, and later
     * accommodations are not consulted. With [null, A(name null), B("Beach")] the result is null,
     * not "Beach".
     */
    public String getName() {
        String name = null;
        if (accommodations != null) {
            for (Accommodation accommodation : accommodations) {
                if (accommodation != null) {
                    name = accommodation.getName();
                    break;
                }
            }
        }

        return name;
    }

    /**
     * Follows the same rule as getName: the first non-null accommodation decides, even if its
     * resort area is null.
     */
    public String getResortArea() {
        String resortArea = null;
        if (accommodations != null) {
            for (Accommodation accommodation : accommodations) {
                if (accommodation != null) {
                    resortArea = accommodation.getResortArea();
                    break;
                }
            }
        }

        return resortArea;
    }

    public OlciEligibility getOlciEligibility() {
        return olciEligibility;
    }

    public List<Accommodation> getAccommodations() {
        return accommodations;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getTravelPlanId() {
        return travelPlanId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns true as soon as any accommodation has a package entitlement with at least one dining
     * plan. Unlike getName, this loop does not skip null elements, so the list must not contain
     * null entries.
     */
    public boolean hasPurchasedDiningPlans() {
        boolean hasDiningPlans = false;
        if (accommodations != null) {
            for (Accommodation accommodation : accommodations) {
                PackageEntitlement packageEntitlement = accommodation.getPackageEntitlement();
                if (packageEntitlement != null) {
                    List<DiningPlan> diningPlans = packageEntitlement.getDiningPlans();
                    if (diningPlans != null && !diningPlans.isEmpty()) {
                        hasDiningPlans = true;
                        break;
                    }
                }
            }
        }

        return hasDiningPlans;
    }

    /**
     * Checks the eligibility passed in, not this item's own field. A null eligibility or a null
     * status gives false.
     */
    public boolean isOlciFlowCompleted(OlciEligibility olciEligibility) {
        return olciEligibility != null && olciEligibility.getStatus() != null &&
                (OLCI_COMPLETED_STATUS.equalsIgnoreCase(olciEligibility.getStatus()) ||
                        OLCI_NOT_APPLICABLE_STATUS.equalsIgnoreCase(olciEligibility.getStatus()));
    }

    /**
     * Unlike getName, this skips accommodations whose facility id is null, so [A(null), B("F2")]
     * yields "F2". It returns null when no accommodation has a facility id.
     */
    public String getFacilityId() {
        String facilityId = null;
        if (accommodations != null) {
            for (Accommodation accommodation : accommodations) {
                if (accommodation != null && accommodation.getFacilityId() != null) {
                    facilityId = accommodation.getFacilityId();
                    break;
                }
            }
        }

        return facilityId;
    }

    /**
     * Adds confirmation number, eligibility and reservation number to the inherited check. Travel
     * plan id, status and accommodations are ignored, so items that differ only in those compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ResortItem that = (ResortItem) o;
        if (confirmationNumber != null ? !confirmationNumber.equals(that.confirmationNumber) :
                that.confirmationNumber != null)
            return false;
        if (olciEligibility != null ? !olciEligibility.equals(that.olciEligibility) :
                that.olciEligibility != null)
            return false;
        return reservationNumber != null ? reservationNumber.equals(that.reservationNumber) :
                that.reservationNumber == null;
    }

    /**
     * Hashes exactly the fields equals compares, on top of the inherited hash, which keeps the two
     * consistent.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (confirmationNumber != null ? confirmationNumber.hashCode() : 0);
        result = 31 * result + (reservationNumber != null ? reservationNumber.hashCode() : 0);
        result = 31 * result + (olciEligibility != null ? olciEligibility.hashCode() : 0);
        return result;
    }

    public static final class Builder extends ItineraryItem.ItineraryBuilder {

        private String confirmationNumber;

        private String reservationNumber;

        private String travelPlanId;

        private String status;

        private OlciEligibility olciEligibility;

        private List<Accommodation> accommodations;

        /**
         * Leaves confirmation number, eligibility and accommodations null. Until accommodations
         * are set, the derived getters return null and hasPurchasedDiningPlans returns false.
         */
        public Builder(String id, String ownerId, String type, String reservationNumber,
                       String status, String travelPlanId) {
            super(id, ownerId, type);
            this.reservationNumber = reservationNumber;
            this.status = status;
            this.travelPlanId = travelPlanId;
        }

        /**
         * Starts accommodations and guests as empty lists, so neither is null after this
         * constructor, even when the DTO has no accommodations.
         */
        public Builder(ItineraryDTO.ItemDTO itemDTO, Map<String, ItineraryDTO.AssetDTO> assetDTOMap,
                       Map<String, ProfileDTO> profileDTOMap,
                       Map<String, FriendDTO> friendDTOMap) {
            super(itemDTO, profileDTOMap, friendDTOMap);
            this.accommodations = new ArrayList<>();
            // guests is reset here, so the item's guests come only from the accommodations' guest
            // lists below.
            guests = new ArrayList<>();
            if (itemDTO.status.isPresent()) {
                this.status = itemDTO.status.get();
            }
            if (itemDTO.confirmationNumber.isPresent()) {
                this.confirmationNumber = itemDTO.confirmationNumber.get();
            }
            if (itemDTO.reservationNumber.isPresent()) {
                this.reservationNumber = itemDTO.reservationNumber.get();
            }
            if (itemDTO.travelPlanId.isPresent()) {
                this.travelPlanId = itemDTO.travelPlanId.get();
            }

            // The start time is read through a getter rather than an optional, and it is assigned
            // only when non-null.
            if (itemDTO.getStartDateTime() != null) {
                this.startDateTime = itemDTO.getStartDateTime();
            }
            if (itemDTO.endDateTime.isPresent()) {
                this.endDateTime = itemDTO.endDateTime.get();
            }
            if (itemDTO.olciEligibility.isPresent()) {
                OlciEligibilityDTO olciEligibilityDTO = itemDTO.olciEligibility.get();
                this.olciEligibility = new OlciEligibility.Builder(olciEligibilityDTO).build();
            }
            if (itemDTO.accommodations.isPresent()) {
                List<AccommodationDTO> accommodationDTOS = itemDTO.accommodations.get();
                for (AccommodationDTO accommodationDTO : accommodationDTOS) {
                    // Each accommodation is built with its own guests and party mix, and the same
                    // guest DTOs are matched again below for the item-level list.
                    this.accommodations.add(new Accommodation.Builder(accommodationDTO,
                            assetDTOMap, profileDTOMap, friendDTOMap).build());

                    if (accommodationDTO.guests.isPresent()) {
                        List<GuestDTO> guestDTOs = accommodationDTO.guests.get();
                        // Guests of all accommodations are appended in order, and nothing here
                        // removes duplicates across accommodations.
                        guests.addAll(matchGuests(guestDTOs, profileDTOMap, friendDTOMap));
                        // The party mix is taken only when the accommodation also has guests, and
                        // each such accommodation overwrites the previous one. With two
                        // accommodations that both carry party mixes, the item keeps the second.
                        if (accommodationDTO.partyMix.isPresent()) {
                            partyMix = new PartyMix.Builder(accommodationDTO.partyMix.get()).build();
                        }
                    }
                }
            }
        }

        /**
         * The overrides narrow the return type to this Builder, so chained calls can continue into
         * the resort-specific setters.
         */
        @Override
        public final Builder ownerId(String val) {
            ownerId = val;
            return this;
        }

        @Override
        public final Builder type(String val) {
            type = val;
            return this;
        }

        @Override
        public final Builder manageable(boolean val) {
            manageable = val;
            return this;
        }

        @Override
        public final Builder startDateTime(Date val) {
            startDateTime = val;
            return this;
        }

        @Override
        public final Builder endDateTime(Date val) {
            endDateTime = val;
            return this;
        }

        @Override
        public final Builder links(Map<String, LinkDTO> val) {
            links = val;
            return this;
        }

        public final Builder confirmationNumber(String val) {
            confirmationNumber = val;
            return this;
        }

        public final Builder olciEligibility(OlciEligibility val) {
            olciEligibility = val;
            return this;
        }

        public final Builder accommodations(List<Accommodation> val) {
            accommodations = val;
            return this;
        }

        /**
         * Returns ResortItem rather than the base type. Each call builds a new item that shares
         * this builder's accommodations list reference.
         */
        @Override
        public final ResortItem build() {
            return new ResortItem(this);
        }
    }
}
