/*
 * Answers the wayfinding UI's requests by building one response event per call and filling it from
 * injected collaborators: the search client plus the facility DAO for text search, the DAO alone
 * for lookups by id, the directions client for routes, and the schedules repository for opening
 * times. Search returns ids in relevance order, and the private helper turns them into facilities
 * while keeping that order. Both directions methods share one helper whose flags choose
 * alternative routes and an extra transit request. Fields are assigned only in the constructor, so
 * calls share no other state.
 */
package com.evtetec.wdpro.wayfindingui.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;
import com.evtetec.wdpro.wayfinding.exceptions.DirectionsNotFoundException;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfinding.model.TravelMode;
import com.evtetec.wdpro.wayfindingui.utils.UIUtils;
import com.evtetec.wdpro.wayfindingui.utils.WayFindingLatitudeLongitudeUtil;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Manager class for the wayfinding UI
 *
 */
public final class WayfindingUIManagerImpl implements WayfindingUIManager {

	/**
	 * Fixed to true, so every directions request passes the road filter from UIUtils and every
	 * result goes through filterTransportationDirectionsByTag; false would send null as the road
	 * filter and leave routes unfiltered.
	 */
	private static final boolean FILTER_GUEST_SERVICES_OUT = true;
	private Time time;
	private SchedulesRepository schedulesRepository;
	private final FacilityDAO facilityDAO;
	private final DirectionsApiClient navigationApiClient;

	private final FacilitySearchApiClient facilitySearchApiClient;
	/**
	 * Supplies the destination that scopes every remoteFacilitySearch call.
	 */
	private final WayfindingConfig wayfindingConfig;

	/**
	 * WayfindingUIManagerImpl_Factory passes the six dependencies in this parameter order, which
	 * differs from the field order, so reordering them means changing the factory's get() as well.
	 */
	@Inject
	public WayfindingUIManagerImpl(Time time, SchedulesRepository schedulesRepository, FacilityDAO facilityDAO,
																 WayfindingConfig wayfindingConfig,
																 DirectionsApiClient navigationApiClient, FacilitySearchApiClient facilitySearchApiClient) {
		this.time = time;
		this.schedulesRepository = schedulesRepository;
		this.facilityDAO = facilityDAO;
		this.facilitySearchApiClient = facilitySearchApiClient;
		this.wayfindingConfig = wayfindingConfig;
		this.navigationApiClient = navigationApiClient;

	}

	@Override
	public FacilityQueryEvent remoteFacilitySearch(String query, Date date, Optional<String> selectedFacility) {
		FacilityListWithDate result;
		FacilityQueryEvent event = new FacilityQueryEvent();

		// The ids come back in relevance order, scoped to the configured destination;
		// getFacilitiesFromIds keeps that order.
		List<String> facilitiesIds = facilitySearchApiClient.distanceLimitBasedSearch(wayfindingConfig.getDestination(), query);

		if (selectedFacility.isPresent()) {
			// remove(Object) drops only the first matching id; an id not in the list leaves it
			// unchanged.
			facilitiesIds.remove(selectedFacility.get());
		}

		// The date and query play no part in the search; they are only copied into the result
		// beside the facilities.
		result = new FacilityListWithDate(getFacilitiesFromIds(facilitiesIds), date, query);

		event.setResult(result);

		return event;
	}

