/*
 * Runs a keyword search for the facilities of one destination through the OAuth client, using
 * public authentication. The URL is the explorers base URL, then
 * /public/destinations/{destinationId}/search, then the query as parameter q. An IOException is
 * rethrown unchecked, and the ids always come back in a fresh ArrayList, which is empty when the
 * answer or its results are missing.
 */
package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Asks the explorer service's destination search.
 */
public final class FacilitySearchApiClientImpl implements FacilitySearchApiClient {

	private static final String SERVICE_PATH = "/public/destinations";
	private static final String SEARCH_SEGMENT = "search";
	private static final String QUERY_PARAM = "q";

	private final OAuthApiClient httpApiClient;
	private final WayfindingEnvironment environment;

	@Inject
	public FacilitySearchApiClientImpl(final OAuthApiClient httpApiClient, final WayfindingEnvironment environment) {
		this.httpApiClient = httpApiClient;
		this.environment = environment;
	}

	@Override
	public List<String> distanceLimitBasedSearch(final String destinationId, final String query) {
		final SearchResponse response;
		try {
			// With destinationId "80007798;entityType=destination" the path ends in
			// /public/destinations/80007798;entityType=destination/search, since the id is
			// appended without encoding.
			response = httpApiClient
					.get(environment.getExplorersServiceBaseUrl() + SERVICE_PATH, SearchResponse.class)
					.withPublicAuthentication()
					.appendEncodedPath(destinationId)
					.appendEncodedPath(SEARCH_SEGMENT)
					.withParam(QUERY_PARAM, query)
					.acceptsJson()
					.execute().payload;
		} catch (IOException e) {
			// Reaches callers unchecked, as the facility search does.
			throw new RuntimeException(e);
		}
		// A new list, since callers remove entries from it.
		return response != null && response.results != null ? new ArrayList<>(response.results)
				: new ArrayList<String>();
	}

	/**
	 * The search answer: facility ids in relevance order.
	 */
	static final class SearchResponse {
		/**
		 * Left null when the answer has no results, which distanceLimitBasedSearch treats as an
		 * empty list.
		 */
		List<String> results;
	}
}
