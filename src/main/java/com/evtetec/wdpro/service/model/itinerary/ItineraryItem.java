/*
 * Models one itinerary entry with its time range, party mix, guests and links. It is built through
 * ItineraryBuilder, either from setters or from an ItineraryDTO.ItemDTO whose guests are joined
 * with profile and friend maps by guest id. The constructor computes the participant subset of the
 * guests once. Owner lookup falls back from the stored ownerId to the first guest with the OWNER
 * role. That owner's access classification decides whether the item is visible to a user who is
 * not one of its guests. Static factories wrap the permission and type checks as Guava predicates
 * for filtering collections of items.
 */
package com.evtetec.wdpro.service.model.itinerary;

import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.dto.PartyMixDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.utils.Utility;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are protected and set only from an ItineraryBuilder, so subclasses extend the builder to
 * add their own data.
 */
public class ItineraryItem implements Serializable {
    protected String id;
    protected String ownerId;
    protected Date startDateTime;
    protected Date endDateTime;
    protected PartyMix partyMix;
    protected List<Guest> guests;
    protected String type;
    protected boolean manageable;
    protected List<Guest> participantGuests;
    protected Map<String, LinkDTO> links;

    protected ItineraryItem(ItineraryBuilder builder) {
        this.id = builder.id;
        this.ownerId = builder.ownerId;
        this.type = builder.type;
        this.manageable = builder.manageable;
        this.startDateTime = builder.startDateTime;
        this.endDateTime = builder.endDateTime;
        this.partyMix = builder.partyMix;
        this.guests = builder.guests;
        this.links = builder.links;
        // The participant list is computed once here, so later changes to the guests list are not
        // reflected in it. Example: guests A(OWNER), B(PARTICIPANT) and C(OWNER, PARTICIPANT) give
        // [B, C]. Each guest needs non-null roles for the filter. With null guests the result is
        // an empty ArrayList, otherwise it is an ImmutableList.
        this.participantGuests =
                guests == null ? new ArrayList<Guest>() : ImmutableList.copyOf(FluentIterable.from(guests)
                        .filter(Guest.getParticipantsPredicate()));
    }

    public String getId() {
        return id;
    }

    /**
     * Prefers the stored ownerId. Failing that, it returns the xid of the first OWNER guest, and
     * null when neither exists.
     */
    public String getOwnerId() {
        if (ownerId != null) {
            return ownerId;
        } else {
            Guest owner = this.getOwnerFromGuests();
            return owner != null ? owner.getXid() : null;
        }
    }

    public String getType() {
        return type;
    }

