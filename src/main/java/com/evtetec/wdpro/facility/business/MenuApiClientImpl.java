/*
 * Fetches a facility's menus with a single GET using public authentication against the
 * environment's service base URL, decoding the JSON response into Menus; the constructor requires
 * a non-null client and environment.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.facility.model.Menus;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Implementation of {@link MenuApiClient}
 */
public final class MenuApiClientImpl implements MenuApiClient {


	/**
	 * The trailing slash separates the path from the facility id that is appended next, so id 123
	 * yields product-service/orchestration/menus/123.
	 */
	private static final String SERVICE_PATH = "product-service/orchestration/menus/";

	private final OAuthApiClient httpClient;
	private final FacilityEnvironment environment;

	/**
	 * Constructor used by Dagger framework.
	 *
	 * @param client http client used for the requests
	 * @param environment environment providing the service base url
	 */
	@Inject
	public MenuApiClientImpl(OAuthApiClient client, FacilityEnvironment environment) {

		Preconditions.checkNotNull(client);
		Preconditions.checkNotNull(environment);

		this.httpClient = client;
		this.environment = environment;
	}

	@Override
	public final Menus fetchMenusForFacility(String facilityId) throws IOException {

		Preconditions.checkNotNull(facilityId, "The facilityId cannot be null.");

		// Only the payload is returned and the rest of the response is dropped; an IOException
		// from execute reaches the caller unchanged.
		return this.httpClient.get(environment.getServiceBaseUrl(), Menus.class)
				.withPublicAuthentication()
				.appendEncodedPath(SERVICE_PATH)
				.appendEncodedPath(facilityId)
				.setJsonContentType()
				.acceptsJson()
				.execute()
				.payload;
	}

}
