/*
 * Models one bookable experience with its offered times, built from a service offer set plus
 * facility and view-area lookups, and binds itself onto list row views. The transform resolves
 * names, park and location through the facility map, sorts the times by start, and records whether
 * any time falls inside a requested window. The view methods read that state to choose which
 * status text to show, whether the time row is visible, and up to three time buttons. Instances
 * also travel between components as Parcelables, so the field order in writeToParcel and the
 * Parcel constructor must stay the same.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.Conflict;
import com.evtetec.wdpro.service.model.ConflictType;
import com.evtetec.wdpro.service.model.ExperienceOfferSets;
import com.evtetec.wdpro.service.model.ExperienceStatus;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * FastPass Offer object.
 */
public final class FastPassOffer implements Parcelable, ViewType {

	/**
	 * Row type id for the delegate adapter; it differs from the group row type, 10026, so both
	 * kinds can share one list.
	 */
	public static final int VIEW_TYPE = 10027;
	public static final String EMPTY = "";
	private static final String FACILITY_ID_NOT_FOUND = "FACILITY ID NOT FOUND";
	private static final int THREE_TIMES = 3;
	private static final int TWO_TIMES = 2;
	private static final int TIME_AT_FIRST_POSITION = 0;
	private static final int TIME_AT_SECOND_POSITION = 1;
	private static final int TIME_AT_THIRD_POSITION = 2;
	/**
	 * String resource id for the park name, or fp_facility_not_found when the park or facility
	 * cannot be resolved.
	 */
	public final int experienceParkRes;
	public final String facilityId;
	public final String experienceUri;
	public final String experienceName;
	public final String experienceLocation;
	/**
	 * Experience's Facility Id
	 */
	public final String facilityDbId;
	/**
	 * Experience's Location Ids
	 */
	public final String locationDbId;

	/**
	 * Offered times sorted by ascending start when built by the transform; configureTimesView
	 * shows only the first three.
	 */
	public final List<FastPassOfferTime> times;

	/**
	 * Distinct view-area location ids collected from the times, or an empty set when there are no
	 * times.
	 */
	public final Set<String> viewAreasDBIds;

	final ExperienceStatus experienceStatus;

	public final String facilityType;

	public final boolean multipleLocations;

	/**
	 * True when the location id differs from the facility id, meaning the experience is offered at
	 * a sub-location.
	 */
	public final boolean viewAreas;

	/**
	 * The only mutable field apart from the final ones; it is carried through the parcel but not
	 * set by the transform.
	 */
	public boolean nearTimes;

	/**
	 * True when at least one offer time starts inside the window passed to the transform; drives
	 * the time-conflict text.
	 */
	private final boolean timeWithinTimeWindow;

	/**
	 * Reads values in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later value.
	 */
	protected FastPassOffer(Parcel in) {

		facilityId = in.readString();
		experienceName = in.readString();
		experienceParkRes = in.readInt();
		experienceLocation = in.readString();
		experienceUri = in.readString();
		int tmpExperienceStatus = in.readInt();
		// -1 marks a null status; any other value is an ordinal, so reordering ExperienceStatus
		// constants breaks parcels that are already written.
		experienceStatus = tmpExperienceStatus == -1 ? null : ExperienceStatus
				.values()[tmpExperienceStatus];
		facilityDbId = in.readString();
		locationDbId = in.readString();
		times = in.createTypedArrayList(FastPassOfferTime.CREATOR);
		// The view-area ids are rebuilt from the times rather than read, because writeToParcel
		// does not store them.
		viewAreasDBIds = !CollectionsUtils.isNullOrEmpty(times) ? FastPassOfferTime.viewAreasLocationIds(times) : Collections.<String>emptySet();
		// Read back as written, not recomputed from the set the way the other constructor does.
		multipleLocations = in.readByte() != 0;
		timeWithinTimeWindow = in.readByte() != 0;
		nearTimes = in.readByte() != 0;
		facilityType = in.readString();
		// Derived again instead of parcelled, since it depends only on the two ids just read.
		viewAreas = !facilityDbId.equals(locationDbId);
	}