    public boolean isManageable() {
        return manageable;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public PartyMix getPartyMix() {
        return partyMix;
    }

    public List<Guest> getGuests() {
        return guests;
    }

    public Map<String, LinkDTO> getLinks() {
        return links;
    }

    /**
     * Returns the first guest in list order that matches by swid or xid, or null when none matches
     * or guests is null.
     */
    public Guest getUser(String userSwid, String userXid) {
        if (guests != null) {
            for (Guest guest : guests) {
                if (guest.isUser(userSwid, userXid)) {
                    return guest;
                }
            }
        }
        return null;
    }

    /**
     * A user found among the guests always passes. Otherwise only PLAN_MANAGE_VIEW_ALL or
     * PLAN_VIEW_ALL grant access, and PLAN_VIEW_SHARED, any other value or null deny it. The xid
     * is passed as null, so matching is by swid only, and a guest whose swid is null never counts
     * as the user.
     */
    public boolean itineraryFulfillsPermissions(String userSwid, AccessClassificationType ownerClassificationType) {

        if (this.getUser(userSwid, null) == null) {

            if (AccessClassificationType.PLAN_MANAGE_VIEW_ALL == ownerClassificationType
                    || AccessClassificationType.PLAN_VIEW_ALL == ownerClassificationType) {
                return true;
            } else if (AccessClassificationType.PLAN_VIEW_SHARED == ownerClassificationType) {
                return false;
            } else {
                return false;
            }
        }

        return true;
    }

    public boolean itineraryFulfillsPermissions(String userSwid, HashMap<String, String> guestsClassificationTypes) {
        // The map is keyed by owner id. A missing or empty value becomes null and is treated as
        // PLAN_VIEW_ALL. Example: the map {"x1": ""} with owner "x1" yields PLAN_VIEW_ALL, so the
        // item is visible. A non-empty string is converted by
        // AccessClassificationType.getAccessClassificationType.
        String ownerClassificationType = Strings.emptyToNull(guestsClassificationTypes.get(this.getOwnerId()));
        return itineraryFulfillsPermissions(userSwid,
                ownerClassificationType == null
                        ? AccessClassificationType.PLAN_VIEW_ALL
                        : AccessClassificationType.getAccessClassificationType(ownerClassificationType));
    }

    public boolean itineraryFulfillsPermissions(String userSwid) {
        // No owner guest means PLAN_VIEW_ALL, so the item is visible. An owner guest built without
        // a FriendDTO has a null classification, which the check above treats as denial for users
        // who are not guests.
        Guest ownerGuest = getOwnerFromGuests();
        return ownerGuest == null
                ? itineraryFulfillsPermissions(userSwid, AccessClassificationType.PLAN_VIEW_ALL)
                : itineraryFulfillsPermissions(userSwid, ownerGuest.getAccessClassification());
    }

    public List<Guest> getParticipantGuests() {
        return participantGuests;
    }

    /**
     * Returns the first guest whose roles contain "OWNER", in list order. It returns null when
     * guests is null or no guest has that role, and each guest's roles must be non-null.
     */
    public Guest getOwnerFromGuests() {
        if (guests != null) {
            for (Guest guest : guests) {
                if (guest.getRoles().contains(Guest.Role.OWNER.toString())) {
                    return guest;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Captures userSwid, so one predicate can filter a whole collection for that user using
     * owner-guest classifications.
     */
    public static Predicate<ItineraryItem> getFilterByPermissionPredicate(final String userSwid) {
        return new Predicate<ItineraryItem>() {
            @Override
            public boolean apply(ItineraryItem itineraryItem) {
                return itineraryItem.itineraryFulfillsPermissions(userSwid);
            }
        };
    }

    /**
     * Same as above, but the classification comes from the supplied map keyed by owner id rather
     * than from the owner guest.
     */
    public static Predicate<ItineraryItem> getFilterByPermissionPredicate(final String userSwid,
            final HashMap<String, String> guestsPermissions) {
        return new Predicate<ItineraryItem>() {
            @Override
            public boolean apply(ItineraryItem itineraryItem) {
                return itineraryItem.itineraryFulfillsPermissions(userSwid, guestsPermissions);
            }
        };
    }

    public static Predicate<ItineraryItem> getFilterByItineraryTypes(final List<ItineraryType> types) {
        return new Predicate<ItineraryItem>() {

            @Override
            public boolean apply(final ItineraryItem itineraryItem) {

                // Accepts an item when any listed type's itemType equals the item's type. An empty
                // types list rejects every item.
                for (ItineraryType type : types) {
                    if (type.itemType.equals(itineraryItem.getType())) {
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * Fields are public, so callers may set them directly as well as through the fluent setters.
     */
    public static class ItineraryBuilder {
        public String id;
        public String ownerId;
        public String type;
        public boolean manageable;
        public Date startDateTime;
        public Date endDateTime;
        public PartyMix partyMix;
        public List<Guest> guests;
        protected Map<String, LinkDTO> links;

        public ItineraryBuilder() {

        }

        public ItineraryBuilder(String id, String ownerId, String type) {
            this.id = id;
            this.ownerId = ownerId;
            this.type = type;
        }

        /**
         * Absent optionals leave their fields null. The ownerId is passed through
         * Utility.cleanXid, and guests are joined with the profile and friend maps. When the DTO
         * has no guests, guests stays null rather than empty.
         */
        public ItineraryBuilder(ItineraryDTO.ItemDTO dto, Map<String, ProfileDTO> profileDTOs,
                Map<String, FriendDTO> friendDTOs) {
            this.id = dto.id;
            if (dto.ownerId.isPresent()) {
                this.ownerId = Utility.cleanXid(dto.ownerId.get());
            }
            this.manageable = dto.manageable;
            this.type = dto.type;
            if (dto.getStartDateTime() != null) {
                this.startDateTime = dto.getStartDateTime();
            }
            if (dto.endDateTime.isPresent()) {
                this.endDateTime = dto.endDateTime.get();
            }
            if (dto.partyMix.isPresent()) {
                PartyMixDTO partyMixDTO = dto.partyMix.get();
                PartyMix partyMix = new PartyMix.Builder(partyMixDTO).build();
                this.partyMix = partyMix;
            }
            if (dto.guests.isPresent()) {
                List<GuestDTO> guestDTOs = dto.guests.get();
                this.guests = matchGuests(guestDTOs, profileDTOs, friendDTOs);
            }
            if (dto.links.isPresent()) {
                this.links = dto.links.get();
            }
        }

        /**
         * Lookups use the raw guestDTO.id, while Guest.Builder stores the cleaned form, so map
         * keys must be in the raw form. A missing map entry gives a null profile or friend, which
         * Guest.Builder skips. A null or empty input yields a new empty list, never null.
         */
        public static List<Guest> matchGuests(List<GuestDTO> guestDTOs, Map<String, ProfileDTO> profileDTOs,
                Map<String, FriendDTO> friendDTOs) {

            List<Guest> guests;
            if (guestDTOs != null && !guestDTOs.isEmpty()) {
                guests = new ArrayList<Guest>();

                for (GuestDTO guestDTO : guestDTOs) {
                    String formattedXid = guestDTO.id;
                    ProfileDTO profileDTO = null;
                    FriendDTO friendDTO = null;

                    if (profileDTOs != null && profileDTOs.containsKey(formattedXid)) {
                        profileDTO = profileDTOs.get(formattedXid);
                    }
                    if (friendDTOs != null && friendDTOs.containsKey(formattedXid)) {
                        friendDTO = friendDTOs.get(formattedXid);
                    }
                    final Guest.Builder guestBuilder = new Guest.Builder(guestDTO, profileDTO, friendDTO);
                    guests.add(guestBuilder.build());
                }
            } else {
                guests = new ArrayList<Guest>();
            }
            return guests;
        }

        public ItineraryBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ItineraryBuilder ownerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public ItineraryBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ItineraryBuilder manageable(boolean manageable) {
            this.manageable = manageable;
            return this;
        }

        public ItineraryBuilder startDateTime(Date startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public ItineraryBuilder endDateTime(Date endDateTime) {
            this.endDateTime = endDateTime;
            return this;
        }

        public ItineraryBuilder guests(List<Guest> guests) {
            this.guests = guests;
            return this;
        }

        /**
         * Builds the PartyMix from the DTO right away, replacing any party mix set earlier.
         */
        public ItineraryBuilder partyMix(PartyMixDTO partyMixDTO) {
            PartyMix.Builder partyMixBuilder = new PartyMix.Builder(partyMixDTO);
            this.partyMix = partyMixBuilder.build();
            return this;
        }

        public ItineraryBuilder partyMix(PartyMix partyMix) {
            this.partyMix = partyMix;
            return this;
        }

        public ItineraryBuilder links(Map<String, LinkDTO> links) {
            this.links = links;
            return this;
        }

        /**
         * Each call creates a new item, recomputing participantGuests from the current guests.
         */
        public ItineraryItem build() {
            return new ItineraryItem(this);
        }
    }
}
