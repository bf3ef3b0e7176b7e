/*
 * Refreshes the local facility data from a remote feed. A static starter sends an intent to
 * SyncOperationIntentService, with this class name as the action. performSync decides whether to
 * write a sync report, then calls executeRequest, which POSTs the cached alternate IDs with the
 * stored ETag and an auth token and hands this object to StreamRequest as the response handler. On
 * success, successHandler streams the JSON into FacilityDatabaseHelper, saves the new ETag and
 * refresh time in the inherited cacheInfo, and posts a FacilitySyncCompleteEvent on the main
 * thread; errorHandler posts the same event with false. The report flag and writer are instance
 * state that all these steps share.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.connector.StreamRequest;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.db.FacilityDatabaseHelper;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.sync.event.FacilitySyncCompleteEvent;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * This is for facility synchronization. Use convenience method {@link #startSync(android.content.Context)} to start
 * sync.
 * 
 */
public class FacilitySyncOperation extends SyncOperation implements StreamRequest.StreamResponseHandler {

	/**
	 * Intent extra key; a true value makes performSync try to write a sync report even in a
	 * non-debuggable build.
	 */
	public static final String INTENT_SYNC_REPORT_ENABLED_KEY = "intent_sync_report_enabled_key";
	/**
	 * Six hours, assigned to the inherited ttl in the constructor.
	 */
	private static final long UPDATE_PERIOD = TimeUtility.hours(6);

	/**
	 * Convenience method
	 * 
	 */
	public static void startSync(final Context context) {
		DLog.i("FacilitySyncOperation startSync");

		// The class name as action identifies the operation; no extras are set, so performSync
		// sees no report request and a report appears only in a debuggable build.
		Intent intent = new Intent(context, SyncOperationIntentService.class);
		intent.setAction(FacilitySyncOperation.class.getName());
		context.startService(intent);
	}

	/**
	 * Same as startSync but adds a true override-TTL extra and the report extra, so performSync
	 * attempts a report whatever the build type.
	 */
	public static void startSyncOverride(final Context context) {

		DLog.i("FacilitySyncOperation startSyncOverride (override TTL and enable report)");

		Intent intent = new Intent(context, SyncOperationIntentService.class);
		intent.setAction(FacilitySyncOperation.class.getName());
		intent.putExtra("intent_syncop_override_ttl_key", true);
		intent.putExtra(INTENT_SYNC_REPORT_ENABLED_KEY, true);
		context.startService(intent);
	}

	/**
	 * Package-visible and kept for the life of the instance: once set true by one intent, it stays
	 * true on later performSync calls unless creating the report file fails.
	 */
	boolean report;
	/**
	 * Created only when a report is wanted and stays null otherwise; it is still passed as is to
	 * FacilityDatabaseHelper.
	 */
	private SyncReportWriter syncReportWriter;

	/**
	 * Constructor.
	 */
	public FacilitySyncOperation(final Context context) {
		super(context);

		ttl = UPDATE_PERIOD;
	}

	@Override
	public void performSync(final Intent intent) {

		DLog.i("FacilitySyncOperation performSync");

		// determine if we are running a sync report (requested, or debuggable build)
		if (intent.getBooleanExtra(INTENT_SYNC_REPORT_ENABLED_KEY, false)) {
			report = true;
		}

		// A debuggable build (FLAG_DEBUGGABLE set in the application flags) turns the report on
		// even without the extra; for example, a release build with no extra leaves report false
		// and creates no writer.
		if (report || ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
			report = true;
			syncReportWriter = new SyncReportWriter(context, FacilitySyncOperation.class.getSimpleName());
			// If the writer cannot prepare its file, report is cleared so every later writeLine
			// call is skipped, though the writer object itself stays assigned.
			if (!syncReportWriter.isReportFileReady()) {
				// disable the report if we are not able to create the file
				report = false;
			}
		}

		// execute feed request. Depending on initial cache info, feed might be full or differential
		executeRequest();

	}

	/**
	 * Success callback of StreamResponseHandler: the body is decoded as UTF-8 and read by a Gson
	 * JsonReader. All facility parsing and database updates finish inside FacilityDatabaseHelper
	 * before cacheInfo is touched.
	 */
	@Override
	public void successHandler(final InputStream input, final HttpURLConnection connection) {
		try {
			InputStreamReader streamReader = new InputStreamReader(input, "UTF-8");
			JsonReader reader = new JsonReader(new BufferedReader(streamReader));
			
			// parse and process the feed
			FacilityDatabaseHelper facilityDBHelper = new FacilityDatabaseHelper(reader, syncReportWriter, context);
			facilityDBHelper.parseAndUpdateFacilities();

			// update cache info
			String eTag = connection.getHeaderField("ETag");
			// A response without an ETag header leaves the previous ETag in cacheInfo, and that
			// ETag is sent again as If-None-Match on the next request.
			if (null != eTag) {
				cacheInfo.seteTag(eTag);
				DLog.d("ETag is %s", eTag);
				if (report) {
					syncReportWriter.writeLine("ETag is:" + eTag);
				}
			}
			
			// elapsedRealtime counts milliseconds since boot, so this refresh time can only be
			// compared with other elapsedRealtime values, not with wall-clock time.
			cacheInfo.setLastModified(SystemClock.elapsedRealtime());

			postCompletedEvent(true);
			
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support the UTF-8 charset, so this branch is not expected
			// to run; if it does, no completed event is posted.
			new CrashHelper(context).logHandledException(e);
		}
	}

