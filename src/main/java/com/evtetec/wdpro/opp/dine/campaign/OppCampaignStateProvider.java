package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.tarzan.model.CampaignState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implementation of {@link CampaignStateProvider} that uses a {@link Storage} to
 * keep the campaign and feature counts, persisting them every time
 * {@link #incrementCount(String, String)} is called.
 */
public final class OppCampaignStateProvider implements CampaignStateProvider {

	static final String OPP_CAMPAIGN_STATE_STORAGE_KEY = "OPP_CAMPAIGN_STATE_STORAGE_KEY";
	/**
	 * Only the day is kept, as day-month-year text; the fixed locale means the stored text parses
	 * the same way whatever the device locale.
	 */
	private static final SimpleDateFormat SAVED_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

	private final Storage storage;

	@Inject
	public OppCampaignStateProvider(@Named("com.evtetec.wdpro.opp.dine.geofence.storage") Storage storage) {
		this.storage = storage;
	}

	/**
	 * Fetches the states of the provided campaign and feature.
	 * For all-time counts, returns the saved state stored.
	 * For daily counts, if today is a different date from the date saved (stored), it resets the daily state to zero.
	 * It then returns a {@link CampaignState} with all the values fetched.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public CampaignState getCampaignState(final String featureId, final String campaignId) {
		// Reading can also write: a state last updated on an earlier day has its daily count reset
		// and saved here.
		SavedState campaignSavedState = getSavedState(campaignId);
		SavedState featureSavedState = getSavedState(featureId);
		// Argument order is campaign daily, campaign all-time, feature daily, then feature
		// all-time.
		return new CampaignState(campaignSavedState.currentDailyCount, campaignSavedState.currentAllTimeCount,
				featureSavedState.currentDailyCount, featureSavedState.currentAllTimeCount);
	}

	/**
	 * Increments and saves to storage the counts (daily & all-time) for the campaign and the feature ID.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void incrementCount(final String featureId, final String campaignId) {
		// Campaign and feature counts are stored under their own ids as plain keys in the same
		// storage, so equal ids would share one state.
		incrementAndSaveState(campaignId);
		incrementAndSaveState(featureId);
	}

	/**
	 * Fetches the saved states of the item at key.
	 * If none has been saved, creates one with everything in {0}.
	 * If the state was found but was not saved today, reset the daily count to {0}.
	 *
	 * @return the fetched or created state.
	 */
	private SavedState getSavedState(final String key) {
		// A missing state is returned as all zeros without being saved; storage is written only
		// when a stale day is reset.
		SavedState savedState = storage.getItem(key, SavedState.class);
		if (savedState == null) {
			savedState = new SavedState();
		} else if (!isToday(savedState.lastUpdateDate)) {
			// Only the daily count restarts; the all-time count is kept.
			savedState.currentDailyCount = 0;
			savedState.lastUpdateDate = formatToday();
			storage.putItem(key, savedState);
		}
		return savedState;
	}

	/**
	 * Fetches the states of the item at key.
	 * If none has been saved, creates one with everything in {0}.
	 * Increases the daily and all-time count and saves.
	 */
	private void incrementAndSaveState(final String key) {
		SavedState savedState = storage.getItem(key, SavedState.class);
		if (savedState == null) {
			savedState = new SavedState();
		} else if (!isToday(savedState.lastUpdateDate)) {
			// Only the daily count restarts; the all-time count is kept.
			savedState.currentDailyCount = 0;
		}
		// The stored counts are increased after a daily count from an earlier day has been reset.
		savedState.currentDailyCount++;
		savedState.currentAllTimeCount++;
		// Stamping today's date lets the next getSavedState keep this daily count.
		savedState.lastUpdateDate = formatToday();
		storage.putItem(key, savedState);
	}

	private static String formatToday() {
		synchronized (SAVED_DATE_FORMAT) {
			return SAVED_DATE_FORMAT.format(new Date());
		}
	}

	/**
	 * @param lastUpdate String that represents the last update date.
	 * @return whether or not the provided date belongs to the same day as today
	 */
	private static boolean isToday(final String lastUpdate) {
		Date savedDate;
		try {
			synchronized (SAVED_DATE_FORMAT) {
				savedDate = SAVED_DATE_FORMAT.parse(lastUpdate);
			}
		} catch (final ParseException e) {
			DLog.e(e, "A problem occurred when parsing a date in CampaignStateProvider");
			return false;
		}

		// Both calendars use the default time zone, the same zone the saved text was formatted in.
		final Calendar savedCalendar = Calendar.getInstance();
		savedCalendar.setTime(savedDate);

		final Calendar today = Calendar.getInstance();
		// Compares calendar fields rather than instants because the parsed date has no time of
		// day.
		return (today.get(Calendar.YEAR) == savedCalendar.get(Calendar.YEAR))
				&& (today.get(Calendar.MONTH) == savedCalendar.get(Calendar.MONTH))
				&& (today.get(Calendar.DAY_OF_MONTH) == savedCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * State to be saved in a {@link Storage}
	 */
	static class SavedState {
		private int currentDailyCount;
		private int currentAllTimeCount;
		private String lastUpdateDate;

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			final SavedState that = (SavedState) o;
			return currentDailyCount == that.currentDailyCount
					&& currentAllTimeCount == that.currentAllTimeCount
					&& lastUpdateDate.equals(that.lastUpdateDate);

		}
	}

}
