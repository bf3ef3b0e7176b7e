/*
 * Builds a GET request to the environment's directions service URL, sends it through the injected
 * HTTP client and parses the JSON answer into the Google maps model of Directions. toDirections
 * then throws DirectionsNotFoundException for a missing answer or for any status other than OK.
 * Otherwise it wraps the answer, together with the roads to filter by, in the wayfinding
 * Directions.
 */
package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.wayfinding.exceptions.DirectionsNotFoundException;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.TravelMode;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

import java.io.IOException;
import java.util.Set;

import javax.inject.Inject;

/**
 * Asks the directions web service of the environment (Google's directions API) and turns its
 * answer into the wayfinding model.
 */
public final class DirectionsApiClientImpl implements DirectionsApiClient {

	private static final String STATUS_OK = "OK";

	private final HttpApiClient httpApiClient;
	private final WayfindingEnvironment environment;

	@Inject
	public DirectionsApiClientImpl(final HttpApiClient httpApiClient, final WayfindingEnvironment environment) {
		this.httpApiClient = httpApiClient;
		this.environment = environment;
	}

	/**
	 * Of the interface's checked exceptions this declares only IOException and
	 * DirectionsNotFoundException, so code that holds this class directly need not handle the
	 * others.
	 */
	@Override
	public Directions retrieveDirections(final String origin, final String destination, final TravelMode travelMode,
										 final boolean alternatives, final Set<String> roadsToFilterBy)
			throws IOException, DirectionsNotFoundException {
		// Each parameter goes out as given: alternatives becomes "true" or "false" through
		// String.valueOf, and mode is whatever the TravelMode's toString returns.
		final com.evtetec.wdpro.wayfinding.googlemaps.model.Directions answer = httpApiClient
				.get(environment.getDirectionsServiceUrl(), com.evtetec.wdpro.wayfinding.googlemaps.model.Directions.class)
				.withParam("origin", origin)
				.withParam("destination", destination)
				.withParam("mode", travelMode.toString())
				.withParam("alternatives", String.valueOf(alternatives))
				.acceptsJson()
				.execute().payload;
		return toDirections(answer, roadsToFilterBy);
	}

	/**
	 * Only an answer with status OK gives directions; its routes that walk along one of the roads
	 * to filter by are dropped.
	 */
	static Directions toDirections(final com.evtetec.wdpro.wayfinding.googlemaps.model.Directions answer,
								   final Set<String> roadsToFilterBy) throws DirectionsNotFoundException {
		if (answer == null) {
			throw new DirectionsNotFoundException("No answer from the directions service.");
		}
		// The constant comes first, so a null status counts as not OK instead of throwing
		// NullPointerException, and the message then reads "status null".
		if (!STATUS_OK.equals(answer.status)) {
			throw new DirectionsNotFoundException("Directions not found, status " + answer.status);
		}
		return new Directions(answer, roadsToFilterBy);
	}
}
