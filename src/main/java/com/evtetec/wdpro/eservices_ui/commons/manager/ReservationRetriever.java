package com.evtetec.wdpro.eservices_ui.commons.manager;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Class responsible for fetching the all resort reservation items.
 *
 */
public final class ReservationRetriever {

    /**
     * When true, the next reservation lookup goes to the server and refreshes the itinerary cache.
     * It starts true, as nothing has filled the cache for this lookup yet, and is reset to false
     * only after a successful merge, so a failed server call leaves it set.
     */
    public boolean forceRefresh = true;
    private final AuthenticationManager authenticationManager;
    private final ItineraryApiClient itineraryApiClient;
    private final FriendApiClient friendApiClient;
    private final LoadItineraryItemsInteractor loadItineraryItemsInteractor;
    private final MergeDataInteractor mergeDataInteractor;
    private final ResortConfiguration resortDinePlansConfiguration;
    private final DateTimeUtils dateTimeUtils;



    @Inject
    public ReservationRetriever(AuthenticationManager authenticationManager, ItineraryApiClient itineraryApiClient,
                                FriendApiClient friendApiClient,LoadItineraryItemsInteractor loadItineraryItemsInteractor,
                                MergeDataInteractor mergeDataInteractor, ResortConfiguration resortConfiguration
                                ,DateTimeUtils dateTimeUtils) {

        this.authenticationManager = authenticationManager;
        this.itineraryApiClient = itineraryApiClient;
        this.friendApiClient = friendApiClient;
        this.loadItineraryItemsInteractor = loadItineraryItemsInteractor;
        this.mergeDataInteractor = mergeDataInteractor;
        this.resortDinePlansConfiguration = resortConfiguration;
        this.dateTimeUtils = dateTimeUtils;
    }

    /**
     * Method responsible of calling the apiClient in order to get the resort reservations. It will first check if the
     * forceRefresh boolean is true and get the reservations from the server. If false it will get the reservations
     * from the itinerary cache.
     * @return the resort reservations
     * @throws IOException
     */
    private List<ResortItem> getReservationList() throws IOException {
        FluentIterable<ItineraryItem> elements;

        if (forceRefresh) {
            String swid = authenticationManager.getUserSwid();
            // Itinerary items are requested for the signed-in guest plus every friend, keyed by
            // xid; the set collapses duplicate xids.
            Set<String> xidsSet = new HashSet<>();
            UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
            xidsSet.add(userProfile.getXid());
            FriendEntries friendEntries = friendApiClient.retrieveFriends();
            // With no friend entries, only the guest's own xid is sent. Friends whose xid is null
            // are dropped by the notNull filter.
            xidsSet.addAll(friendEntries != null && !friendEntries.isEmpty() ?
                    ImmutableSet.copyOf(FluentIterable.from(friendEntries.friends)
                            .transform(new Function<Friend, String>() {
                                @Nullable
                                @Override
                                public String apply(@Nullable Friend input) {
                                    return input.getXid();
                                }
                            })
                            .filter(Predicates.notNull()))
                    : new HashSet<String>());


            elements = FluentIterable.from(itineraryApiClient.retrieveItineraryItems(swid, xidsSet,
                    GuestRole.PARTICIPANT_GUEST_ROLE, resortDinePlansConfiguration.getDestinationCode()));
            // Copying to a list walks the lazy iterable once, so the cache merge gets a fixed
            // snapshot of the server items.
            mergeDataInteractor.executeSync(ImmutableList.copyOf(elements), false);
            // This line is reached only when the fetch and merge did not throw, so later calls
            // read from the cache.
            forceRefresh = false;

        } else {
            elements = FluentIterable.from(loadItineraryItemsInteractor.executeSync(false));
        }


        // Only resort-type items pass, which is what makes the cast below hold.
        FluentIterable<ItineraryItem> filteredItems = elements.filter(ItineraryItem.getFilterByItineraryTypes(
                Lists.newArrayList(ItineraryType.RESORT_ITINERARY_TYPE)));

        FluentIterable<ResortItem> fluentIterator = filteredItems.transform(new Function<ItineraryItem, ResortItem>() {
            @Nullable
            @Override
            public ResortItem apply(@Nullable ItineraryItem input) {
                return (ResortItem) input;
            }
        });

        // The filter and cast are lazy and run here, once, into the returned list.
        return ImmutableList.copyOf(fluentIterator);
    }

    /**
     * Method responsible to search if a resort reservation exists with the given reservation number.
     * @param reservationNumber
     * @return the matching reservation, or null if none matches
     * @throws IOException
     */
    public
    @Nullable
    ResortItem fetchResortItemFromItinerary(String reservationNumber) throws IOException {
        // A null or empty number returns null without loading any reservations.
        if (TextUtils.isEmpty(reservationNumber)) {
            return null;
        } else {
            List<ResortItem> resortItemsList = getReservationList();
            for (ResortItem resortReservationItem : resortItemsList) {
                // The comparison ignores case. The first match in list order wins.
                if (resortReservationItem.getReservationNumber().equalsIgnoreCase(reservationNumber)) {
                    return resortReservationItem;
                }
            }
            return null;
        }
    }

    /**
     * Method responsible to search if a resort reservation exists with the given facility id.
     * @param facilityId
     * @return the earliest not yet ended reservation for the facility, or null
     * @throws NullPointerException
     * @throws IOException
     */
    public ResortItem fetchResortItemByFacilityId(String facilityId) throws IOException, NullPointerException {
        List<ResortItem> reservationItemList = getReservationList();
        ResortItem currentResort = null;
        for (ResortItem resortReservationItem : reservationItemList) {
            if (resortReservationItem.getFacilityId().equalsIgnoreCase(facilityId)) {
                Date departure = resortReservationItem.getEndDateTime();
                Date currentDate = Calendar.getInstance().getTime();

                // A difference of 0 means the departure falls on today, so a stay ending today
                // still counts. Past stays are skipped.
                boolean nonArrivedOrOnGoingResort = dateTimeUtils.getDifferenceInDays(currentDate, departure) >= 0;

                if(nonArrivedOrOnGoingResort) {

                    // Among the stays that have not ended, the one with the earliest start is
                    // kept. On equal starts the first one found stays.
                    if (currentResort == null || resortReservationItem.getStartDateTime().before(currentResort.getStartDateTime())) {
                        currentResort = resortReservationItem;
                    }
                }
            }
        }
        return currentResort;
    }
}
