/*
 * Registers the app's periodic sync jobs on a SyncOperationsGroup. Avatars, facilities and the
 * next week of schedules go in as foreground operations. An analytics flush, later schedules and
 * OPP regions go in as background ones. Each job is an inner SyncOperation whose shouldSync
 * combines its base interval, or for long-term schedules a custom time-window rule, with extra
 * conditions such as mdxApplication.databaseInitialized. The non-static jobs read the injected
 * clients and Time from this object's fields. The short-term and long-term schedule syncs use
 * adjacent date ranges: the long-term range starts the day after the short-term one ends.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.sync.SyncOperation;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneyCursor;
import com.evtetec.wdpro.database.schema.Column;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncOperation;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

/**
 * Groups all sync operations that need to run.
 */
public final class SyncOperations extends SyncOperationsGroup {

	/**
	 * Child schedule filter, passed unchanged to both schedule requests.
	 */
	private static final String CHILD_SCHEDULES_TO_SYNC = "restaurant(MealPeriod)";
	/**
	 * Comma-separated facility types, sent as the facility type argument of both schedule
	 * requests.
	 */
	private static final String FACILITY_TYPES_TO_SYNC =
			"resort,theme-park,water-park,land,Entertainment-Venue,Attraction,Entertainment,Event,Spa,tour,recreation-activity,Recreation,restaurant,MerchandiseFacility";
	/**
	 * Day offset for the blockout end date in both schedule syncs, so that date is today plus 180
	 * days.
	 */
	private static final int BLOCK_OUT_DATES_SYNC_IN_DAYS = 180;
	/**
	 * End offset of the short-term range; the long-term range starts one day later, at day +8.
	 */
	private static final int SHORT_TERM_SCHEDULE_SYNC_IN_DAYS = 7;
	/**
	 * End offset of the long-term range, so that sync covers day +8 through day +40.
	 */
	private static final int LONG_TERM_SCHEDULE_SYNC_IN_DAYS = 40;
	/**
	 * Used only as the exclusive bound of the random hour offset in LongTermSchedulesSync, giving
	 * 0 to 7; the 8-hour minimum gap there is written out separately.
	 */
	private static final int LONG_TERM_SCHEDULE_MIN_INTERVAL = 8;
	/**
	 * Hours since the last success after which the long-term sync runs at any time of day.
	 */
	private static final int LONG_TERM_SCHEDULE_MAX_INTERVAL = 34;
	final FacilityDeltaApiClientImpl facilityDeltaApiClient;
	final AvatarApiClient avatarApiClient;
	final AuthenticationManager authenticationManager;
	final MdxApplication mdxApplication;
	final Time time;
	final ScheduleApiClient scheduleApiClient;

	@Inject
	public SyncOperations(FacilityDeltaApiClientImpl facilityDeltaApiClient, AvatarApiClient avatarApiClient,
						  AuthenticationManager authenticationManager, Context context,
						  OppRegionsSyncManager oppRegionsSyncManager, Time time, ScheduleApiClient scheduleApiClient) {
		this.facilityDeltaApiClient = facilityDeltaApiClient;
		this.avatarApiClient = avatarApiClient;
		this.authenticationManager = authenticationManager;
		// The application context is cast, so construction throws ClassCastException if the app's
		// Application is not an MdxApplication.
		mdxApplication = (MdxApplication) context.getApplicationContext();
		this.time = time;
		this.scheduleApiClient = scheduleApiClient;

		// The fields above are assigned before this point because the inner operations read them
		// whenever they sync.
		addForegroundOperation(new AvatarSyncOperation());
		addForegroundOperation(new FacilitySync());
		addForegroundOperation(new ShortTermSchedulesSync());
		addBackgroundOperation(new AnalyticsFlushOperation());
		addBackgroundOperation(new LongTermSchedulesSync());
		addBackgroundOperation(new OppRegionsSyncOperation(Time.minutes(BLOCK_OUT_DATES_SYNC_IN_DAYS),
			oppRegionsSyncManager));

	}

	/**
	 * Passes 1440 minutes, one day, to SyncOperation as the interval; the three abstract bases
	 * differ only in this value.
	 */
	private static abstract class OnceADayOperation extends SyncOperation {
		public OnceADayOperation() {
			super(Time.minutes(1440));
		}
	}

	private static abstract class OnceEveryThreeHoursOperation extends SyncOperation {
		public OnceEveryThreeHoursOperation() {
			super(Time.minutes(180));
		}
	}

	private static abstract class TwiceADayOperation extends SyncOperation {
		public TwiceADayOperation() {
			super(Time.minutes(720));
		}
	}

	/**
	 * Static because it uses none of the outer fields; it asks Analytics to send queued hits only
	 * when the queue holds any.
	 */
	private static final class AnalyticsFlushOperation extends TwiceADayOperation {

		@Override
		public void performSync() throws IOException {
			long queueSize = Analytics.getQueueSize();
			DLog.d("Analytics queue size: %d", queueSize);
			if (queueSize > 0) {
				Analytics.sendQueuedHits();
			}
		}
	}

