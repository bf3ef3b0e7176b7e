package com.evtetec.wdpro.wayfindingui.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;

/**
 * The entry point for the wayfindingUIManager component.
 *
 * Clients must implement the WayfindingConfig interface so that the component can function properly
 */

public interface WayfindingUIManager {

	/**
	 * The event that returns a single facility.
	 */
	public final class FindFacilityById extends ResponseEvent<Facility> {
	}

	/**
	 * The event that returns the facilities found for an id.
	 */
	public final class FindFacilitiesByIdQueryEvent extends ResponseEvent<List<Facility>> {
	}

	/**
	 * The event that is returned from directions result.
	 */
	public final class DirectionsEvent extends ResponseEvent<List<Directions>> {
	}

	/**
	 * The event that is returned from schedules result.
	 */
	public final class ScheduleQueryEvent extends ResponseEvent<List<Schedule>> {
	}

	// Search API responses
	/**
	 * The event that is returned from near by search result.
	 */
	public final class FacilityQueryEvent extends ResponseEvent<FacilityListWithDate> {
	}

	/**
	 * Search result that also carries the query and date the search was run with, copied from the
	 * request arguments. The receiver can use them to tell which request a result answers.
	 */
	final class FacilityListWithDate {
		/**
		 * Relevance order from the search, with the selected facility already removed; may be
		 * empty.
		 */
		public List<Facility> facilities;
		public Date date;
		public String query;

		/**
		 * Keeps the given list reference without copying it, so later changes to that list show
		 * through here. Fields are public and not final.
		 */
		public FacilityListWithDate(List<Facility> facilities, Date date, String query) {
			this.facilities = facilities;
			this.date = date;
			this.query = query;
		}
	}

	/**
	 * This method gets the finder item for a item id.
	 *
	 * @param itemId
	 * 		ID of the item
	 * @return an instance of {@link FindFacilityById}
	 */
	@UIEvent
	FindFacilityById getFinderItemByFacilityId(String itemId);

	/**
	 * This method gets the multiple finder items for a item id and the filter.
	 *
	 * @param itemId
	 * 		ID of the item
	 * @param facilityFilter
	 * 		the filter to apply
	 * @return an instance of {@link FindFacilitiesByIdQueryEvent}
	 */
	@UIEvent
	FindFacilitiesByIdQueryEvent getMultipleFinderItemsByFacilityId(String itemId, FacilityFilter facilityFilter);

	/**
	 * Fetches walking and transit directions between two points, including alternative routes.
	 *
	 * @param from
	 * 		where do I want to start
	 * @param to
	 * 		where do I want to go to
	 * @return an instance of {@link DirectionsEvent}
	 */
	@UIEvent
	DirectionsEvent fetchDirections(LatitudeLongitude from, LatitudeLongitude to);

	/**
	 * Fetches walking directions between two points.
	 *
	 * @param from
	 * 		where do I want to start
	 * @param to
	 * 		where do I want to go to
	 * @return an instance of {@link DirectionsEvent}
	 */
	@UIEvent
	DirectionsEvent fetchWalkingDirections(LatitudeLongitude from, LatitudeLongitude to);

	/**
	 * Returns a listing of parks and facilities based on query.
	 *
	 * @param query
	 * 		Name of facility to search for
	 * @param date
	 * 		Date attached to the result
	 * @param selectedFacilityId
	 * 		Id of the selected facility
	 * @return an instance of {@link FacilityQueryEvent}
	 */
	@UIEvent
	FacilityQueryEvent remoteFacilitySearch(String query, Date date, Optional<String> selectedFacilityId);

	/**
	 * Returns a list of schedules based on the given facilities and date.
	 *
	 * @return an instance of {@link ScheduleQueryEvent}
	 */
	@UIEvent
	ScheduleQueryEvent fetchScheduleForFacilityAndDate(Date date, List<String> selectedFacilities);
}
