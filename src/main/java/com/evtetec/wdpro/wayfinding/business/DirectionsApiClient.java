package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.wayfinding.exceptions.DirectionsNotFoundException;
import com.evtetec.wdpro.wayfinding.model.Directions;
import com.evtetec.wdpro.wayfinding.model.TravelMode;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

/**
 * Fetches directions between two points from Google's directions service.
 */
public interface DirectionsApiClient {

	/**
	 * @param origin "lat,lng" of the start point.
	 * @param destination "lat,lng" of the end point.
	 * @param travelMode walking or transit.
	 * @param alternatives whether Google may answer with more than one route.
	 * @param roadsToFilterBy routes whose walking steps mention one of these (lowercase) words are
	 * dropped; null keeps every route.
	 * @return the routes, in Google's order.
	 * @throws DirectionsNotFoundException when Google finds no route, or refuses the request.
	 */
	Directions retrieveDirections(String origin, String destination, TravelMode travelMode, boolean alternatives,
								  Set<String> roadsToFilterBy)
			throws IOException, NoSuchAlgorithmException, URISyntaxException, InvalidKeyException,
			DirectionsNotFoundException;
}
