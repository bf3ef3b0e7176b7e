/*
 * Requests a schedule refresh for one ancestor, date and filter by passing these values to the
 * schedule update manager. startSync packs them into an intent for SyncOperationIntentService,
 * always with the override-TTL extra set. performSync unpacks them, runs the refresh only when all
 * three are present, and then records the refresh time in cacheInfo.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;

import java.util.Date;

/**
 * This is for schedule synchronization. Use convenience method
 * {@link #startSync(Context, String, Date, String)} to start sync.
 * 
 */
public class ScheduleSyncOperation extends SyncOperation {

	public static final String EXTRA_SELECTED_ANCESTOR_ID = "com.evtetec.wdpro.android.mdx.extra.AncestorId";
	public static final String EXTRA_SELECTED_DATE_TIME = "com.evtetec.wdpro.android.mdx.extra.SelectedDate";
	public static final String EXTRA_FILTER = "com.evtetec.wdpro.android.mdx.extra.Filter";

	/**
	 * Thirty minutes, assigned to the inherited ttl in the constructor.
	 */
	private static final long UPDATE_PERIOD = TimeUtility.minutes(30);

	/**
	 * Convenience method
	 * 
	 */
	public static void startSync(final Context context, final String ancestorId,
			final Date selectedDate, final String filter) {
		DLog.i("ScheduleSyncOperation startSync");

		Intent intent = new Intent(context, SyncOperationIntentService.class);
		intent.setAction(ScheduleSyncOperation.class.getName());
		intent.putExtra(EXTRA_SELECTED_ANCESTOR_ID, ancestorId);
		// selectedDate must be non-null, since getTime is called on it; the date travels as epoch
		// milliseconds.
		intent.putExtra(EXTRA_SELECTED_DATE_TIME, selectedDate.getTime());
		intent.putExtra(EXTRA_FILTER, filter);
		intent.putExtra("intent_syncop_override_ttl_key", true);
		context.startService(intent);
	}

	/**
	 * Constructor.
	 */
	public ScheduleSyncOperation(final Context context) {
		super(context);

		ttl = ScheduleSyncOperation.UPDATE_PERIOD;
	}

	@Override
	public void performSync(final Intent intent) {

		DLog.i("ScheduleSyncOperation performSync");

		String ancestorId = intent.getStringExtra(EXTRA_SELECTED_ANCESTOR_ID);
		String filter = intent.getStringExtra(EXTRA_FILTER);

		Date selectedDate = null;

		// 0 is both the default for a missing extra and the cut-off in the test below, so a date
		// at or before the epoch counts as absent. For example, millis 0 leaves selectedDate null
		// and the sync is skipped.
		long millis = intent.getLongExtra(EXTRA_SELECTED_DATE_TIME, 0);

		if (millis > 0) {
			selectedDate = new Date();
			selectedDate.setTime(millis);
		}

		if (ancestorId != null && selectedDate != null && filter != null) {

			MdxApplication
					.getGlobalContext()
					.getApiClientRegistry()
					.getScheduleUpdateManager()
					.scheduleSyncOnlyFromSyncOperation(ancestorId, selectedDate,
							filter);
			// Set only after the manager call returns; a skipped sync leaves the refresh time
			// unchanged.
			cacheInfo.setLastModified(SystemClock.elapsedRealtime());
		} else {
			DLog.w("Skipping ScheduleSyncOperation, required paramters not present (ancestorId, date, filter)");
		}
	}

}
