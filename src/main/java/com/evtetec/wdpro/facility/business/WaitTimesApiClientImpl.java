/*
 * Fetches wait times for one or more parks from the facility service and returns one map keyed by
 * WaitTimeInfo id. A single park is fetched with a direct GET using public authentication. Several
 * parks are batched into one bulk request, and their results are merged only when every
 * sub-request succeeded; otherwise an empty map is returned. parseResponse turns each response's
 * entries into an id-keyed map.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.facility.dto.WaitTimeResponseDTO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Retrieves the wait times for the given theme parks.
 */
public final class WaitTimesApiClientImpl implements WaitTimesApiClient {

	private static final String MOBILE_PARAM = "mobile";
	private static final String REGION_PARAM = "region";
	/**
	 * The park id fills the placeholder; for example, "330339" gives
	 * facility-service/theme-parks/330339/wait-times.
	 */
	private static final String URL_PATTERN = "facility-service/theme-parks/%s/wait-times";
	private final OAuthApiClient httpApiClient;
	private final FacilityEnvironment environment;
	private final DisneyLocale locale;
	private final BulkHttpApiClient bulkHttpApiClient;

	public WaitTimesApiClientImpl(BulkHttpApiClient bulkHttpApiClient, OAuthApiClient httpApiClient, FacilityEnvironment environment,
			DisneyLocale locale) {
		// Each dependency is checked at construction, so a null one fails with
		// NullPointerException here rather than at the first request.
		this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
		this.bulkHttpApiClient = Preconditions.checkNotNull(bulkHttpApiClient);
		this.environment = Preconditions.checkNotNull(environment);
		this.locale = Preconditions.checkNotNull(locale);
	}

	@Override
	public Map<String, WaitTimeInfo> retrieveWaitTimes(final String... parkList) throws IOException {
		// A null or empty argument is rejected with IllegalArgumentException before any request is
		// made.
		Preconditions.checkArgument(parkList != null && parkList.length > 0, "parkList must not be empty");
		Map<String, WaitTimeInfo> result = new HashMap<>();

		// Two or more parks go through one bulk call; exactly one park uses the direct GET in the
		// else branch.
		if (parkList.length > 1) {
			final BulkHttpApiClient.BulkRequestBuilder builder = bulkHttpApiClient.new BulkRequestBuilder(false);
			for (final String park : parkList) {
				final String path = String.format(Locale.US, URL_PATTERN, park);
				// Each park adds one GET sub-request with the mobile flag and the locale's region
				// as query parameters.
				builder.addGetRequest(environment.getServiceBaseUrl(), WaitTimeResponseDTO.class)
					.appendEncodedPath(path)
					.withParam(MOBILE_PARAM, String.valueOf(true))
					.withParam(REGION_PARAM, locale.region)
					.acceptsJson();
			}

			final BulkHttpApiClient.BulkRequestResponses payload = builder.execute().payload;
			// On partial failure, result stays the empty HashMap created above.
			if (payload.isCompleteBulkSuccess()) {
				// parseResponse may return an unmodifiable map, so the results are merged into a fresh one
				result = Maps.newHashMap();

				for (final BulkResponse bulkResponse : payload.responses) {
					final Map<String, WaitTimeInfo> parkWaitTimes = parseResponse((WaitTimeResponseDTO) bulkResponse.getPayload());
					// If two responses contain the same id, the later response's entry overwrites
					// the earlier one.
					result.putAll(parkWaitTimes);
				}
			}
		} else {
			// The only element is used, since length is exactly one here.
			String path = String.format(Locale.US, URL_PATTERN, parkList[0]);

			final WaitTimeResponseDTO payload = httpApiClient
					.get(environment.getServiceBaseUrl(), WaitTimeResponseDTO.class)
					.withPublicAuthentication()
					.appendEncodedPath(path)
					.withParam(MOBILE_PARAM, String.valueOf(true))
					.withParam(REGION_PARAM, locale.region)
					.acceptsJson()
					.execute().payload;
			// The parsed map may be immutable, so it is copied into result rather than returned
			// directly.
			final Map<String, WaitTimeInfo> parkWaitTimes = parseResponse(payload);
			result.putAll(parkWaitTimes);
		}

		return result;
	}

	/**
	 * Returns an immutable empty map when there are no entries, so callers must not modify it;
	 * otherwise it returns a mutable map where a repeated id keeps the last entry.
	 */
	private static Map<String, WaitTimeInfo> parseResponse(final WaitTimeResponseDTO response) {
		final Map<String, WaitTimeInfo> result;

		if (response.entries.isEmpty()) {
			result = Collections.emptyMap();
		} else {
			result = Maps.newHashMap();
			for (final WaitTimeInfo waitTime : response.entries) {
				result.put(waitTime.id, waitTime);
			}
		}

		return result;
	}
}