	/**
	 * Runs at most daily, and only for an authenticated user once the database is ready; if any of
	 * the three conditions is false, the run is skipped.
	 */
	private final class AvatarSyncOperation extends OnceADayOperation {
		@Override
		public boolean shouldSync() {
			return super.shouldSync() &&
					authenticationManager.isUserAuthenticated() && mdxApplication.databaseInitialized;
		}

		@Override
		public void performSync() throws IOException {
			DLog.d("AvatarSyncOperation performSync");
			avatarApiClient.loadAvatars();
		}
	}

	/**
	 * Fetches schedules for today through today+7 and passes false for the delete flag, so rows
	 * already stored for the park are kept.
	 */
	private final class ShortTermSchedulesSync extends OnceADayOperation {

		@Override
		public boolean shouldSync() {
			return super.shouldSync() && mdxApplication.databaseInitialized;
		}

		@Override
		public void performSync() throws IOException {
			DLog.i("ShortTermSchedulesSyncOperation performSync");

			// Retrieve Schedules
			SimpleDateFormat dayFormat = time.createFormatter("yyyy-MM-dd");
			// Start is today, end is today+7 and blockout end is today+180, each formatted as
			// yyyy-MM-dd by Time's formatter.
			Date today = new Date();
			String startDate = dayFormat.format(today);
			String endDate =
					dayFormat.format(time.addToDate(today, Calendar.DAY_OF_MONTH, SHORT_TERM_SCHEDULE_SYNC_IN_DAYS));
			String blockoutEndDate =
					dayFormat.format(time.addToDate(today, Calendar.DAY_OF_MONTH, BLOCK_OUT_DATES_SYNC_IN_DAYS));

			long syncShortTermSchedulesStartTime = System.currentTimeMillis();
			scheduleApiClient.retrieveSchedules(
					/* park id */ "80007798;entityType=destination",
					/* facility type */ FACILITY_TYPES_TO_SYNC,
					/* start date */ startDate,
					/* end date */ endDate,
					/* blackout end date */ blockoutEndDate,
					/* child schedules to sync */ CHILD_SCHEDULES_TO_SYNC,
			/* delete existing schedules for the park */ false); // passing false so it doesn't delete the existing
																 // schedules

			DLog.i("ShortTermSchedulesSyncOperation time: " + (System.currentTimeMillis() -
					syncShortTermSchedulesStartTime));
		}
	}

	/**
	 * Uses its own timing rule instead of a fixed interval, and requests day +8 through day +40
	 * with the delete flag set to true.
	 */
	private final class LongTermSchedulesSync extends SyncOperation {

		/**
		 * Picked once per instance, so an instance keeps the same hour offset, between 0 and 7,
		 * for every check.
		 */
		private int timeDelta = new Random().nextInt(LONG_TERM_SCHEDULE_MIN_INTERVAL);

		@Override
		public boolean shouldSync() {
			// sync is today's trimmed start plus timeDelta hours, and openHours is 08:00 of the
			// same day; with a delta of 3 and a midnight start, the idle window runs from 03:00 to
			// 08:00.
			Calendar sync = Calendar.getInstance(time.timezone);
			sync.setTime(time.trimTime(sync.getTime()));
			sync.add(Calendar.HOUR, timeDelta);

			Calendar openHours = Calendar.getInstance(time.timezone);
			openHours.setTime(time.trimTime(openHours.getTime()));
			openHours.set(Calendar.HOUR_OF_DAY, 8);

			Date now = new Date();
			// lastSuccess and previousRun use -1 to mean "never", as the checks below read them.
			long lastSyncSuccess = syncStatus.lastSuccess;

			long elapsedTimeSinceLastSync = now.getTime() - lastSyncSuccess;

			boolean onIdleHours = now.after(sync.getTime()) && now.before(openHours.getTime());
			// 8 * 60 minutes is 8 hours, the same number as LONG_TERM_SCHEDULE_MIN_INTERVAL,
			// though the constant is not used here.
			boolean overMinInterval = elapsedTimeSinceLastSync >= Time.minutes(8 * 60);
			boolean overMaxInterval = elapsedTimeSinceLastSync >= Time.minutes(LONG_TERM_SCHEDULE_MAX_INTERVAL * 60);
			boolean neverSyncBefore = lastSyncSuccess == -1;
			boolean notFirstRunAttempt = syncStatus.previousRun != -1;

			// If it never succeeded, it syncs on any run except the very first attempt. Otherwise
			// it syncs after 34 hours, or after 8 hours when now is inside the idle window. For
			// example, a 20-hour gap at 05:00 with a 03:00–08:00 window syncs, while the same gap
			// at 14:00 waits.
			boolean shouldSync = (neverSyncBefore ? notFirstRunAttempt
					: (overMaxInterval || (overMinInterval && onIdleHours)));

			DLog.i("LongTermSchedulesSyncOperation shouldSync: " + shouldSync);
			DLog.i("LongTermSchedulesSyncOperation: sync after " +
					time.createFormatter("hh:mm aaa").format(sync.getTime()) + " with delta: " + timeDelta +
					". Time? " + time.createFormatter("hh:mm aaa").format(now) +
					". NeverSyncBefore? " + neverSyncBefore +
					". NotFirstRunAttempt? " + notFirstRunAttempt +
					". OverMaxInterval? " + overMaxInterval +
					". OverMinInterval? " + overMinInterval +
					". OnIdleHours? " + onIdleHours);


			// Database readiness is checked after the logging, so the log shows the timing
			// decision even when the database blocks the run.
			return shouldSync && mdxApplication.databaseInitialized;
		}