	/**
	 * Failure callback of StreamResponseHandler; cacheInfo is left untouched, so the old ETag and
	 * refresh time remain.
	 */
	@Override
	public void errorHandler() {

		DLog.e("Failed to run FacilitySyncOperation");

		if (report) {
			syncReportWriter.writeLine("failed to run, check log for errors");
		}

		postCompletedEvent(false);

	}

	/**
	 * Posting through a Handler on the main looper means bus subscribers receive
	 * FacilitySyncCompleteEvent on the main thread, not the sync thread; both success and failure
	 * go through here.
	 */
	private void postCompletedEvent(final boolean success) {

		// Notify the facility data was just updated
		new Handler(context.getMainLooper()).post(new Runnable() {

			@Override
		public void run() {
                bus.post(new FacilitySyncCompleteEvent(success));
            }
        });
    }

	/**
	 * Compile a comma separated list of alternate IDs for every facility in our database.
	 */
	private String getRequestBody() {

		// Synchronous query for all facilities through the facility manager; the finally block
		// closes the cursor even if reading fails.
		final Cursor cursor = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager().getAllWDWFacilitiesSync();

		StringBuilder cachedIdList = new StringBuilder();

		try {
		while (cursor.moveToNext()) {

			final String cacheId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ALTERNATE_IDENTIFIER.getQualifiedAltColumnName()));

			// Null or empty IDs are skipped, and each kept ID gets a trailing comma. For example,
			// IDs a, empty and b plus destination d give a,b,d, and without a destination they
			// give a,b, with a trailing comma.
			if (!Strings.isNullOrEmpty(cacheId)) {
				cachedIdList.append(cacheId).append(",");
			}

		}
		} finally {
			cursor.close();
		}

		// Add the destination to the list.
		final Facility destination = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager().getSingleFacilitySync("80007798;entityType=destination");

		// The destination is appended last, with no comma after it. If it is not found or has no
		// alternate ID, the list ends in a comma or is empty.
		if (destination != null && destination.getAltId() != null) {
			cachedIdList.append(destination.getAltId());
		}

		return cachedIdList.toString();
	}

	/**
	 * Execute the feed request.
	 * 
	 * @return false on failure
	 */
	private boolean executeRequest() {

		// Construct url to gather the facilities and their mobile media
		String body = getRequestBody();
	    // The application context is cast to MdxApplication, which supplies both the base URL from
	    // the config and the authentication manager used below.
	    MdxApplication appContext = ((MdxApplication)this.context.getApplicationContext());
	    MdxConfig mdxConfig = appContext.getMdxConfig();
	    
		// The query names the destination and lists, for each facility type, the attribute groups
		// to include; the cached IDs travel in the POST body rather than in the URL.
		String url = mdxConfig.getServiceBaseUrl() + "/mobile-service/public/facilities?" //
		        + "destinationId=80007798;entityType=destination" //
				+ "&attributes=destination(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),Attraction(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),Entertainment(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),Event(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),guest-service(mobileMedia,mobileDescriptions,facets,alternateIdentifiers,primaryLocationLinks),Spa(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),tour(mobileMedia,mobileDescriptions,facets,alternateIdentifiers,primaryLocationLinks),recreation-activity(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),Recreation(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),restaurant(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),MerchandiseFacility(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),resort-area(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),theme-park(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),water-park(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),Entertainment-Venue(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),resort(mobileMedia,mobileDescriptions,facets,alternateIdentifiers),land(mobileMedia,mobileDescriptions,facets,alternateIdentifiers)";

		DLog.d("FacilitySyncOperation calling facility sync URL:%s", url);
		if (report) {
			syncReportWriter.writeLine("calling facility sync URL:" + url);
			syncReportWriter.writeLine(" ");
		}

		// The time measured from here covers the token lookup and executeStreamRequest and is only
		// logged.
		long startTime = SystemClock.elapsedRealtime();

		// Setup the request headers

		String authToken = null;
		
		try {
			
			// Fetches a token for the public account type. An AuthenticatorException makes this
			// method return false, and in that case neither handler runs and no completed event is
			// posted.
			authToken = appContext.getApiClientRegistry().getAuthenticationManager().getAuthToken("com.evtetec.wdpro.android.mdx.public", null, false);
			
			// Guava's ImmutableMap rejects null values, so the stored ETag must be non-null when
			// this map is built; the token is concatenated, so a null token becomes the text null.
			final Map<String, String> headers = new ImmutableMap.Builder<String, String>() //
					.put("If-None-Match", cacheInfo.geteTag()) //
					.put("Authorization", "BEARER " + authToken) //
					.put("Content-Type", "text/plain") //
					.build();

			// execute the request
			final StreamRequest request = new StreamRequest();
			// Passes this object as the StreamResponseHandler, so the result arrives through
			// successHandler or errorHandler.
			request.executeStreamRequest("POST", url, body, headers, this);
			
		} catch (AuthenticatorException e) {
			DLog.e(e, "AuthenticationFailure with token %s", authToken);
			return false;
		}

		long currTime = SystemClock.elapsedRealtime();
		DLog.d("FacilitySyncOperation completed successfully with execution time %s", (currTime - startTime));

		return true;

	}
	
}