	/**
	 * This method is a helper method that converts a list of facilitiesId's to list of facilities POJOs. It
	 * keeps the relevance order of the given ids.
	 */
	private List<Facility> getFacilitiesFromIds(List<String> facilitiesIds) {
		List<Facility> results = new ArrayList<Facility>();
		List<Facility> unorderedFacilities = facilityDAO.findWithIdList(facilitiesIds);

		// Insertion order gives the relevance order when the buckets are read back; a duplicate id
		// is put again but keeps its first position.
		LinkedHashMap<String, List<Facility>> relevanceMap = new LinkedHashMap<String, List<Facility>>();
		for (String id : facilitiesIds) {
			relevanceMap.put(id, new ArrayList<Facility>());
		}
		for (Facility facility : unorderedFacilities) {
			// Facilities with a latitude or longitude of exactly zero are left out. Example: ids
			// [x, y] where x has latitude 0 give [y].
			if (facility.getLatitude() != 0 && facility.getLongitude() != 0) {
				// A child goes into its ancestor's bucket, otherwise into its own. If the ancestor is
				// not among the searched ids, its own bucket is used: the DAO returns only facilities
				// whose id or ancestor is searched. Example: ids [b, a], DAO returns a and c (ancestor
				// b), giving [c, a].
				List<Facility> bucket = relevanceMap.get(
						facility.getAncestorFacility() == null ? facility.getId() : facility.getAncestorFacility());
				if (bucket == null) {
					bucket = relevanceMap.get(facility.getId());
				}
				bucket.add(facility);
			}
		}

		// An id that matched no facility leaves an empty bucket and adds nothing; a bucket holding
		// several facilities adds them in the DAO's order.
		Set<Map.Entry<String, List<Facility>>> entrySet = relevanceMap.entrySet();

		for (Map.Entry<String, List<Facility>> entry : entrySet) {
			List<Facility> facilityList = entry.getValue();

			results.addAll(facilityList);
		}
		return results;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FindFacilitiesByIdQueryEvent getMultipleFinderItemsByFacilityId(final String itemId,
			final FacilityFilter facilityFilter) {
		FindFacilitiesByIdQueryEvent event = new FindFacilitiesByIdQueryEvent();

		List<Facility> facilities = facilityDAO.findWithIdList(Lists.newArrayList(itemId), true);

		// Filtering runs only when the DAO returned more than one facility and the filter names at
		// least one location; otherwise the DAO's list, even an empty one, is the result as is.
		if (facilities.size() > 1 && facilityFilter != null && !facilityFilter.locationIds.isEmpty()) {

			final Set<String> locationIds = facilityFilter.locationIds;
			Collection<Facility> locationFacilities;

			if (locationIds != null && !locationIds.isEmpty()) {

				// A new mutable set, so grouped resorts can be added without changing the filter's
				// own set.
				final Set<String> resortFacilityIds = Sets.newHashSet(locationIds);
				final List<Facility> resortFacilities = facilityDAO
						.findResortsInSameGroup(Lists.newArrayList(locationIds));

				// Grouped resorts only widen the resort check; the park, water park and venue
				// checks still use locationIds alone.
				ImmutableSet<String> resortFacilityIdSet = ImmutableSet.copyOf(FluentIterable.from(resortFacilities)
						.transform(new Function<Facility, String>() {
							@Override
							public String apply(Facility input) {
								return input.getId();
							}
						}));

				resortFacilityIds.addAll(resortFacilityIdSet);

				// Keep only the facilities that belong to one of the filter locations
				locationFacilities = ImmutableList.copyOf(FluentIterable.from(facilities)
						.filter(new Predicate<Facility>() {
							@Override
							public boolean apply(final Facility input) {
								// Keeps a facility if its own id or any of its park, water park,
								// venue or resort ancestors is a filter location. Resorts in the same
								// group as a filter location count as well.
								return locationIds.contains(input.getAncestorThemeParkId())
										|| locationIds.contains(input.getAncestorWaterParkId())
										|| locationIds.contains(input.getAncestorEntertainmentVenueId())
										|| resortFacilityIds.contains(input.getAncestorResortId())
										|| locationIds.contains(input.getId());
							}
						}));
			} else {
				locationFacilities = new ArrayList<Facility>();
			}

			// Collects the non-null ancestor ids of the kept facilities; any kept facility whose
			// id is here has a kept descendant.
			final Set<String> parentFacilities = ImmutableSet.copyOf(FluentIterable.from(locationFacilities)
					.transform(new Function<Facility, String>() {
						@Override
						public String apply(final Facility input) {
							return input.getAncestorFacility();
						}
					}).filter(Predicates.notNull()));

			// Drop the facilities that are ancestors of other facilities in the list
			event.setResult(ImmutableList.copyOf(FluentIterable.from(locationFacilities).filter(new Predicate<Facility>() {
				@Override
				public boolean apply(final Facility input) {

					// Example: kept facilities p1 (no ancestor) and c1 (ancestor p1) give
					// parentFacilities {p1}, so only c1 is returned.
					return !parentFacilities.contains(input.getId());
				}

			})));

		} else {
			event.setResult(facilities);
		}

		return event;
	}

	@Override
	public FindFacilityById getFinderItemByFacilityId(String itemId) {
		FindFacilityById event = new FindFacilityById();
		Facility facility = facilityDAO.findWithId(itemId);
		event.setResult(facility);
		return event;
	}

	@Override
	public DirectionsEvent fetchDirections(final LatitudeLongitude from, final LatitudeLongitude to) {
		// Walking first, then transit, both with alternatives, so a full success holds two
		// Directions.
		return fetchDirectionsHelper(from, to, true, true);
	}

	@Override
	public DirectionsEvent fetchWalkingDirections(final LatitudeLongitude from, final LatitudeLongitude to) {
		// Walking only, without alternatives, so a success holds exactly one Directions.
		return fetchDirectionsHelper(from, to, false, false);
	}

	private DirectionsEvent fetchDirectionsHelper(final LatitudeLongitude from, final LatitudeLongitude to,
			boolean fetchAlternativeRoute, boolean fetchTransportation) {
		DirectionsEvent event = new DirectionsEvent();
		String originPoint = WayFindingLatitudeLongitudeUtil.latLngToString(from);
		String destinationPoint = WayFindingLatitudeLongitudeUtil.latLngToString(to);
		List<Directions> response = new ArrayList<Directions>();
		try {
			//NOTE: when transportation directions are requested, they're always appended as the last element
			// of the List.
			Directions directions = navigationApiClient
							.retrieveDirections(originPoint, destinationPoint, TravelMode.WALKING, fetchAlternativeRoute,
											FILTER_GUEST_SERVICES_OUT ? UIUtils.getRoadsToFilterBy() : null);
			if (FILTER_GUEST_SERVICES_OUT) {
				// Walking directions are filtered too; only routes with a non-WDW transit step are
				// dropped.
				directions = WayfindingUIManagerImpl.filterTransportationDirectionsByTag(directions);
			}
			response.add(directions);

			// Runs only after the walking request succeeded; an exception there skips it.
			if (fetchTransportation) {
				directions = navigationApiClient
						.retrieveDirections(originPoint, destinationPoint, TravelMode.TRANSIT, fetchAlternativeRoute,
								FILTER_GUEST_SERVICES_OUT ? UIUtils.getRoadsToFilterBy() : null);
				if (FILTER_GUEST_SERVICES_OUT) {
					directions = WayfindingUIManagerImpl.filterTransportationDirectionsByTag(directions);
				}
				response.add(directions);
			}
		} catch (IOException e) {
			// Each listed exception is only logged, and the event still returns whatever was added
			// before it. Example: walking succeeds and transit throws, giving a one-element list.
			DLog.e(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			DLog.e(e.getMessage());
		} catch (URISyntaxException e) {
			DLog.e(e.getMessage());
		} catch (InvalidKeyException e) {
			DLog.e(e.getMessage());
		} catch (DirectionsNotFoundException e) {
			DLog.e(e.getMessage());
		}

		// An empty list means the walking request failed; callers get null instead of an empty
		// list and must check for it.
		if (response.isEmpty()) {
			response = null;
		}
		event.setResult(response);

		return event;
	}

	@Override
	public ScheduleQueryEvent fetchScheduleForFacilityAndDate(Date today, List<String> facilities) {
		Preconditions.checkNotNull(today);
		Preconditions.checkNotNull(facilities);

		ScheduleQueryEvent scheduleQueryEvent = new ScheduleQueryEvent();
		List<Schedule> schedules = new ArrayList<Schedule>();
		for (String facility : facilities) {
			// Null and empty ids are skipped, so a list holding only those behaves like an empty
			// list.
			if (facility != null && !facility.isEmpty()) {
				schedules.addAll(schedulesRepository.findByFacilityIdAndDate(facility, today));
			}
		}
		// With no schedules at all the event is marked unsuccessful and its result stays unset
		// rather than empty.
		if (schedules.isEmpty()) {
			scheduleQueryEvent.success = false;
		} else {
			scheduleQueryEvent.setResult(schedules);
		}
		return scheduleQueryEvent;
	}

	/**
	 * Filters <code>transportationDirections</code>: removes any Routes that contain at least 1 transit Step that is
	 * not WDW transportation. Returns a new Directions instance.
	 *
	 * @param transportationDirections
	 * 		to filter
	 * @return {@code transportationDirections} with its non-WDW transportation routes filtered out
	 */
	private static Directions filterTransportationDirectionsByTag(Directions transportationDirections) {
		// Route order is kept and a route with no steps survives. Example: steps [non-transit,
		// transit without the WDW flag] drop the route; [non-transit, transit with the flag] keep
		// it.
		List<Route> filteredRoutes = new ArrayList<Route>();
		for (Route route : transportationDirections.mRoutes) {
			boolean routeToAdd = true;
			for (Step step : route.mSteps) {
				if (step.mTransportType.isTransit && !step.mIsWDWTransportation) {
					routeToAdd = false;
				}
			}
			if (routeToAdd) {
				filteredRoutes.add(route);
			}
		}
		// The status is carried over even when every route was dropped, so a result can keep its
		// status with no routes.
		return new Directions(transportationDirections.mStatus, filteredRoutes);
	}
}
