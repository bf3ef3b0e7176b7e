package com.evtetec.wdpro.wayfinding.business;

import java.util.List;

/**
 * Searches the facilities of a destination by keyword, for picking a route's end points.
 */
public interface FacilitySearchApiClient {

	/**
	 * @param destinationId e.g. "80007798;entityType=destination"; it goes into the path as is.
	 * @param query the keywords typed by the user.
	 * @return the ids of the matching facilities, most relevant first, in a list the caller may
	 * change.
	 * @throws RuntimeException wrapping the IOException when the search fails.
	 */
	List<String> distanceLimitBasedSearch(String destinationId, String query);
}
