/*
 * Reports analytics for HTTP calls to the itinerary and friends endpoints, and for expand-service
 * calls whose query names the friends service. The request hook selects matching requests, stores
 * the request and a start time, and tracks a request action. The response and exception hooks
 * reuse that stored request to track a response, error, no-connection or timeout action, along
 * with the elapsed time. Each hook first records the last known location, and each action map
 * starts from the helper's default context plus a correlation id, the network type and per-service
 * URL fields. The stored request and start time are single fields, so every response is paired
 * with the last matching request stored.
 */
package com.evtetec.wdpro.httpclient.analytics;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.ExtendedResponseInterceptor;
import com.evtetec.wdpro.httpclient.InterceptException;
import com.evtetec.wdpro.httpclient.Interceptor;
import com.evtetec.wdpro.httpclient.Request;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public final class ItineraryAnalyticsInterceptor implements ExtendedResponseInterceptor, Interceptor {

	private final AnalyticsHelper analyticsHelper;

	private final LocationMonitor locationMonitor;

	private final ReachabilityMonitor reachabilityMonitor;

	/**
	 * Holds the last request that matched in intercept(Request); it is null until then, and the
	 * response and exception hooks do nothing while it is null.
	 */
	private Request<?> request;

	/**
	 * Wall-clock milliseconds when the last matching request was tracked; addTime subtracts it
	 * from the current time.
	 */
	private long loadLandingStartTime;

	private static final String ITINERARY_SERVICE_NAME = "/reservation-service/itinerary-items";

	private static final String FRIENDS_SERVICE_NAME = "/assembly/friends";

	/**
	 * Percent-encoded friends path, as it appears inside the expand call's query, which getQuery
	 * returns still encoded.
	 */
	private static final String FRIENDS_EXPAND_SERVICE_NAME = "%2Fassembly%2Ffriends";

	private static final String EXPAND_SERVICE_NAME = "/expand-service/expand";

	public ItineraryAnalyticsInterceptor(final AnalyticsHelper analyticsHelper, final LocationMonitor locationMonitor,
			final ReachabilityMonitor reachabilityMonitor) {
		this.analyticsHelper = analyticsHelper;
		this.locationMonitor = locationMonitor;
		this.reachabilityMonitor = reachabilityMonitor;
	}

	@Override
	public void intercept(final Request<?> request) {
		boolean isIntercept;
		URL url = request.url;
		isIntercept = isItinerary(url);
		isIntercept = isIntercept || isFriends(url);
		// Because && binds tighter than ||, the expand case needs both the path prefix and the
		// encoded friends path in the query.
		isIntercept = isIntercept || url.getPath().startsWith(EXPAND_SERVICE_NAME)
				&& url.getQuery().contains(FRIENDS_EXPAND_SERVICE_NAME);
		if (isIntercept) {
			DLog.d("Itinerary Request Analytics URL: " + url.toString());
			this.request = request;
			trackLocation();
			Map<String, Object> data = analyticsHelper.getDefaultContext();
			addCorrelation(data, request);
			addNetworkAnalyticsData(data);
			addSpecificUrlParameters(url, data);
			analyticsHelper.trackAction("Service Call Request", data);
			// The start time is taken after the request action is tracked, so service.time leaves
			// out the request-side bookkeeping.
			loadLandingStartTime = System.currentTimeMillis();
		}
	}

	@Override
	public void intercept(final Response<?> response) throws InterceptException {
		if (request != null) {
			URL url = request.url;
			DLog.d("Itinerary Response Analytics URL: " + url.toString());

			trackLocation();

			// Let's add the response code to the map
			int statusCode = response.statusCode;
			Map<String, Object> data = analyticsHelper.getDefaultContext();
			data.put("httpstatus", statusCode);

			addCorrelation(data, request);
			addTime(data);
			addNetworkAnalyticsData(data);
			addSpecificUrlParameters(url, data);

			// Both 2xx and 3xx count as a response: for example, 304 gives Service Call Response,
			// while 404 gives Service Error with error.code 404.
			boolean isSuccessfulResponseStatus = statusCode >= 200
					&& statusCode <= 299;
			boolean isRedirectStatus = statusCode >= 300 && statusCode <= 399;
			String actionName;
			if (isSuccessfulResponseStatus || isRedirectStatus) {
				actionName = "Service Call Response";
				if (response.payload != null) {
					// The size is the byte length of the payload's toString in the platform
					// default charset.
					String payload = response.payload.toString();
					data.put("service.payloadsize", payload.getBytes().length);
				}
			} else {
				actionName = "Service Error";
				data.put("error.code", statusCode);
			}
			analyticsHelper.trackAction(actionName, data);
		}
	}

	@Override
	public void interceptException(final IOException exception) {
		if (request != null) {
			URL url = request.url;
			DLog.d("Itinerary Exception Analytics URL: " + url.toString());
			trackLocation();
			Map<String, Object> data = analyticsHelper.getDefaultContext();
			addCorrelation(data, request);
			addTime(data);
			addNetworkAnalyticsData(data);
			addSpecificUrlParameters(url, data);
			addException(data, exception);
			// Only NoConnectionException is reported as no connection; every other IOException is
			// reported as a timeout.
			if (exception instanceof ConnectivityInterceptor.NoConnectionException) {
				analyticsHelper.trackAction("Service No Connection", data);
			} else {
				analyticsHelper.trackAction("Service Timeout", data);
			}
		}
	}

	@Override
	public boolean interceptResponse(final int statusCode) {
		// Accepts every status code without inspecting it.
		return true;
	}

	@Override
	public boolean shouldRetryRequest() {
		// Never asks for a retry.
		return false;
	}

	private static boolean isItinerary(URL url) {
		return url.getPath().startsWith(ITINERARY_SERVICE_NAME);
	}

	private static boolean isFriends(URL url) {
		return url.getPath().startsWith(FRIENDS_SERVICE_NAME);
	}

	/**
	 * The location may be null; the helper is still called, with a map that lacks lat and long.
	 */
	private void trackLocation() {
		Location location = locationMonitor.getLastKnownLocation(false);
		Map<String, Object> data = analyticsHelper.getDefaultContext();
		if (location != null) {
			data.put("lat", location.getLatitude());
			data.put("long", location.getLongitude());
		}
		analyticsHelper.trackLocation(location, data);
	}

	/**
	 * Anything that is neither itinerary nor friends is treated as an expand call, relying on the
	 * filter in intercept(Request). For itinerary calls, the first start-date and end-date values
	 * are used, and each guest-locators occurrence counts once, so three occurrences give a
	 * friends.total of 3 and none gives 0.
	 */
	private static void addSpecificUrlParameters(URL url, final Map<String, Object> data) {
		if (isItinerary(url)) {
			data.put("service.name", ITINERARY_SERVICE_NAME);
			Map<String, List<String>> queryParameters = splitQuery(url);
			data.put("startdate", queryParameters.get("start-date").get(0));
			data.put("enddate", queryParameters.get("end-date").get(0));
			List<String> guestLocators = queryParameters.get("guest-locators");
			data.put("friends.total", guestLocators != null ? guestLocators.size() : 0);
		} else if (isFriends(url)) {
			data.put("service.name", FRIENDS_SERVICE_NAME);
		} else {
			//This is an expand-service/expand call
			data.put("service.name", EXPAND_SERVICE_NAME);
			Map<String, List<String>> queryParameters = splitQuery(url);
			// splitQuery decodes the url parameter, so only its path before any '?' is kept: for
			// example, '/assembly/friends?x=1' gives '/assembly/friends'.
			String fullExpandUrl = queryParameters.get("url").get(0);
			int queryIndex = fullExpandUrl.indexOf('?');
			data.put("expand.url", queryIndex >= 0 ? fullExpandUrl.substring(0, queryIndex) : fullExpandUrl);
		}
	}

	private void addNetworkAnalyticsData(final Map<String, Object> data) {
		// Uses the last recorded network change event rather than a fresh query. Missing or
		// disconnected info gives unreachable, connected Wi-Fi gives WiFi, and any other connected
		// type gives Cellular.
		NetworkInfo networkInfo = reachabilityMonitor.getLastNetworkChangedEvent().networkInfo;
		String networkType = "unreachable";
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = "WiFi";
			} else {
				networkType = "Cellular";
			}
		}
		data.put("network", networkType);
	}

	private static void addCorrelation(final Map<String, Object> data, final Request<?> request) {
		// Stores whatever the header map returns for X-Correlation-ID, which is null when the
		// header is absent.
		data.put("Correlationid", Collections.unmodifiableMap(request.httpHeaders).get("X-Correlation-ID"));
	}

	private void addTime(final Map<String, Object> data) {
		// Elapsed seconds with three decimals, formatted in the US locale so the separator is
		// always a dot: for example, 1234 ms gives 1.234.
		long timeInMillis = System.currentTimeMillis() - loadLandingStartTime;
		float quotient = timeInMillis / 1000.0F;
		data.put("service.time", String.format(Locale.US, "%.3f", quotient));
	}

	private static void addException(final Map<String, Object> data, final IOException exception) {
		// With no HTTP status available, the exception message fills both the status and the error
		// code; a null message stores null in both.
		data.put("httpstatus", exception.getMessage());
		data.put("error.code", exception.getMessage());
	}

	private static Map<String, List<String>> splitQuery(URL url) {
		final Map<String, List<String>> query_pairs = new HashMap<String, List<String>>();
		String query = url.getQuery();
		// Itinerary queries are decoded once as a whole before splitting, and then per key and
		// value again. Other queries are decoded only per key and value, so an encoded '&' inside
		// the expand url parameter does not split it.
		if (isItinerary(url)) {
			try {
				query = URLDecoder.decode(query, "UTF-8");
			} catch (UnsupportedEncodingException ignored) {
				// going to use the original url
			}
		}
		StringTokenizer queryStringTokenizer = new StringTokenizer(query, "&");
		while (queryStringTokenizer.hasMoreTokens()) {
			String key;
			String next = queryStringTokenizer.nextToken();
			int index = next.indexOf("=");
			try {
				// With no '=' or a leading '=', the whole token stays as an undecoded key with a
				// null value: for example, 'flag' maps to [null].
				if (index > 0) {
					key = URLDecoder.decode(next.substring(0, index), "UTF-8");
				} else {
					key = next;
				}
				if (!query_pairs.containsKey(key)) {
					query_pairs.put(key, new ArrayList<String>());
				}
				// An empty value after '=' becomes null, so 'a=' adds null to a's list; repeated
				// keys append their values in query order.
				String value = index > 0 && next.length() > index + 1 ?
						URLDecoder.decode(next.substring(index + 1), "UTF-8") :
						null;
				query_pairs.get(key).add(value);
			} catch (UnsupportedEncodingException ignored) {
				// the pair is skipped
			}
		}
		return query_pairs;
	}
}
