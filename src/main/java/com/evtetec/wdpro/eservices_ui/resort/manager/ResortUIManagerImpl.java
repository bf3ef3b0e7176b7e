/*
 * Builds a ResortReservationViewModel from a ResortItem, which is found either by reservation
 * number or by facility id. Both public fetch methods set success to false, validate their input
 * and catch every exception into the event, so failures reach the caller through the event rather
 * than as throws. The shared builder gathers the facility, its facets, its address and the travel
 * party with avatars. Room details and building entries are added only when the reservation is
 * ongoing, some accommodation is checked in and the OLCI flow is complete. invalidateCache changes
 * state on the retriever, which is shared through injection.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClient;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.dto.RoomAttributes;
import com.evtetec.wdpro.eservices_ui.commons.dto.RoomDetails;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.resort.domain.BuildingFinderItem;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;
import com.evtetec.wdpro.eservices_ui.resort.utils.GuestListComparator;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.BuildingLocation;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class ResortUIManagerImpl implements ResortUIManager {

    /**
     * Appended to guest avatar ids that contain no ';'.
     */
    private static final String ENTITY_TYPE_AVATAR = ";entityType=Avatar";
    /**
     * Avatar id used in place of a guest's id when that id is null or contains "err-".
     */
    private static final String DEFAULT_TYPE_AVATAR = "15655408";
    /**
     * Compared case-insensitively with each accommodation's status.
     */
    private static final String CHECKED_IN_STATUS = "Checked In";

    private final ReservationRetriever reservationRetriever;
    private final FacilityDAO facilityDAO;
    private final BuildingLocationDAO buildingLocationDAO;
    private final FacilityTypeContainer facilityTypeContainer;
    private final AvatarApiClient avatarApiClient;
    private final RoomDetailsApiClient roomDetailsApiClient;
    private final AuthenticationManager authenticationManager;
    /**
     * Read once from the resort configuration in the constructor and passed to every view model
     * builder.
     */
    private final String defaultPhoneNumber;
    private DateTimeUtils dateTimeUtils;
    protected Context context;

    @Inject
    public ResortUIManagerImpl(Context context, ReservationRetriever reservationRetriever, FacilityDAO facilityDAO,
            BuildingLocationDAO buildingLocationDAO, FacilityTypeContainer facilityTypeContainer,
            AvatarApiClient avatarApiClient, RoomDetailsApiClient roomDetailsApiClient,
            AuthenticationManager authenticationManager, ResortConfiguration resortConfiguration,
            DateTimeUtils dateTimeUtils) {
        this.reservationRetriever = reservationRetriever;
        this.facilityDAO = facilityDAO;
        this.buildingLocationDAO = buildingLocationDAO;
        this.facilityTypeContainer = facilityTypeContainer;
        this.avatarApiClient = avatarApiClient;
        this.roomDetailsApiClient = roomDetailsApiClient;
        this.authenticationManager = authenticationManager;
        this.dateTimeUtils = dateTimeUtils;
        this.context = context;
        defaultPhoneNumber = resortConfiguration.getResortCallCenterPhoneNumber();
    }

    @Override
    public ResortReservationForFacilityEvent fetchReservationForFacility(FinderItem selectedFinderItem) {
        ResortReservationForFacilityEvent event = new ResortReservationForFacilityEvent();
        event.success = false;
        // A null item or a null id stores an IllegalArgumentException on the event without calling
        // the retriever.
        if (selectedFinderItem == null || selectedFinderItem.getId() == null) {
            event.setException(new IllegalArgumentException("FinderItem and facility id cannot be null"));
        } else {
            try {
                // A null resortItem fails at getFacilityId inside the builder. That exception,
                // like any other from retrieval or model building, is logged and stored on the
                // event.
                ResortItem resortItem = reservationRetriever.fetchResortItemByFacilityId(selectedFinderItem.getId());
                ResortReservationViewModel viewModel = getResortReservationModel(resortItem);
                event.setResult(viewModel);
            } catch (Exception ex) {
                DLog.e(ex, "We cannot find a resort item associated with the facility ID");
                event.setException(ex);
            }
        }
        return event;
    }

    @Override
    public ResortReservationEvent fetchReservationDetails(String reservationNumber) {
        ResortReservationEvent event = new ResortReservationEvent();
        event.success = false;

        // Validate input data
        if (TextUtils.isEmpty(reservationNumber)) {
            event.setException(new IllegalArgumentException("ReservationNumber cannot be null or empty"));
            return event;
        }

        try {
            // Fetch ResortItem from itineraries API. Throw exceptions to the client
            ResortItem resortItem = reservationRetriever.fetchResortItemFromItinerary(reservationNumber);

            // Throwing here sends a missing reservation through the same catch-and-store path,
            // with a readable message.
            if (resortItem == null) {
                throw new NullPointerException("ResortItem is null so no valid reservation was found");
            }

            ResortReservationViewModel viewModel = getResortReservationModel(resortItem);
            event.setResult(viewModel);
        } catch (Exception e) {
            DLog.e(e, "Error retrieving reservation from itinerary services");
            event.setException(e);
        }
        return event;
    }

    /**
     * Callers must catch exceptions from this method: it throws on a missing facility id, and it
     * calls methods on the facility that the DAO returns.
     */
    private ResortReservationViewModel getResortReservationModel(ResortItem resortItem) {
        String facilityId = resortItem.getFacilityId();

        // Throw exception to the client in case was not possible find a facility for a given facility ID
        if (facilityId == null) {
            throw new NullPointerException("We cannot find the facility associated with the facility ID");
        }

        Facility facility = facilityDAO.findWithId(facilityId);
        List<FacilityFacet> facets = facilityDAO.findFacetsByFacilityId(facilityId);
        FacilityFinderItem finderItem =
                new FacilityFinderItem(facility, facets, facilityTypeContainer.lookupByFacility(facility));

        Address address = facilityDAO.findAddressByFacilityId(facilityId);

        // Build the domain model
        ResortReservationViewModel.Builder resortReservationViewModel =
                new ResortReservationViewModel.Builder(context, dateTimeUtils, defaultPhoneNumber, getUserData());
        resortReservationViewModel.resortItem = resortItem;
        resortReservationViewModel.finderItem = finderItem;
        resortReservationViewModel.resortAddress = ResortReservationViewModel.Builder.getAddressAsString(
                resortReservationViewModel.context, address);
        resortReservationViewModel.resortIsDisneyOwned = facility.hasDisneyOwned();
        // The party map is keyed by accommodation index. getPartyWithAvatars requires a non-null
        // list.
        resortReservationViewModel.partyMembers = getPartyWithAvatars(resortItem.getAccommodations());

        // Always show the parent facility in the list
        List<FinderItem> buildingLocations = new ArrayList<>();
        // The main facility always comes first; building entries, when present, are appended after
        // it.
        buildingLocations.add(finderItem);

        // Ask Room Details for active reservations only.
        // First ensure we are on an active reservation
        if (dateTimeUtils.isOnGoingReservation(resortItem)) {

            // Only ask Room Details for active reservations at least one party member is checked in
            if (isAnyAccommodationCheckedIn(resortItem.getAccommodations())
                    && resortItem.isOlciFlowCompleted(resortItem.getOlciEligibility())) {

                // Any failure here is logged and swallowed, so the model still builds with only
                // the parent facility. If the building lookup throws, roomDetails stays set on the
                // builder but no buildings are added.
                try {
                    // Try to retrieve room details and update the view model
                    RoomDetails roomDetails =
                            roomDetailsApiClient.fetchRoomDetails(resortItem.getReservationNumber(),
                                    resortItem.getFacilityId());

                    resortReservationViewModel.roomDetails = roomDetails;

                    // Without room attributes no building locations are added
                    List<FinderItem> buildingLocationsAux = Collections.emptyList();

                    if (roomDetails != null && roomDetails.roomAttributes != null) {
                        buildingLocationsAux = new ArrayList<>();

                        // retrieve unique building names in room details response
                        Set<String> buildingNames = getBuildingNames(roomDetails.roomAttributes);

                        // Retrieve the rest of buildings for the selected room details response
                        if (!buildingNames.isEmpty()) {
                            // The lookup is scoped to the parent facility id and the set of
                            // building names.
                            buildingLocationsAux =
                                    getBuildingFinderItems(
                                            buildingLocationDAO.findBuildingLocationsByBuildingNamesAndFacilityId(
                                                    finderItem.getId(), buildingNames), finderItem);
                        }
                    }

                    buildingLocations.addAll(buildingLocationsAux);

                } catch (Exception e) {
                    // Log the error and return the view model without any building location.
                    DLog.e(e, "Error retrieving room details from Room Details API");
                }
            }
        }

        resortReservationViewModel.buildingLocations = buildingLocations;

        return resortReservationViewModel.build();

    }

    /**
     * Returns true at the first accommodation whose status matches. A null list, or null statuses,
     * give false.
     */
    private static boolean isAnyAccommodationCheckedIn(List<Accommodation> accommodations) {
        boolean isAnyAccommodationCheckedIn = false;
        if (accommodations != null) {
            for (Accommodation accommodation : accommodations) {
                // Examine if any accommodation is CHECKED IN status
                if (accommodation.getStatus() != null && CHECKED_IN_STATUS.equalsIgnoreCase(accommodation.getStatus())) {
                    isAnyAccommodationCheckedIn = true;
                    break;
                }
            }
        }
        return isAnyAccommodationCheckedIn;
    }

    /**
     * The caller has already checked that the list is non-null. Null attributes, and buildings
     * that are absent or empty, are skipped.
     */
    private static Set<String> getBuildingNames(List<RoomAttributes> roomAttributesList) {
        Set<String> buildingNames = new HashSet<>();
        for (RoomAttributes att : roomAttributesList) {
            if (att != null && att.building.isPresent() && !TextUtils.isEmpty(att.building.get())) {
                buildingNames.add(att.building.get());
            }
        }
        return buildingNames;
    }

    /**
     * Null locations are skipped. Each remaining one becomes a BuildingFinderItem linked to the
     * main facility with the BUILDINGS type.
     */
    private static List<FinderItem> getBuildingFinderItems(List<BuildingLocation> buildingLocations,
            FinderItem mainFacilityFinderItem) {
        List<FinderItem> buildingsAsFinderItems = new ArrayList<>();
        for (BuildingLocation buildingLocation : buildingLocations) {
            if (buildingLocation != null) {
                buildingsAsFinderItems.add(new BuildingFinderItem(buildingLocation, mainFacilityFinderItem,
                        DLRFacilityType.BUILDINGS));
            }
        }
        return buildingsAsFinderItems;
    }

    @Override
    public void invalidateCache() {
        // Only sets the flag on the shared retriever; nothing in this class resets it.
        reservationRetriever.forceRefresh = true;
    }

    /**
     * Makes one synchronous avatar call per guest. With two accommodations the keys are 0 and 1,
     * each mapped to that accommodation's sorted guests.
     */
    private Map<Integer, List<TravelPartyMember>> getPartyWithAvatars(List<Accommodation> accommodations) {
        Map<Integer, List<TravelPartyMember>> groupOfPartyMembers = new HashMap<>();

        for (int accommodationIndex = 0; accommodationIndex < accommodations.size(); accommodationIndex++) {
            List<TravelPartyMember> travelPartyMembers = new ArrayList<>();

            for (Guest guest : accommodations.get(accommodationIndex).getGuests()) {
                String avatarId = guest.getAvatarId();
                Avatar memberAvatar;
                // The id is normalized before the call. For example, "123" becomes
                // "123;entityType=Avatar", while an id that already contains ';' is sent
                // unchanged.
                if (avatarId == null || avatarId.contains("err-")) { // Default avatar call instead
                    avatarId = DEFAULT_TYPE_AVATAR + ENTITY_TYPE_AVATAR;
                } else if (!avatarId.contains(";")) { // Avatar ID is valid, but doesn't have ";entityType=Avatar"
                                                      // appended
                    avatarId += ENTITY_TYPE_AVATAR;
                }

                memberAvatar = avatarApiClient.retrieveAvatarByIdSync(avatarId);

                String xid = guest.getXid();
                // A guest counts as the current user only when a profile exists, its xid is
                // non-empty and that xid equals the guest's xid.
                boolean isCurrentUser = getUserData() != null && !TextUtils.isEmpty(getUserData().getXid())
                        && getUserData().getXid().equals(xid);

                TravelPartyMember travelPartyMember = new TravelPartyMember(guest, memberAvatar, isCurrentUser);
                travelPartyMembers.add(travelPartyMember);
            }

            // Sorting happens separately for each accommodation, after every member has been
            // built.
            Collections.sort(travelPartyMembers, new GuestListComparator());

            groupOfPartyMembers.put(accommodationIndex, travelPartyMembers);
        }

        return groupOfPartyMembers;
    }

    private UserMinimumProfile getUserData() {
        // Casts the authentication manager's user data, so data of any other type throws
        // ClassCastException.
        return (UserMinimumProfile) authenticationManager.getUserData();
    }
}
