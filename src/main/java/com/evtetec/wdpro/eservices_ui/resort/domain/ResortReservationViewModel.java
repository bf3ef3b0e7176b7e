/*
 * Assembles the display data for one resort reservation from a ResortItem, an optional
 * FacilityFinderItem and optional RoomDetails. Callers fill the public Builder fields and then
 * call build(). build() checks the required inputs and prefers facility data over reservation data
 * for the name, area and image. It formats dates and times through DateTimeUtils and derives
 * rooms, room types and travel parties per accommodation. The view model then copies every builder
 * value, and getDates joins the formatted arrival and departure for display.
 */
package com.evtetec.wdpro.eservices_ui.resort.domain;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.commons.domain.Room;
import com.evtetec.wdpro.eservices_ui.commons.dto.RoomAttributes;
import com.evtetec.wdpro.eservices_ui.commons.dto.RoomDetails;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Model for the resort reservation details.
 */
public final class ResortReservationViewModel implements RecyclerViewType, Serializable {

    private static final long serialVersionUID = -8071707214647731409L;
    public boolean resortIsDisneyOwned;
    public String resortImageUrl;
    public FacilityFinderItem finderItem;
    public String resortName;
    public String resortArea;
    public boolean shouldShowMagicBandCTA;
    /**
     * Both hold already formatted text and are null when the date was missing or could not be
     * formatted; they are read only through getDates.
     */
    private String arrivalDate;
    private String departureDate;
    /**
     * Holds the DRC number given to the Builder, or the facility's own phone when the reservation
     * is ongoing and a finder item is known.
     */
    public String phoneNumber;
    public String confirmationNumber;
    public String reservationDetails;
    public String resortAddress;
    public String checkInTime;
    public String checkOutTime;
    /**
     * All three lists are built in the order of the reservation's accommodations; rooms has one
     * entry per accommodation, while roomTypes and travelParties skip entries they cannot use.
     */
    public List<String> roomTypes;
    public List<TravelParty> travelParties;
    public List<Room> rooms;
    public final ResortItem resortItem;
    public List<FinderItem> buildingLocations;

