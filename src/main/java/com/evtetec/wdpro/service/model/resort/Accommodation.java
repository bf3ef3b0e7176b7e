/*
 * Holds one resort accommodation, built either from an itinerary DTO or from explicit values. The
 * Builder's DTO constructor copies each optional field only when it is present. It looks up the
 * facility's name, resort area and check-in and check-out times in an asset map keyed by facility
 * id. It converts room, party mix and package entitlement through their own builders and matches
 * guests against profile and friend maps. build() then copies every builder field into the new
 * object.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.AccommodationDTO;
import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class Accommodation implements Serializable {

    private static final long serialVersionUID = 602221252582524317L;

    private final String id;

    private final String status;

    private final String name;

    private final Date arrivalDateTime;
    private final Date departureDateTime;

    private final String facilityId;

    private final String resortArea;
    private final String resortCheckInTime;
    private final String resortCheckOutTime;

    private final Room room;

    private final PackageEntitlement packageEntitlement;

    /**
     * Unlike the other fields, partyMix and guests are public and not final, so callers can
     * replace them after construction and the getters return whatever was last assigned.
     */
    public PartyMix partyMix;

    public List<Guest> guests;

    /**
     * Copies references without checks or defensive copies, so the guests list and the Room,
     * PartyMix and PackageEntitlement objects are shared with the builder.
     */
    protected Accommodation(Builder builder) {
        this.id = builder.id;
        this.status = builder.status;
        this.name = builder.name;
        this.arrivalDateTime = builder.arrivalDateTime;
        this.departureDateTime = builder.departureDateTime;
        this.facilityId = builder.facilityId;
        this.resortArea = builder.resortArea;
        this.resortCheckInTime = builder.resortCheckInTime;
        this.resortCheckOutTime = builder.resortCheckOutTime;
        this.room = builder.room;
        this.packageEntitlement = builder.packageEntitlement;
        this.partyMix = builder.partyMix;
        this.guests = builder.guests;
    }

    public final String getId() {
        return id;
    }

    public final String getStatus() {
        return status;
    }

    public final String getName() {
        return name;
    }

    public final Date getArrivalDateTime() {
        return arrivalDateTime;
    }

    public final Date getDepartureDateTime() {
        return departureDateTime;
    }

    public final String getFacilityId() {
        return facilityId;
    }

    public final String getResortArea() {
        return resortArea;
    }

    public final String getResortCheckInTime() {
        return resortCheckInTime;
    }

    public final String getResortCheckOutTime() {
        return resortCheckOutTime;
    }

    public final PackageEntitlement getPackageEntitlement() {
        return packageEntitlement;
    }

    public final Room getRoom() {
        return room;
    }

    /**
     * The description of the room, or an empty string when there is no room or no description.
     */
    public final String getRoomDescription() {
        return room != null && room.getRoomDescription() != null ? room.getRoomDescription() : "";
    }

    public final PartyMix getPartyMix() {
        return partyMix;
    }

    public final List<Guest> getGuests() {
        return guests;
    }

    public static final class Builder {
        private String id;

        private String status;

        private String name;

        private Date arrivalDateTime;
        private Date departureDateTime;

        private String facilityId;

        private String resortArea;
        private String resortCheckInTime;
        private String resortCheckOutTime;

        private Room room;

        private PackageEntitlement packageEntitlement;

        private PartyMix partyMix;

        private List<Guest> guests;

        /**
         * Sets only the three values that have no chained setter: id and status can be given
         * nowhere else. The remaining fields stay null until their setters are called.
         */
        public Builder(String id, String status, String facilityId) {
            this.id = id;
            this.status = status;
            this.facilityId = facilityId;
        }

        /**
         * A null accommodation yields a builder whose fields are all null, and each absent
         * optional leaves its field null. assetDTOMap must be non-null whenever a facility is
         * present. The profile and friend maps are used only when guests are present.
         */
        public Builder(AccommodationDTO accommodation, Map<String, ItineraryDTO.AssetDTO> assetDTOMap,
                       Map<String, ProfileDTO> profileDTOMap,
                       Map<String, FriendDTO> friendDTOMap) {
            if (accommodation != null) {
                if (accommodation.id.isPresent()) {
                    this.id = accommodation.id.get();
                }
                if (accommodation.status.isPresent()) {
                    this.status = accommodation.status.get();
                }
                if (accommodation.arrivalDateTime.isPresent()) {
                    this.arrivalDateTime = accommodation.arrivalDateTime.get();
                }
                if (accommodation.departureDateTime.isPresent()) {
                    this.departureDateTime = accommodation.departureDateTime.get();
                }
                if (accommodation.room.isPresent()) {
                    this.room = new Room.Builder(accommodation.room.get()).build();
                }
                if (accommodation.facility.isPresent()) {
                    this.facilityId = accommodation.facility.get();
                    // The facility id is kept even when the map has no entry for it, and then
                    // name, resort area and both check times stay null. For example, facility "F1"
                    // with no asset in the map gives facilityId "F1" and a null name.
                    ItineraryDTO.AssetDTO assetDTO = assetDTOMap.get(this.facilityId);
                    if (assetDTO != null) {
                        // The asset's name is read directly rather than through an optional, so
                        // whatever it holds, including null, becomes the name.
                        this.name = assetDTO.name;
                        if (assetDTO.resortAreaName.isPresent()) {
                            this.resortArea = assetDTO.resortAreaName.get();
                        }
                        if (assetDTO.standardCheckInTime.isPresent()) {
                            this.resortCheckInTime = assetDTO.standardCheckInTime.get();
                        }
                        if (assetDTO.standardCheckOutTime.isPresent()) {
                            this.resortCheckOutTime = assetDTO.standardCheckOutTime.get();
                        }
                    }
                }
                if (accommodation.partyMix.isPresent()) {
                    this.partyMix = new PartyMix.Builder(accommodation.partyMix.get()).build();
                }
                if (accommodation.guests.isPresent()) {
                    List<GuestDTO> guestDTOs = accommodation.guests.get();
                    // Guest matching is delegated to the static helper on
                    // ItineraryItem.ItineraryBuilder, using the same profile and friend maps the
                    // caller passed in.
                    this.guests = ItineraryItem.ItineraryBuilder.matchGuests(guestDTOs,
                            profileDTOMap, friendDTOMap);
                }
                if (accommodation.packageEntitlement.isPresent()) {
                    AccommodationDTO.PackageEntitlementDTO packageEntitlementDTO =
                            accommodation.packageEntitlement.get();
                    // Conversion runs only when an entitlement is present, so the entitlement
                    // builder is never handed a null DTO from here.
                    this.packageEntitlement = new PackageEntitlement.Builder(packageEntitlementDTO).build();
                }
            }
        }

        /**
         * Each call creates a new Accommodation, but repeated builds share the same Room,
         * PackageEntitlement, PartyMix and guests list references.
         */
        public final Accommodation build() {
            return new Accommodation(this);
        }

        /**
         * The chained setters overwrite whatever the constructor filled in and return this
         * builder, so the last call for a field wins.
         */
        public final Builder name(String val) {
            name = val;
            return this;
        }

        public final Builder arrivalDateTime(Date val) {
            arrivalDateTime = val;
            return this;
        }

        public final Builder departureDateTime(Date val) {
            departureDateTime = val;
            return this;
        }

        public final Builder facilityId(String val) {
            facilityId = val;
            return this;
        }

        public final Builder resortArea(String val) {
            resortArea = val;
            return this;
        }

        public final Builder resortCheckInTime(String val) {
            resortCheckInTime = val;
            return this;
        }

        public final Builder resortCheckOutTime(String val) {
            resortCheckOutTime = val;
            return this;
        }

        public final Builder packageEntitlement(PackageEntitlement val) {
            packageEntitlement = val;
            return this;
        }

        public final Builder room(Room val) {
            room = val;
            return this;
        }

        public final Builder partyMix(PartyMix val) {
            partyMix = val;
            return this;
        }

        public final Builder guests(List<Guest> val) {
            guests = val;
            return this;
        }
    }
}