		@Override
		public void performSync() throws IOException {
			DLog.i("LongTermSchedulesSyncOperation performSync");

			// Retrieve Long term Schedules
			SimpleDateFormat dayFormat = time.createFormatter("yyyy-MM-dd");
			Date today = new Date();
			// Starts at day +8, the day after the short-term end, so the two requests cover
			// adjacent ranges without overlap.
			String startDate = dayFormat.format(time.addToDate(today, Calendar.DAY_OF_MONTH, SHORT_TERM_SCHEDULE_SYNC_IN_DAYS + 1));
			String endDate = dayFormat.format(time.addToDate(today, Calendar.DAY_OF_MONTH, LONG_TERM_SCHEDULE_SYNC_IN_DAYS));
			String blockoutEndDate = dayFormat.format(time.addToDate(today, Calendar.DAY_OF_MONTH, BLOCK_OUT_DATES_SYNC_IN_DAYS));

			// trigger long term sync operations
			long syncLongScheduleStartTime = System.currentTimeMillis();
			// Unlike the short-term sync, this call passes true for the delete-existing flag.
			scheduleApiClient.retrieveSchedules(
					/* park id */ "80007798;entityType=destination",
					/* facility type */ FACILITY_TYPES_TO_SYNC,
					/* start date */ startDate,
					/* end date */ endDate,
					/* blackout end date */ blockoutEndDate ,
					/* child schedules to sync */ CHILD_SCHEDULES_TO_SYNC,
					/* delete existing schedules for the park */ true);
			DLog.i("LongTermSchedulesSyncOperation time: " + (System.currentTimeMillis() - syncLongScheduleStartTime));
		}
	}

	/**
	 * Every 180 minutes, posts the identifiers of all facilities without an ancestor to the
	 * explorer service, and lets the client's facilityDeltaDecoder handle the response.
	 */
	private final class FacilitySync extends OnceEveryThreeHoursOperation {

		@Override
		public boolean shouldSync() {
			return super.shouldSync() && mdxApplication.databaseInitialized;
		}

		@Override
		public void performSync() throws IOException {
			Preconditions.checkNotNull("80007798;entityType=destination");
			DLog.d("FacilityDeltaApiClientImpl performSync");
			FacilityUpdateDAO dao = facilityDeltaApiClient.dao;

			// Collect the alternate identifiers of all facilities without an ancestor
			Column ancestorColumn = TableDefinition.Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY;
			String whereClause = String.format(Locale.US, "%s.%s", ancestorColumn.tableName, ancestorColumn.columnName)
					+ " IS NULL";
			// Raw SQL with no bound arguments; the where clause is built only from schema
			// constants.
			DisneyCursor cursor = dao.sqliteOpenHelper.getReadableDatabase()
					.rawQuery("select alternate_identifier from Facilities where " + whereClause);
			// Builds a form-style body such as "id=A&id=B&" with a trailing ampersand; null or
			// empty identifiers are skipped, and if there are no rows the body is empty.
			StringBuilder body = new StringBuilder();
			try {
				while (cursor.moveToNext()) {
					String alternateIdentifier = cursor.getString(cursor.getColumnIndex(
							TableDefinition.Tables.FACILITIES.COLUMN_ALTERNATE_IDENTIFIER.columnName));
					if (!Strings.isNullOrEmpty(alternateIdentifier)) {
						body.append("id=").append(alternateIdentifier).append("&");
					}
				}
			} finally {
				// Closed in finally, so the cursor is released even if reading a row throws.
				cursor.close();
			}
			String requestBody = body.toString();

			long startTime = System.currentTimeMillis();
			// The URL is the service base plus
			// explorer-service/public/destinations/<destination>/facilities, with the locale
			// region as a parameter and public authentication; if execute throws, the completion
			// log below is not written.
			facilityDeltaApiClient.httpApiClient.post(facilityDeltaApiClient.environment.getServiceBaseUrl(),
					Void.class).withPublicAuthentication().appendEncodedPath("explorer-service/public/destinations")
					.appendEncodedPath("80007798;entityType=destination").appendEncodedPath("facilities")
					.withParam("region", facilityDeltaApiClient.locale.region).acceptsJson().withBody(requestBody)
					.withResponseDecoder(facilityDeltaApiClient.facilityDeltaDecoder).execute();
			DLog.i("FacilitySyncOperation completed successfully with execution time %s",
					System.currentTimeMillis() - startTime);
		}
	}
}