	private FastPassOffer(String facilityId, String experienceName, int experienceParkRes,
						 String experienceLocation, String experienceURL, ExperienceStatus status,
						 List<FastPassOfferTime> times,
						 String facilityDbId, String locationDbId, boolean timeInTimeWindow,String facilityType
						) {
		this.facilityId = facilityId;
		this.experienceName = experienceName;
		this.experienceParkRes = experienceParkRes;
		this.experienceLocation = experienceLocation;
		this.experienceUri = experienceURL;
		this.experienceStatus = status;
		this.times = times;
		this.facilityDbId = facilityDbId;
		this.locationDbId = locationDbId;
		this.viewAreasDBIds = !CollectionsUtils.isNullOrEmpty(times) ? FastPassOfferTime.viewAreasLocationIds(times) : Collections.<String>emptySet();
		// More than one distinct view-area id means the offer spans several locations; a single id
		// or an empty set gives false.
		this.multipleLocations = viewAreasDBIds.size() > 1;
		this.timeWithinTimeWindow = timeInTimeWindow;
		this.viewAreas = !facilityDbId.equals(locationDbId);
		this.facilityType = facilityType;
	}

	@Override
	public int getViewType() {
		return VIEW_TYPE;
	}

	/**
	 * Returns a reusable mapping for FluentIterable transforms; startTime and endTime bound the
	 * window used to compute timeWithinTimeWindow.
	 */
	public static Function<ExperienceOfferSets, FastPassOffer> getExperienceOfferSetsToFastPassOfferTransform(
            final Map<String, Facility> experiencesInfoMap, final Map<String, ViewArea> viewAreaMap, final Date startTime, final Date endTime) {

		return new Function<ExperienceOfferSets, FastPassOffer>() {

			@Override
			public FastPassOffer apply(ExperienceOfferSets experienceOfferSets) {
                String facilityDbId = experienceOfferSets.getExperience().getFacilityDbId();
                String locationDbId = experienceOfferSets.getExperience()
                        .getLocationDbId();

                // Sorting here sets the order the time buttons are shown in, earliest first.
                ImmutableList<FastPassOfferTime> offerTimes = FluentIterable
                        .from(experienceOfferSets.getOfferTimes())
                        .transform(FastPassOfferTime.transformOfferTimeToFastPassOfferTimeFunction())
                        .toSortedList(getDateComparator());

                // Both bounds are inclusive: with a window of 10:00 to 12:00, a time starting
                // exactly at 12:00 counts and sets the flag to true.
                boolean timeInTimeWindow = FluentIterable.from(offerTimes).firstMatch(
                        new Predicate<FastPassOfferTime>() {
                            @Override
                            public boolean apply(FastPassOfferTime input) {
                                return startTime.getTime() <= input.startDateTime.getTime()
                                        && input.startDateTime.getTime() <= endTime
                                        .getTime();
                            }
                        }).isPresent();

			    // A facility missing from the map still yields an offer, so the list keeps its
			    // times; every text field then holds the not-found marker.
			    if (experiencesInfoMap.containsKey(facilityDbId)) {
                    final Facility facility = experiencesInfoMap.get(facilityDbId);
                    final String experienceLocationName =
                            FastPassStringUtils.getLocationNameByExperience(experiencesInfoMap,
                                    viewAreaMap, experienceOfferSets.getExperience());
                    final DisneyPark disneyPark =
                            DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());
					// Falls back to the not-found string when the facility's ancestor park id
					// matches no known park.
					int experienceParkRes =
							disneyPark != null ? disneyPark.resName :
									R.string.fp_facility_not_found;
                    return new FastPassOffer(
                            experienceOfferSets.getExperience().getFacilityId(),
                            facility.getName(),
							experienceParkRes,
                            experienceLocationName,
                            facility.getDetailImageUrl(),
                            experienceOfferSets.getExperience().getExperienceStatus(),
                            offerTimes,
                            facilityDbId,
                            locationDbId, timeInTimeWindow ,facility.getType().getType());
                } else {
                    DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
                    return new FastPassOffer(
                            FACILITY_ID_NOT_FOUND,
                            FACILITY_ID_NOT_FOUND,
							R.string.fp_facility_not_found,
                            FACILITY_ID_NOT_FOUND,
                            FACILITY_ID_NOT_FOUND,
                            experienceOfferSets.getExperience().getExperienceStatus(),
                            offerTimes,
                            facilityDbId,
                            locationDbId, timeInTimeWindow,FACILITY_ID_NOT_FOUND);
                }
			}

		};
	}

	/**
	 * Orders offer times by start date ascending.
	 */
	public static Comparator<? super FastPassOfferTime> getDateComparator() {
		return new Comparator<FastPassOfferTime>() {
            @Override
            public int compare(FastPassOfferTime o1, FastPassOfferTime o2) {
                return o1.startDateTime.compareTo(o2.startDateTime);
            }
		};
	}


    /**
     * The pattern is compiled once per comparator, not once per comparison. For example, with the
     * regex "^the ", "The Haunted House" compares as "haunted house".
     */
    public static Comparator<? super FastPassOffer> comparatorByExperienceName(final String sortingRegex) {

        return new Comparator<FastPassOffer>() {

            private Pattern pattern = Pattern.compile(sortingRegex, Pattern.CASE_INSENSITIVE);

            /**
             * Compares two offers by experience name in natural ordering, nulls last.
             * Parts of the names matching the sorting pattern are removed and the
             * names are lower-cased before comparing.
             *
             * @param inCurrentOffer1 offer for comparison
             * @param inCurrentOffer2 offer for comparison
             * @return negative, positive or 0 if offer1 is smaller, bigger or
             *         equal than offer2.
             */
            @Override
            public int compare(FastPassOffer inCurrentOffer1, FastPassOffer inCurrentOffer2) {

                String offer1 = pattern.matcher(inCurrentOffer1.experienceName).replaceAll("").toLowerCase();
                String offer2 = pattern.matcher(inCurrentOffer2.experienceName).replaceAll("").toLowerCase();
                return ComparisonChain.start().compare(offer1, offer2, Ordering.natural().nullsLast()).result();
            }
        };
    }

	/**
	 * Walks offer sets, then their times, then guest conflicts, then conflicts, and returns true
	 * as soon as any conflict has type FP_TIER_MAX_REACHED; an empty response gives false.
	 */
	public static boolean fetchForConflicts(List<ExperienceOfferSets> response) {
		return FluentIterable.from(response).firstMatch(new Predicate<ExperienceOfferSets>() {
			@Override
			public boolean apply(final ExperienceOfferSets offerSet) {
				return FluentIterable.from(offerSet.getOfferTimes()).firstMatch(new Predicate<OfferTime>() {
					@Override
					public boolean apply(OfferTime offerTime) {
						return FluentIterable.from(offerTime.getGuestConflicts()).firstMatch(new Predicate<GuestConflicts>() {
							@Override
							public boolean apply(GuestConflicts guestConflicts) {
								return FluentIterable.from(guestConflicts.getConflicts()).firstMatch(new Predicate<Conflict>() {
									@Override
									public boolean apply(Conflict conflict) {
										return conflict.getConflictType().equals(ConflictType.FP_TIER_MAX_REACHED);
									}
								}).isPresent();
							}
						}).isPresent();
					}
				}).isPresent();
			}
		})
				.isPresent();
	}

	/**
	 * Decides the visibility of the status row and the times row from the single text returned by
	 * getConflictText.
	 */
	public void configureStatusMessagesView(Context context, View experienceStatusRL, View experienceTimesRL) {

		TextView experienceTimeConflictText = (TextView) experienceStatusRL.findViewById(R.id.fp_conflict_time_text);
		String statusText = getConflictText(context);

		// An empty text means there is nothing to warn about, so the status row is hidden.
		final int experienceTimeConflictVisibility = "".equals(statusText) ? View.GONE : View.VISIBLE;
		// Times stay visible when there is no message or only the time-conflict message. For
		// unavailable, standby or closed experiences the times are hidden because there is nothing
		// to pick.
		final int experienceTimesRLVisibility =
				"".equals(statusText) || statusText.equals(context.getString(R.string
						.fp_experience_time_conflict_text)) ? View.VISIBLE
						: View.GONE;

		experienceStatusRL.setVisibility(experienceTimeConflictVisibility);
		experienceTimesRL.setVisibility(experienceTimesRLVisibility);
		experienceTimeConflictText.setText(statusText);
	}

	/**
	 * Get the conflict text depending on this object's status
	 * @param context to retrieve the strings from the resources
	 * @return a formatted string with the correspond text
	 */
	public String getConflictText(Context context) {
		String text;
		// The status-specific messages take priority. The time-window check applies only for
		// statuses not listed here, such as AVAILABLE.
		switch (experienceStatus) {
			case TEMPORARILY_UNAVAILABLE:
				text = context.getString(R.string.fp_experience_temporarily_unavailable);
				break;
			case STANDBY:
				text = context.getString(R.string.fp_experience_no_remaining_inventory);
				break;
			case NOT_OPERATING:
				/* Falls Through */
			case CLOSED:
				text = context.getString(R.string.experience_closed_status);
				break;
			default:
				text = timeWithinTimeWindow ? EMPTY : context.getString(R
						.string.fp_experience_time_conflict_text);
				break;
		}
		return text;
	}

	/**
	 * Configure offer times
	 * @param experienceTime a View representing the left time
	 * @param experienceTime2 a View representing the central time
	 * @param experienceTime3 a View representing the right time
	 */
	public void configureTimesView(View experienceTime, View experienceTime2, View experienceTime3) {
		// All three slots are hidden first, so a recycled view never keeps a time from an earlier
		// binding. Then as many slots as there are times, up to three, are filled in order.
		List<FastPassOfferTime> times = this.times;
		experienceTime.setVisibility(View.GONE);
		experienceTime2.setVisibility(View.GONE);
		experienceTime3.setVisibility(View.GONE);

		if (!times.isEmpty()) {
			FastPassOfferTime timeAtFirstPosition = times.get(TIME_AT_FIRST_POSITION);
			configureTimeView(experienceTime, timeAtFirstPosition);
			if (times.size() >= TWO_TIMES) {
				FastPassOfferTime timeAtSecondPosition = times.get(TIME_AT_SECOND_POSITION);
				configureTimeView(experienceTime2, timeAtSecondPosition);
				if (times.size() >= THREE_TIMES) {
					FastPassOfferTime timeAtThirdPosition = times.get(TIME_AT_THIRD_POSITION);
					configureTimeView(experienceTime3, timeAtThirdPosition);
				}
			}
		}
	}

	/**
	 * Splits the time text at its first space into the number part and the period part; for
	 * example, "9:30 AM" becomes "9:30" and "AM".
	 */
	private static void configureTimeView(View experienceTimeView, FastPassOfferTime
			fastPassOfferTime) {
		experienceTimeView.setVisibility(View.VISIBLE);
		String inputStartTime = fastPassOfferTime.time;
		int indexOfWhiteSpace = inputStartTime.indexOf(" ");
		TextView startTimeTimeTextView =
				(TextView) experienceTimeView.findViewById(R.id
						.fp_experience_time_time);
		startTimeTimeTextView.setText(inputStartTime.substring(0, indexOfWhiteSpace));
		TextView startTimePeriodTextView = (TextView) experienceTimeView.findViewById(R.id
				.fp_experience_time_period);
		startTimePeriodTextView.setText(inputStartTime.substring(indexOfWhiteSpace + 1, inputStartTime.length()));
		// The content description holds the whole unsplit time so screen readers announce it as
		// one value.
		String postFixAccessibility = experienceTimeView.getContext().getString(R.string.fp_accessibility_postfix_button, inputStartTime);
		experienceTimeView.setContentDescription(postFixAccessibility);
		// The conflict background is used only when the time has conflicts and at least one of
		// them is an overlap.
		if (fastPassOfferTime.hasConflicts && fastPassOfferTime.hasOverlapTimeConflict()) {
			experienceTimeView.setBackgroundResource(R.drawable.time_with_conflict_selector);
		} else {
			experienceTimeView.setBackgroundResource(R.drawable.fp_experiences_time_selector);
		}
	}

	/**
	 * Matches offers whose status is AVAILABLE; a null status does not match.
	 */
	public static Predicate<FastPassOffer> getHasAvailableStatusPredicate() {
		return new Predicate<FastPassOffer>() {
			@Override
			public boolean apply(FastPassOffer offer) {
				return ExperienceStatus.AVAILABLE.equals(offer.experienceStatus);
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the contract for the Parcel constructor. The view-area ids and the
	 * viewAreas flag are not written; the reader derives them.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(facilityId);
		dest.writeString(experienceName);
		dest.writeInt(experienceParkRes);
		dest.writeString(experienceLocation);
		dest.writeString(experienceUri);
		dest.writeInt(experienceStatus == null ? -1 : experienceStatus.ordinal());
		dest.writeString(facilityDbId);
		dest.writeString(locationDbId);
		dest.writeTypedList(times);
		dest.writeByte((byte) (multipleLocations ? 1 : 0));
		dest.writeByte((byte) (timeWithinTimeWindow ? 1 : 0));
		dest.writeByte((byte) (nearTimes ? 1 : 0));
		dest.writeString(facilityType);
	}

	/**
	 * Lets Parcel helpers such as createTypedArrayList rebuild offers, as the group class does.
	 */
	public static final Parcelable.Creator<FastPassOffer> CREATOR = new Parcelable.Creator<FastPassOffer>() {
		@Override
		public FastPassOffer createFromParcel(Parcel in) {
			return new FastPassOffer(in);
		}

		@Override
		public FastPassOffer[] newArray(int size) {
			return new FastPassOffer[size];
		}
	};
}
