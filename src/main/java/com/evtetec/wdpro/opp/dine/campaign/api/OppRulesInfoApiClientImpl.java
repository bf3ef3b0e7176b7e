/*
 * Answers rule questions about the current user: whether there is an active OPP order in local
 * storage, a dining reservation during a current meal period, a dining plan, and whether the user
 * is authenticated. Both itinerary checks first go through getUserProfile. When the user is not
 * authenticated or has no profile data, they return false without fetching anything. Otherwise
 * they retrieve itinerary items for the user's swid and xid at the injected destination code and
 * filter them lazily. Any failure during retrieval or filtering is logged and rethrown as
 * OppRulesInfoApiClientException.
 */
package com.evtetec.wdpro.opp.dine.campaign.api;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.PackageEntitlement;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public final class OppRulesInfoApiClientImpl implements OppRulesInfoApiClient {

    private final OppDataStorageManager oppDataStorageManager;
    private final ItineraryApiClient itineraryApiClient;
    private final AuthenticationManager authenticationManager;
    private final DestinationCode destinationCode;
    /**
     * These two fields are read by the anonymous predicate in
     * hasDiningReservationInCurrentMealPeriod to look up meal periods at the current moment in
     * time.timezone.
     */
    final MealPeriodRepository mealPeriodRepository;
    final Time time;

    @Inject
    public OppRulesInfoApiClientImpl(final OppDataStorageManager oppDataStorageManager,
            final ItineraryApiClient itineraryApiClient, final AuthenticationManager authenticationManager,
            final DestinationCode destinationCode, final MealPeriodRepository mealPeriodRepository,
            final Time time) {
        this.oppDataStorageManager = oppDataStorageManager;
        this.itineraryApiClient = itineraryApiClient;
        this.authenticationManager = authenticationManager;
        this.destinationCode = destinationCode;
        this.mealPeriodRepository = mealPeriodRepository;
        this.time = time;
    }

    @Override
    public boolean hasOppActivePlacedOrder() {
        OppOrderWrapper latestOppOrderWrapper = oppDataStorageManager.readLatestOrderSynchronously();
        // A null result means no stored order. The method returns true only when an order exists
        // and reports valid data.
        return latestOppOrderWrapper != null && latestOppOrderWrapper.isDataValid();
    }

    @Override
    public boolean hasDiningReservationInCurrentMealPeriod() {
        // This value stays false when getUserProfile yields nothing, so an anonymous user never
        // triggers the itinerary request.
        boolean hasDiningReservationInCurrentMealPeriod = false;

        Optional<UserMinimumProfile> userMinimumProfileOptional = getUserProfile();

        if (userMinimumProfileOptional.isPresent()) {
            UserMinimumProfile userProfile = userMinimumProfileOptional.get();

            try {
                // Predicates.and evaluates in order and short-circuits, so the meal-period lookup
                // runs only for items that pass the dining-type filter. isEmpty on the lazy
                // filtered iterable stops at the first item that matches.
                boolean noMatchingItems = itineraryApiClient
                        .retrieveItineraryItems(authenticationManager.getUserSwid(), Sets.newHashSet(userProfile.getXid()), null, destinationCode)
                        .filter(
                                Predicates.and(
                                        ItineraryItem.getFilterByItineraryTypes(Lists.newArrayList(ItineraryType.DINING_ITINERARY_TYPE)),
                                        new Predicate<ItineraryItem>() {
                                            @Override
                                            public boolean apply(final ItineraryItem input) {
                                                // keep only dining items whose facility has a meal period right now
                                                if (input instanceof DiningItem) {
                                                    // A fresh Calendar for the current time is built for
                                                    // each item. A null or empty list of meal periods
                                                    // for the facility at that moment rejects the item,
                                                    // as does any item that is not a DiningItem.
                                                    if (!CollectionUtils
                                                            .isNullOrEmpty(mealPeriodRepository.findByFacilityIdAndDateTime(((DiningItem) input).getFacilityId(),
                                                                    Calendar.getInstance(time.timezone)))) {
                                                        return true;
                                                    }
                                                }
                                                return false;
                                            }
                                        })).isEmpty();
                // isEmpty answered "no match", so it is inverted. For example, one dining item
                // whose facility has a meal period now makes this true.
                hasDiningReservationInCurrentMealPeriod = !noMatchingItems;
            } catch (Exception ex) {
                DLog.e(ex, ex.getMessage());
                // Runtime errors from the repository are caught here as well, so callers only ever
                // see OppRulesInfoApiClientException.
                throw new OppRulesInfoApiClientException(ex);
            }
        }

        return hasDiningReservationInCurrentMealPeriod;
    }

    @Override
    public boolean hasDiningPlan() {
        boolean hasDiningPlan = false;

        Optional<UserMinimumProfile> userMinimumProfileOptional = getUserProfile();

        if (userMinimumProfileOptional.isPresent()) {
            UserMinimumProfile userProfile = userMinimumProfileOptional.get();
            try {
                // Resort items are flattened into their accommodations, and a non-ResortItem
                // contributes an empty list. firstMatch stops at the first accommodation whose
                // package entitlement lists at least one dining plan. For example, with one
                // accommodation that has no entitlement followed by one that has plans, the result
                // is present.
                Optional<Accommodation> accommodationOptional = itineraryApiClient
                        .retrieveItineraryItems(authenticationManager.getUserSwid(), Sets.newHashSet(userProfile.getXid()), null, destinationCode)
                        .filter(
                                ItineraryItem.getFilterByItineraryTypes(Lists.newArrayList(ItineraryType.RESORT_ITINERARY_TYPE)))
                        .transformAndConcat(
                                new Function<ItineraryItem, List<Accommodation>>() {
                                    @Override
                                    public List<Accommodation> apply(
                                            final ItineraryItem itineraryItem) {
                                        return itineraryItem instanceof ResortItem ?
                                                ((ResortItem) itineraryItem).getAccommodations() : new ArrayList<Accommodation>();
                                    }
                                }).firstMatch(
                                new Predicate<Accommodation>() {
                                    @Override
                                    public boolean apply(
                                            final Accommodation input) {
                                        PackageEntitlement packageEntitlement = input
                                                .getPackageEntitlement();
                                        return packageEntitlement != null && !CollectionUtils.isNullOrEmpty(packageEntitlement
                                                .getDiningPlans());

                                    }
                                });

                hasDiningPlan = accommodationOptional.isPresent();
            } catch (Exception e) {
                DLog.e(e, e.getMessage());
                throw new OppRulesInfoApiClientException(e);
            }
        }

        return hasDiningPlan;
    }

    /**
     * The result is absent both when the user is not authenticated and when getUserData returns
     * null, so callers need only one check.
     */
    private Optional<UserMinimumProfile> getUserProfile() {
        Optional<UserMinimumProfile> userMinimumProfileOptional;

        if (!authenticationManager.isUserAuthenticated()) {
            userMinimumProfileOptional = Optional.absent();
        } else {
            UserMinimumProfile userProfile = authenticationManager.getUserData();

            userMinimumProfileOptional = userProfile == null ? Optional.<UserMinimumProfile>absent() : Optional.of(userProfile);
        }
        return userMinimumProfileOptional;
    }

    @Override
    public boolean isUserAuthenticated() {

        // This check delegates directly and, unlike the itinerary checks, does not require profile
        // data.
        return authenticationManager.isUserAuthenticated();
    }
}
