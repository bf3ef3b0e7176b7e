/*
 * Binds one row of a party list for a non-standard pass: a tap-guarded card that shows the
 * attraction name, park, location, image, optional indicator, party size and a set of time or date
 * fields. The adapter passes its listener to each holder and shares three date formatters with
 * them. setValues refreshes those formatters, resets visibility on views that earlier binds may
 * have hidden, and fills in the attraction details. It then picks which time views to show from
 * the model's uiDisplayStrategy. A tap sends the holder's most recently bound model to the
 * listener.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassBasePartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.SingleOnClickListener;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;

public final class FastPassNonStandardPartyAdapter extends FastPassBasePartyAdapter {

	/**
	 * Gets the model that was last bound to the tapped row.
	 */
	public interface FastPassCardListener {
		void onClickItem(FastPassNonStandardPartyModel fastPassNonStandardPartyModel);
	}

	/**
	 * Adapter-level state shared by every holder; setValues overwrites all three on each bind,
	 * before the switch reads them.
	 */
	SimpleDateFormat timeFormatterDate;
	SimpleDateFormat timeFormatterTime;
	SimpleDateFormat timeFormatterDateAndTime;
	/**
	 * Each holder is an inner class, so each one reaches this listener through the adapter.
	 */
	final FastPassCardListener listener;

	public FastPassNonStandardPartyAdapter(Context context, FastPassCardListener listener) {
		super(context, R.layout.fps_fast_pass_landing_non_standard_item);
		this.listener = listener;
	}

	@Override
	public FastPassBasePartyViewHolder onCreateViewHolder(ViewGroup parent) {
		// The holder class is non-static, so creating it here ties it to this adapter's listener
		// and formatters.
		return createViewHolder(parent);
	}

	private FastPassNonStandardViewHolder createViewHolder(ViewGroup parent) {
		return new FastPassNonStandardViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
		// The base bind runs first; the subclass then fills in only the non-standard fields. The
		// casts need a holder made by this adapter and a FastPassNonStandardPartyModel item, or
		// they throw ClassCastException.
		super.onBindViewHolder(holder, item);
		FastPassNonStandardViewHolder castHolder = (FastPassNonStandardViewHolder) holder;
		FastPassNonStandardPartyModel casItem = (FastPassNonStandardPartyModel) item;
		castHolder.setValues(casItem);
	}

	public final class FastPassNonStandardViewHolder extends FastPassBasePartyViewHolder {

		private final TextView nonStandardType;
		private final TextView attractionTimeLabel;
		private final FastPassHourView attractionEndTime;
		private final TextView attractionEndTimeLabel;
		private final TextView attractionStartTimeLabel;

		/**
		 * The click handler reads this field, so it always reports the model from the latest
		 * setValues. It stays null until the first bind.
		 */
		private FastPassNonStandardPartyModel itemUI;

		public FastPassNonStandardViewHolder(ViewGroup parent) {
			super(parent, R.layout.fps_fast_pass_landing_non_standard_item);
			nonStandardType = (TextView) itemView.findViewById(R.id.fps_non_standard_indicator);
			attractionTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_time_label);
			attractionEndTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_end_time_label);
			attractionEndTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_end_time);
			attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);
			// The listener is built with the delay_tap_protection integer resource. onSingleClick
			// passes the current itemUI to the adapter's listener.
			itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(
					R.integer.delay_tap_protection)) {
				@Override
				public void onSingleClick() {
					listener.onClickItem(itemUI);
				}
			});
		}

		public void setValues(FastPassNonStandardPartyModel fastPassNonStandardPartyModel) {
			itemUI = fastPassNonStandardPartyModel;
			timeFormatterTime = TimeUtility.getShortTimeFormatter();
			timeFormatterDate = TimeUtility.getShortMonthDayNoCommaFormatter();
			timeFormatterDateAndTime = TimeUtility.getShortMonthDayTimeFormatter();

			// Holders are recycled and the branches below can set these to GONE, so both are made
			// visible again on every bind.
			attractionLocation.setVisibility(View.VISIBLE);
			attractionPark.setVisibility(View.VISIBLE);

			String reason = fastPassNonStandardPartyModel.reason;
			// Only the exact reason string "DAS" shows the indicator. A null reason or any other
			// value hides it, which also clears the indicator left by an earlier bind.
			if (reason != null && reason.equals("DAS")) {
				nonStandardType.setVisibility(View.VISIBLE);
				nonStandardType.setText(context.getString(R.string.fp_disability_access_service));
			} else {
				nonStandardType.setVisibility(View.GONE);
			}

			if (itemUI.hasMultipleExperiences) {
				// Strings.isNullOrEmpty treats null and "" alike. Either one falls back to the
				// generic multiple-experiences text.
				if (!Strings.isNullOrEmpty(itemUI.experienceLocation)) {
					attractionName.setText(itemUI.experienceLocation);
				} else {
					attractionName.setText(context.getString(R.string.fp_summary_view_multiple_experiences));
				}
				// With several parks, the location view shows a generic label and the park is
				// hidden. With one park, the park name is shown and the location is hidden, so
				// only one of the two stays visible.
				if (itemUI.hasMultipleParks) {
					attractionLocation.setText(context.getString(R.string.fp_summary_view_multiple_locations));
					attractionPark.setVisibility(View.GONE);
				} else {
					attractionPark.setText(itemUI.experienceParkRes);
					attractionLocation.setVisibility(View.GONE);
				}
				if (!Strings.isNullOrEmpty(itemUI.experienceUri)) {  // if the multi has a cur image load it
					PicassoUtils.loadImageExperience(context, itemUI.experienceUri, attractionImage);
				} else {                                                         // else load the generic Non Stand Image
					// With no image URI, the bundled drawable is decoded and wrapped in a
					// RoundedAvatarDrawable instead of being loaded by Picasso.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fp_non_standard_fastpass);
					RoundedAvatarDrawable drawable = new RoundedAvatarDrawable(bitmap);
					attractionImage.setImageDrawable(drawable);
				}
			} else {
				PicassoUtils.loadImageExperience(context, fastPassNonStandardPartyModel.
						experienceUri, attractionImage);
				attractionName.setText(fastPassNonStandardPartyModel.experienceName);
				attractionPark.setText(fastPassNonStandardPartyModel.experienceParkRes);
				attractionLocation.setText(fastPassNonStandardPartyModel.experienceLocation);
				// TextUtils.isEmpty is true for null or "", so a missing location hides the view
				// instead of leaving a blank line.
				if (TextUtils.isEmpty(fastPassNonStandardPartyModel.experienceLocation)) {
					attractionLocation.setVisibility(View.GONE);
				}
			}

			// Each case listed sets the visibility of all six time views: time, time label, end
			// time, end label, start time and start label. That way a recycled holder does not
			// keep the layout of a previous strategy.
			switch (fastPassNonStandardPartyModel.uiDisplayStrategy) {
			case DAS_SHOW_TIME:
				attractionTime.setVisibility(View.VISIBLE);
				attractionTimeLabel.setVisibility(View.VISIBLE);
				// The main time view shows the start to end range, and the start view shows the
				// show start and end times. The show times must be present for get() to return a
				// value.
				attractionTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getStartDateTime()),
						timeFormatterTime.format(fastPassNonStandardPartyModel.getEndDateTime()));
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				attractionStartTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getShowStartTime().get()), timeFormatterTime.format(fastPassNonStandardPartyModel.getShowEndTime().get()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case DAS_NO_SHOW_TIME:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				// The return time is shown as a single start value with the return label. The time
				// range and end views are hidden.
				attractionStartTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getStartDateTime()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case NOI_SHOW_TIME:
				attractionTime.setVisibility(View.VISIBLE);
				attractionTimeLabel.setVisibility(View.VISIBLE);
				attractionTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getStartDateTime()),
						timeFormatterTime.format(fastPassNonStandardPartyModel.getEndDateTime()));
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				// The same layout as DAS_SHOW_TIME, but the visibility calls come before the
				// values are set.
				attractionStartTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getShowStartTime().get()), timeFormatterTime.format(fastPassNonStandardPartyModel.getShowEndTime().get()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
				break;
			case NOI_NO_SHOW_TIME:
				attractionTime.setVisibility(View.VISIBLE);
				attractionTimeLabel.setVisibility(View.VISIBLE);
				attractionTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getStartDateTime()),
						timeFormatterTime.format(fastPassNonStandardPartyModel.getEndDateTime()));
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				// Only the start to end range is shown; both start views are hidden.
				attractionStartTime.setVisibility(View.GONE);
				attractionStartTimeLabel.setVisibility(View.GONE);
				break;
			case AGR_NEXT_DAY:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.VISIBLE);
				attractionEndTime.setVisibility(View.VISIBLE);
				attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
				// returnEndDate is parsed by getDateFromString and formatted as month and day for
				// the "valid through" value. Meanwhile, the start shows both date and time.
				attractionEndTime.initHourValues(timeFormatterDate.format(FastPassNonStandardPartyModel.getDateFromString(
						fastPassNonStandardPartyModel.returnEndDate.get()).get()));
				attractionStartTime.initDateTimeValues(timeFormatterDateAndTime.format(
						fastPassNonStandardPartyModel.getStartDateTime()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case AGR_SAME_DAY:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				// Like AGR_NEXT_DAY without the "valid through" end date: only the date-and-time
				// start is shown.
				attractionStartTime.initDateTimeValues(timeFormatterDateAndTime.format(
						fastPassNonStandardPartyModel.getStartDateTime()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case NON_RANGED:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.VISIBLE);
				attractionEndTime.setVisibility(View.VISIBLE);
				attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
				// Both ends come from the return date strings and are formatted as month and day
				// only, so no time of day appears.
				attractionEndTime.initHourValues(timeFormatterDate.format(FastPassNonStandardPartyModel.getDateFromString(
						fastPassNonStandardPartyModel.returnEndDate.get()).get()));
				attractionStartTime.initDateValues(timeFormatterDate.format(FastPassNonStandardPartyModel.getDateFromString(
						fastPassNonStandardPartyModel.returnStartDate.get()).get()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case NON_SINGLE:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				// A single return start date, shown as month and day, under the "valid on" label.
				attractionStartTime.initDateValues(timeFormatterDate.format(FastPassNonStandardPartyModel.getDateFromString(
						fastPassNonStandardPartyModel.returnStartDate.get()).get()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			case DEFAULT:
				attractionTime.setVisibility(View.GONE);
				attractionTimeLabel.setVisibility(View.GONE);
				attractionEndTimeLabel.setVisibility(View.GONE);
				attractionEndTime.setVisibility(View.GONE);
				// Only the start time is shown, under the "valid starting" label.
				attractionStartTime.initHourValues(timeFormatterTime.format(fastPassNonStandardPartyModel.getStartDateTime()));
				attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
				attractionStartTime.setVisibility(View.VISIBLE);
				attractionStartTimeLabel.setVisibility(View.VISIBLE);
				break;
			}

			// The party size picks the plural form and is also passed as the format argument. For
			// example, a size of 1 selects the singular form with "1", and a size of 4 selects the
			// plural form with "4".
			partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for, fastPassNonStandardPartyModel.getPartySize(), Integer.toString(fastPassNonStandardPartyModel.getPartySize())));
		}

	}
}
