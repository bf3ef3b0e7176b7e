/*
 * Fetches theme park wait times over HTTP and turns each response's entries into a map from
 * facility id to WaitTimeInfo through the injected mapper. The single-facility path sends one GET
 * with public authentication. The multi-park path batches one GET per park into a bulk request.
 * Both store parsed maps in the session, keyed by park id, and return an event carrying the
 * result, an exception, or neither.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class WaitTimeApiClientImpl implements WaitTimeApiClient {

	/**
	 * These fields are filled by injection and stay null until it runs, so instances must come
	 * from the injector before any call.
	 */
	@Inject
	Bus bus;

	@Inject
	OAuthApiClient client;

	@Inject
	WaitTimeMapper mapper;

	@Inject
	BulkHttpApiClient bulkClient;

	@Inject
	MdxSession session;

	@Inject
	MdxConfig mdxConfig;

	@Override
	public WaitTimeEvents.WaitTimeResponseEvent requestWaitTimeUpdate(String facilityId) {
		// A null id throws here, before any request is sent.
		Preconditions.checkNotNull(facilityId);

		WaitTimeEvents.WaitTimeResponseEvent waitTimeUpdateEvent = requestWaitTimeData(facilityId);

		return waitTimeUpdateEvent;
	}

	@Override
	public WaitTimeEvents.WaitTimeThemeParksResponseEvent requestWaitTimeUpdateForThemeParks(List<String> parkIds) {
		WaitTimeEvents.WaitTimeThemeParksResponseEvent event = new WaitTimeEvents.WaitTimeThemeParksResponseEvent();

		Map<String, Map<String, WaitTimeInfo>> waitTimes = Maps.newHashMap();
		// An empty list sends nothing, and the returned event has neither a result nor an
		// exception.
		if (parkIds.size() > 0) {
			BulkHttpApiClient.BulkRequestBuilder bulkRequestBuilder = bulkClient.createBulkRequestWithPublicAuthentication();
			for (String id : parkIds) {
				// Uses the same path as the single request; for example, id "abc" gives
				// "facility-service/theme-parks/abc/wait-times".
				String waitTimePath = String.format("facility-service/theme-parks/%s/wait-times", id);
				bulkRequestBuilder.addGetRequest(mdxConfig.getServiceBaseUrl(), WaitTimeResponse.class)
                    .appendEncodedPath(waitTimePath)
                    .acceptsJson();
			}
			try {
				BulkHttpApiClient.BulkRequestResponses bulkResponses = bulkRequestBuilder
						.execute().getPayload();
				// The map is set as the result only when every sub-request succeeded. A partial
				// failure returns an event with no result and no exception.
				if (bulkResponses.isCompleteBulkSuccess()) {
					for (BulkResponse bulkResponse : bulkResponses.getResponses()) {
						WaitTimeResponse waitTime = (WaitTimeResponse) bulkResponse.getPayload();
						Map<String, WaitTimeInfo> waitTimeMap = parseResponse(waitTime);
						// The park is identified from its theme park link, not from request order.
						// A response without that link, or naming an unknown park, is parsed but
						// dropped.
						if (waitTime.getLinks() != null && waitTime.getLinks().containsKey(WaitTimeApiClient.THEME_PARK)) {
							WaitTimeResponse.Link link = waitTime.getLinks().get(THEME_PARK);
							if (link != null) {
								String href = link.getHref();
								// The last path segment of the href is the park id; for example,
								// ".../theme-parks/abc" gives "abc".
								String theParkId = StringUtility.getLastPathSegment(href);
								Optional<ThemePark> themePark = ThemePark.findById(theParkId);
								if (themePark.isPresent()) {
									waitTimes.put(themePark.get().getFullThemeParkId(), waitTimeMap);
									// Unlike the single request, this stores the map even when it
									// is empty.
									session.setWaitTime(themePark.get().getFullThemeParkId(), waitTimeMap);
								}
							}
						}
					}
					event.setResult(waitTimes);
				}
			} catch (IOException e) {
				// Only IOException is caught here; any other exception escapes to the caller.
				event.setException(e);
			}
		}

		return event;
	}

	/**
	 * Any exception, from the request or from parsing, is logged and set on the event instead of
	 * thrown.
	 */
	private WaitTimeEvents.WaitTimeResponseEvent requestWaitTimeData(String facilityId) {
		WaitTimeEvents.WaitTimeResponseEvent event = new WaitTimeEvents.WaitTimeResponseEvent();
		try {
			String path = String.format("facility-service/theme-parks/%s/wait-times", facilityId);
            HttpApiClient.RequestBuilder<WaitTimeResponse> builder = client.get(mdxConfig.getServiceBaseUrl(), WaitTimeResponse.class)
                    .withPublicAuthentication()
                    .appendEncodedPath(path);
            WaitTimeResponse waitTimeResponse = builder.execute().getPayload();
            Map<String, WaitTimeInfo> waitTimes = parseResponse(waitTimeResponse);
            event.setResult(waitTimes);
            // An empty result leaves the session's earlier wait times in place, but the event
            // still carries the empty map.
            if(!waitTimes.isEmpty()){
            	session.setWaitTime(facilityId, waitTimes);
            }

		} catch (Exception e) {
			DLog.e(e, "Failed to get waittime");
			event.setException(e);
		}

		return event;
	}

	/**
	 * Entries for which the mapper returns null are skipped. If two entries share a facility id,
	 * the later one replaces the earlier.
	 */
	private Map<String, WaitTimeInfo> parseResponse(WaitTimeResponse waitTimeResponse) {
		Map<String, WaitTimeInfo> waitTimes;
		if (waitTimeResponse.getEntries().size() == 0) {
			// No entries gives an immutable empty map.
			waitTimes = Collections.emptyMap();
		} else {
			waitTimes = new HashMap<String, WaitTimeInfo>();
			for (WaitTimeModelGson waitTimeGson : waitTimeResponse.getEntries()) {
				WaitTimeInfo waitTimeInfo = mapper.createWaitTimeInfoFromWaitTimeGsonModel(waitTimeGson);
				if (waitTimeInfo != null) {
					waitTimes.put(waitTimeInfo.getFacilityId(), waitTimeInfo);
				}
			}
		}
		return waitTimes;
	}
}