    /**
     * Lists and objects are taken by reference from the builder, not copied.
     */
    private ResortReservationViewModel(Builder builder) {
        resortIsDisneyOwned = builder.resortIsDisneyOwned;
        resortImageUrl = builder.resortImageUrl;
        finderItem = builder.finderItem;
        resortName = builder.resortName;
        resortArea = builder.resortArea;
        shouldShowMagicBandCTA = builder.shouldShowMagicBandCTA;
        arrivalDate = builder.arrivalDate;
        departureDate = builder.departureDate;
        confirmationNumber = builder.confirmationNumber;
        reservationDetails = builder.reservationDetails;
        rooms = builder.rooms;
        roomTypes = builder.roomTypes;
        travelParties = builder.travelParties;
        buildingLocations = builder.buildingLocations;
        resortAddress = builder.resortAddress;
        checkInTime = builder.checkInTime;
        checkOutTime = builder.checkOutTime;
        phoneNumber = builder.phoneNumber;
        resortItem = builder.resortItem;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Joins arrival and departure as "A - D". The separator is added only when something is
     * already in the buffer and departure is non-empty. So only an arrival A gives "A", only a
     * departure D gives "D", and neither gives an empty string.
     */
    public String getDates() {
        StringBuilder dateBuilder = new StringBuilder();
        if (arrivalDate != null) dateBuilder.append(arrivalDate);
        if (dateBuilder.length() > 0 && !TextUtils.isEmpty(departureDate)) {
            dateBuilder.append(" - ");
        }
        if (departureDate != null) dateBuilder.append(departureDate);
        return dateBuilder.toString();
    }

    /**
     * Set resortItem and partyMembers, and optionally finderItem, roomDetails, resortAddress and
     * buildingLocations, before build(). build() overwrites the derived fields such as resortName,
     * dates, phoneNumber and the lists, so earlier values in those fields are replaced.
     */
    public static final class Builder implements Serializable {
        String resortArea;
        String resortName;
        String confirmationNumber;
        public boolean resortIsDisneyOwned;
        String resortImageUrl;
        private DateTimeUtils dateTimeUtils;
        public Context context;
        public String resortAddress = null;
        public FacilityFinderItem finderItem = null;
        public ResortItem resortItem = null;
        public RoomDetails roomDetails = null;
        String arrivalDate = null;
        String departureDate = null;
        String phoneNumber = null;
        boolean shouldShowMagicBandCTA;
        String checkInTime = null;
        String checkOutTime = null;
        String reservationDetails = null;
        List<String> roomTypes;
        List<Room> rooms;
        public Map<Integer, List<TravelPartyMember>> partyMembers;
        List<TravelParty> travelParties;
        private UserMinimumProfile userMinimumProfile;
        public List<FinderItem> buildingLocations;

        /**
         * The DRC number is only a default; build() may replace it with the facility phone.
         */
        public Builder(Context context, DateTimeUtils dateTimeUtils, String drcPhoneNumber, UserMinimumProfile userMinimumProfile) {
            this.context = context;
            this.dateTimeUtils = dateTimeUtils;
            this.phoneNumber = drcPhoneNumber;
            this.userMinimumProfile = userMinimumProfile;
        }

        /**
         * Each failed check throws a NullPointerException with the given message before any field
         * is derived.
         */
        public ResortReservationViewModel build() {
            Preconditions.checkNotNull(resortItem, "resortItem cannot be null");
            Preconditions.checkNotNull(dateTimeUtils, "dateTimeUtils cannot be null");
            Preconditions.checkNotNull(partyMembers, "partyMembers cannot be null");
            Preconditions.checkNotNull(userMinimumProfile, "UserMinimumProfile cannot be null");

            // Facility data wins when a finder item is set. Without one, there is no image, and
            // the name and area come from the reservation itself. The phone choice that follows
            // also needs the finder item.
            resortImageUrl = finderItem != null ? finderItem.facility.getDetailImageUrl() : null;
            resortName = finderItem != null ? finderItem.facility.getName() : resortItem.getName();
            resortArea = finderItem != null ? finderItem.facility.getAncestorResortArea() : resortItem.getResortArea();
            arrivalDate = getDateAsString(resortItem.getStartDateTime());
            departureDate = getDateAsString(resortItem.getEndDateTime());

            //DRC Phone
            phoneNumber = dateTimeUtils.isOnGoingReservation(resortItem) && finderItem != null
                    ? finderItem.facility.getPhone() : phoneNumber;

            // The MagicBand CTA shows only while now is strictly before the start date-time.
            // A null start hides it, as getDateAsString also tolerates one.
            Date today = Calendar.getInstance().getTime();
            Date resortStartDate = resortItem.getStartDateTime();
            shouldShowMagicBandCTA = resortStartDate != null && today.before(resortStartDate);
            confirmationNumber = resortItem.getConfirmationNumber();

            // Rooms are built by position. The attributes at index i of roomDetails.roomAttributes
            // belong to the accommodation at index i, and a shorter or missing attribute list
            // leaves later rooms without attributes.
            List<Accommodation> accommodations = resortItem.getAccommodations();
            RoomDetails roomDetails = this.roomDetails;
            List<Room> rooms = new ArrayList<>();
            for (int index = 0; index < accommodations.size(); index++) {
                Room.Builder builder = new Room.Builder();
                // A room counts as checked in only when attributes exist at its position.
                if (roomDetails != null && roomDetails.roomAttributes != null && roomDetails.roomAttributes.size() > index) {
                    RoomAttributes roomAttributes = roomDetails.roomAttributes.get(index);
                    if (roomAttributes != null) {
                        builder.roomAttributes = roomAttributes;
                        builder.checkedIn = true;
                    }
                }
                if (builder.roomAttributes != null) {
                    builder.roomNumber = builder.roomAttributes.number;
                    RoomAttributes attributes = builder.roomAttributes;
                    // Turns the optional theme, building and floor into nullable strings for the
                    // location text.
                    String theme = attributes.theme.isPresent() ? attributes.theme.get() : null;
                    String building = attributes.building.isPresent() ? attributes.building.get() : null;
                    String floor = attributes.floor.isPresent() ? attributes.floor.get() : null;

                    // Joins theme, building and floor, breaking the line depending on which parts are present
                    StringBuilder location = new StringBuilder();
                    // The separator before floor depends on what came before: none when theme and
                    // building are both empty, ", " when both are present, and ",\n" when exactly
                    // one is present. Building gets ",\n" only after a theme.
                    Room.Builder.addInfo(location, theme, "");
                    Room.Builder.addInfo(location, building,
                            com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(theme) ? "" : ",\n");
                    if (com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(building)
                            && com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(theme)) {
                        Room.Builder.addInfo(location, floor, "");
                    } else if (!com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(building)
                            && !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(theme)) {
                        Room.Builder.addInfo(location, floor, ", ");
                    } else {
                        Room.Builder.addInfo(location, floor, ",\n");
                    }
                    builder.roomLocation = location.toString();
                }
                // A Room is added even without attributes, so rooms.size() always equals
                // accommodations.size().
                rooms.add(builder.build());
            }
            this.rooms = rooms;
            // resortName must already be set above, since room descriptions are stripped of the
            // resort name prefix.
            this.roomTypes = accommodationsToRoomTypes(resortItem.getAccommodations(), resortName);
            this.travelParties = accommodationsToTravelParties(resortItem.getAccommodations(),
                                                               this.roomDetails, this.partyMembers);
            // Needs at least one accommodation; the first one alone supplies the check-in and
            // check-out times shown for the whole reservation.
            Accommodation accommodation = resortItem.getAccommodations().get(0);
            checkInTime = getTimeAsString(accommodation.getResortCheckInTime());
            checkOutTime = getTimeAsString(accommodation.getResortCheckOutTime());
            reservationDetails = getReservationDetails(resortItem.getAccommodations());

            return new ResortReservationViewModel(this);
        }

        /**
         * Skips null accommodations and rooms, and yields an empty list when resortName is null. A
         * description that starts with the resort name has every occurrence of "name-" removed.
         * For example, with name "R", "R-Deluxe" becomes "Deluxe", while "RDeluxe" stays
         * unchanged.
         */
        private static List<String> accommodationsToRoomTypes(List<Accommodation> accommodations, String resortName) {
            List<String> roomTypes = new ArrayList<>();
            for (Accommodation accommodation : accommodations) {
                if (accommodation != null && accommodation.getRoom() != null && resortName != null) {
                    String roomDescription = accommodation.getRoom().getRoomDescription();
                    if (roomDescription != null && resortName != null && roomDescription.startsWith(resortName)) {
                        roomDescription = roomDescription.replace(resortName + "-", "");
                    }
                    roomTypes.add(roomDescription);
                }
            }
            return roomTypes;
        }

        /**
         * Unlike the room loop, room numbers here come from roomDetails' own matching for each
         * accommodation. Without a match, the number is the 1-based position as text, so the
         * second accommodation gets "2".
         */
        private static List<TravelParty> accommodationsToTravelParties(List<Accommodation> accommodations,
                                                                       RoomDetails roomDetails,
                                                                       Map<Integer, List<TravelPartyMember>> partyMembers) {
            List<TravelParty> travelParties = new ArrayList<>();
            for (Accommodation accommodation : accommodations) {
                if (accommodation != null) {
                    int roomNumberIdx = accommodations.indexOf(accommodation);
                    String roomNumber = String.valueOf(roomNumberIdx + 1);
                    if (roomDetails != null) {
                        RoomAttributes roomAttributes = roomDetails.getMatchingRoomAttributesForAccommodation(
                                accommodation);
                        if (roomAttributes != null) {
                            roomNumber = roomAttributes.number;
                        }
                    }
                    TravelParty.Builder travelPartyBuilder = new TravelParty.Builder();
                    travelPartyBuilder.roomNumber = roomNumber;
                    // Party members are keyed by the 0-based position, so the second accommodation
                    // reads key 1. A position with no entry leaves the party's member list null.
                    travelPartyBuilder.partyMembers = partyMembers.get(roomNumberIdx);
                    travelParties.add(travelPartyBuilder.build());
                }
            }
            return travelParties;
        }

        /**
         * A null date fails the precondition. That exception, like any formatting failure, is
         * caught and logged, and null is returned, so callers must accept a null date text.
         */
        private String getDateAsString(Date date) {
            String dateAsString = null;
            try {
                Preconditions.checkNotNull(date, "Date should not be null");
                dateAsString = dateTimeUtils.time.formatDate(date, "MMM d, yyyy");
            } catch (Exception e) {
                DLog.e(e, "Exception trying to parse reservation dates");
            }
            return dateAsString;
        }

        /**
         * Only ParseException is caught and turned into a logged null; any other exception from
         * the conversion propagates out of build().
         */
        private String getTimeAsString(String time) {
            String timeAsString = null;
            try {
                timeAsString = dateTimeUtils.convertToAMPMFormat(time);
            } catch (ParseException e) {
                DLog.e(e, "Exception trying to parse reservation times");
            }
            return timeAsString;
        }

        /**
         * Returns the first non-empty package entitlement name found in accommodation order. If
         * none is found or the list is null or empty, it logs an error and returns null.
         */
        private static String getReservationDetails(List<Accommodation> accommodations) {
            if (accommodations != null  && !accommodations.isEmpty()) {
                for (Accommodation accommodation : accommodations) {
                    if (accommodation.getPackageEntitlement() != null &&
                            !TextUtils.isEmpty(accommodation.getPackageEntitlement().getName())) {
                        return accommodation.getPackageEntitlement().getName();
                    }
                }
            }
            DLog.e("Exception parsing reservation details");
            return null;
        }

        /**
         * Produces three lines: the first address line, then the city and then state with postal
         * code, each formatted through string resources. A null address, context or other
         * NullPointerException is logged and yields null.
         */
        public static String getAddressAsString(Context context, Address address) {
            String formattedAddress = null;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(address.getFirstLine()).append("\n");
                sb.append(context.getString(R.string.resort_address_city, address.getCity())).append("\n");
                sb.append(context.getString(R.string.resort_state_postal_code, address.getState(), address.getPostalCode()));
                formattedAddress = sb.toString();
            } catch (NullPointerException e) {
                DLog.e(e, "Exception parsing Address Information");
            }
            return formattedAddress;
        }

    }

}
