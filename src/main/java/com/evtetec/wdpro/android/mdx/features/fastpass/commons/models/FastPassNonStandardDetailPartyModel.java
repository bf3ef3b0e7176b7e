/*
 * Builds and parcels the detail model of a non-standard FastPass party, adding reason, entitlement
 * type, operational and return dates, park and experience flags, a use count, a display strategy
 * and experiences grouped by park to FastPassDetailPartyModel. One factory function copies an
 * existing FastPassNonStandardPartyModel, and another derives the model from a service
 * NonStandardParty using facility and view-area maps. The second factory falls back to
 * initBuilderWithFacility for a single experience. Each factory fills a Builder, passes it to the
 * constructor, sets the remaining fields directly and ends by calling setEndDateHeaders.
 * writeToParcel and the Parcel constructor must keep the same field order after the parent's data.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassCommonFunctions;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Non Standard Detail FastPass Party Model
 * Represents the details of a non standard fastPass party.
 * It takes a FastPassDetailsPartyModel as the parent model.
 * The Builder sets up the basic model details and then the child adds its attributes.
 */
public final class FastPassNonStandardDetailPartyModel extends FastPassDetailPartyModel {

	public static final String EMPTY_STRING = "";

	public String startOperationalDate;
	public String endOperationalDate;
	/**
	 * Set only by setEndDateHeaders and null until it runs.
	 */
	private String headerEndDay;
	private String headerEndMonthYear;

	public String reason;
	public String entitlementType;
	public boolean hasMultipleParks;
	public boolean isHasMultipleExperiences;
	public boolean spansMultipleDates;

	public List<FastPassExperienceGroupedByPark> availableExperiences;
	public int usesAllowed;
	/**
	 * Parceled by ordinal, so reordering FpUiDisplayTimeStrategy constants changes how existing
	 * parcels decode; it must be non-null before writeToParcel.
	 */
	public FpUiDisplayTimeStrategy displayUiStrategy;

	/**
	 * Must not itself be null when parceling, because writeToParcel calls isPresent on it.
	 */
	public Optional<String> returnStartDate;
	public Optional<String> returnEndDate;

	/**
	 * The Builder's values go to the parent constructor; other fields keep their defaults (null,
	 * false, 0) until the caller sets them.
	 */
	public FastPassNonStandardDetailPartyModel(String reason, String entitlementType, Builder builder) {
		super(builder);

		this.reason = reason;
		this.entitlementType = entitlementType;
	}

	public void setOperationalDates(String startOperationalDate, String endOperationalDate) {
		this.startOperationalDate = startOperationalDate;
		this.endOperationalDate = endOperationalDate;
	}

	protected FastPassNonStandardDetailPartyModel(Parcel in) {
		super(in);
		reason = in.readString();
		entitlementType = in.readString();
		availableExperiences = in.createTypedArrayList(FastPassExperienceGroupedByPark.CREATOR);
		hasMultipleParks = in.readByte() != 0;
		isHasMultipleExperiences = in.readByte() != 0;
		spansMultipleDates = in.readByte() != 0;
		usesAllowed = in.readInt();
		// Turns the ordinal written by writeToParcel back into the enum; an out-of-range value
		// throws ArrayIndexOutOfBoundsException.
		displayUiStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
		String tmpReturnStartDate = in.readString();
		String tmpReturnEndDate = in.readString();
		// A null string marks an absent Optional, matching how writeToParcel writes absent return
		// dates.
		returnStartDate = tmpReturnStartDate == null ? Optional.<String>absent() : Optional.of(tmpReturnStartDate);
		returnEndDate = tmpReturnEndDate == null ? Optional.<String>absent() : Optional.of(tmpReturnEndDate);
		startOperationalDate = in.readString();
		endOperationalDate = in.readString();
		headerEndDay = in.readString();
		headerEndMonthYear = in.readString();
	}

	public static final Creator<FastPassNonStandardDetailPartyModel> CREATOR = new Creator
			<FastPassNonStandardDetailPartyModel>() {
		@Override
		public FastPassNonStandardDetailPartyModel createFromParcel(Parcel in) {
			return new FastPassNonStandardDetailPartyModel(in);
		}

		@Override
		public FastPassNonStandardDetailPartyModel[] newArray(int size) {
			return new FastPassNonStandardDetailPartyModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(reason);
		dest.writeString(entitlementType);
		dest.writeTypedList(availableExperiences);
		dest.writeByte((byte) (hasMultipleParks ? 1 : 0));
		dest.writeByte((byte) (isHasMultipleExperiences ? 1 : 0));
		dest.writeByte((byte) (spansMultipleDates ? 1 : 0));
		dest.writeInt(usesAllowed);
		// Throws NullPointerException if displayUiStrategy was never set after construction.
		dest.writeInt(displayUiStrategy.ordinal());
		dest.writeString(returnStartDate.isPresent() ? returnStartDate.get() : null);
		dest.writeString(returnEndDate.isPresent() ? returnEndDate.get() : null);
		dest.writeString(startOperationalDate);
		dest.writeString(endOperationalDate);
		dest.writeString(headerEndDay);
		dest.writeString(headerEndMonthYear);
	}

	public void setReturnDates(final Optional<String> returnStartDate, final Optional<String> returnEndDate) {
		this.returnStartDate = returnStartDate;
		this.returnEndDate = returnEndDate;
	}

	/**
	 * @return parsed date, or absent if the string cannot be parsed
	 */
	public static Optional<Date> getDateFromString(final String dateToFormat) {
		try {
			// A string that does not match the service format gives absent instead of an
			// exception.
			return Optional.of(TimeUtility.getServiceDateFormatter().parse(dateToFormat));
		} catch (ParseException ignored) {
			return Optional.absent();
		}
	}

	/**
	 * @return function that builds FastPassNonStandardDetailPartyModel from FastPassNonStandardPartyModel
	 */
	public static Function<FastPassNonStandardPartyModel, FastPassNonStandardDetailPartyModel> getFromFastPassNonStandardPartyModelFunction() {
		return new Function<FastPassNonStandardPartyModel, FastPassNonStandardDetailPartyModel>() {
			@Override
			public FastPassNonStandardDetailPartyModel apply(FastPassNonStandardPartyModel input) {
				// Starts from the summary's name, park resource, location and URI, then takes the
				// header date from the start operational date.
				Builder detailBuilder = new Builder(input.experienceName, input.experienceParkRes, input.experienceLocation,
						input.experienceUri);
				FastPassDetailPartyModel.setHeaderDate(detailBuilder, input.startOperationalDate);

				detailBuilder.setDates(EMPTY_STRING, input.getStartDateTime(), input.getEndDateTime());
				detailBuilder.partySize = input.getPartySize();

				// Copied only when present, because get on an absent Optional throws
				// IllegalStateException.
				if (input.hasShowTime()) {
					detailBuilder.showTime = input.getShowTime().get();
				}

				if (input.hasShowTimes()) {
					detailBuilder.setShowTimes(input.getShowStartTime().get(), input.getShowEndTime().get());
				}

				FastPassNonStandardDetailPartyModel detailPartyModel = new FastPassNonStandardDetailPartyModel(input.reason,
						input.entitlementType, detailBuilder);

				detailPartyModel.setOperationalDates(input.startOperationalDate, input.endOperationalDate);

				detailPartyModel.hasMultipleParks = input.hasMultipleParks;
				detailPartyModel.isHasMultipleExperiences = input.hasMultipleExperiences;
				// The end operational date must parse in the service format; otherwise get on the
				// absent result throws IllegalStateException.
				detailPartyModel.setEndDateHeaders(FastPassNonStandardPartyModel.getDateFromString(input
						.endOperationalDate).get());
				detailPartyModel.hasMultipleParks = input.hasMultipleParks;
				detailPartyModel.isHasMultipleExperiences = input.hasMultipleExperiences;
				detailPartyModel.spansMultipleDates = input.spansMultipleDates;
				detailPartyModel.displayUiStrategy = input.uiDisplayStrategy;

				detailPartyModel.setReturnDates(input.returnStartDate, input.returnEndDate);

				return detailPartyModel;
			}
		};
	}

	//set the end date header segments (day of week and month/day/year)
	public void setEndDateHeaders(Date endDate) {
		// Produces a short weekday with a trailing comma and a separate month-day-year string,
		// kept apart so both can be parceled.
		String tempDaySegment = TimeUtility.formatDate(endDate, "EEE,");
		String tempDateSegment = TimeUtility.formatDate(endDate, "MMM d, yyyy");
		headerEndDay = tempDaySegment;
		headerEndMonthYear = tempDateSegment;
	}

	/**
	 * @param loggedUserXid
	 * @return Function that converts a {@link NonStandardParty} to a {@link FastPassNonStandardDetailPartyModel}.
	 */
	public static Function<NonStandardParty, FastPassNonStandardDetailPartyModel> getNonStandardFastPassDetailPartyModelTransform(
			final String loggedUserXid, final Map<String, Facility> facilityMap, final Map<String, String> avatars, final FacilityDAO facilityDAO,
			final Map<String, ViewArea> viewAreasMap) {
		return new Function<NonStandardParty, FastPassNonStandardDetailPartyModel>() {
			@Override
			public FastPassNonStandardDetailPartyModel apply(NonStandardParty input) {
				Builder builder;
				// Assumes at least one experience; an empty list throws IndexOutOfBoundsException.
				Experience experience = input.getExperiences().get(0);
				// True when any experience's park id differs from the first one's: park ids [X, X,
				// Y] give true.
				boolean hasMultipleParks = !FluentIterable.from(input.getExperiences())
						.allMatch(FastPassNonStandardPartyModel.getPredicateSameParkId(experience.getParkId()));
				// With several experiences, the park resource is filled only for a single park
				// whose facility is in the map. Name and image are also filled only when every
				// experience shares the first facility id; otherwise they stay empty.
				if (input.getExperiences().size() > 1) {
					String facilityId = input.getExperiences().get(0).getFacilityId();
					boolean hasMultipleExperiences = !FluentIterable.from(input.getExperiences())
							.allMatch(FastPassNonStandardPartyModel.getPredicateSameFacilityId(facilityId));
					int parkRes = R.string.fp_facility_not_found;
					String title = EMPTY_STRING;
					String imageUrl = EMPTY_STRING;
					if (!hasMultipleParks) {
						String facilityDbId = experience.getFacilityDbId();
						if (facilityMap.containsKey(facilityDbId)) {
							Facility facility = facilityMap.get(facilityDbId);
							DisneyPark park = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());
							parkRes = park.resName;
							if (!hasMultipleExperiences) {
								title = facility.getName();
								imageUrl = facility.getDetailImageUrl();
							}

						}
					}
					builder = new Builder(title, parkRes, EMPTY_STRING, imageUrl);
				} else {
					// A single experience gets full facility details, including description and
					// facets, from initBuilderWithFacility.
					builder = initBuilderWithFacility(input, experience.getFacilityDbId(), facilityMap, facilityDAO, viewAreasMap);
					// Set here as well because initBuilderWithFacility sets this flag only when
					// the facility is found.
					builder.multipleLocations = experience.hasViewArea();
				}

				builder.setDates(EMPTY_STRING, input.getStartDateTime(), input.getEndDateTime());
				builder.showTime = input.getShowTime();
				builder.setShowTimes(input.getShowStartTime(), input.getShowEndTime());

				// Keeps only entitlements that pass getHasDbPartyMember, converts them to party
				// members and sorts them with the comparator keyed on the logged-in user id, then
				// last and first name.
				builder.setPartyMembers(FluentIterable.from(input.getNonStandardEntitlements()).filter(FastPassCommonFunctions
						.getHasDbPartyMember()).transform(FastPassPartyMemberOnParty
						.getNonStandardEntitlementsToPartyMemberFunction(loggedUserXid, avatars)).toSortedList
						(FastPassPartyMemberModel.getPartyMemberModelByLoggedInLastNameAndFirstNameComparator
								(loggedUserXid)));

				// Experiences the transform maps to null are dropped here, which also keeps the
				// later multimap grouping free of null elements.
				ImmutableList<FastPassBaseExperienceModel> baseExperiencesList = ImmutableList.copyOf(
						FluentIterable.from(input.getExperiences())
								.transform(FastPassBaseExperienceModel
										.getTransformExperienceToFastPassBaseExperienceFunction(facilityMap, viewAreasMap))
								.filter(Predicates.notNull()));
				List<FastPassExperienceGroupedByPark> experienceGroupedByParks =
						FastPassExperienceGroupedByPark.transformFastPassPartyModelToFastPassPartyModelGroupByDate(baseExperiencesList);

				// Must run before the constructor, since the constructor passes the builder to the
				// parent.
				setHeaderDate(builder, input.getStartOperationalDate());

				FastPassNonStandardDetailPartyModel detailPartyModel = new FastPassNonStandardDetailPartyModel(input.getReason(), input.getEntitlementType(), builder);
				// Counts experiences rather than facilities, so two experiences at the same
				// facility give true here even though the local hasMultipleExperiences is false.
				detailPartyModel.isHasMultipleExperiences = input.getExperiences().size() > 1;
				detailPartyModel.hasMultipleParks = hasMultipleParks;
				// Compares the raw date strings, so identical strings mean a single day; a null
				// start date throws NullPointerException.
				detailPartyModel.spansMultipleDates = !input.getStartOperationalDate().equals(input.getEndOperationalDate());
				detailPartyModel.setOperationalDates(input.getStartOperationalDate(), input.getEndOperationalDate());
				detailPartyModel.availableExperiences = experienceGroupedByParks;

				detailPartyModel.usesAllowed = input.getUsesAllowed();
				detailPartyModel.displayUiStrategy = FastPassNonStandardPartyModel.getUiDisplayStrategyValue(input);
				detailPartyModel.setReturnDates(input.getReturnStartDateOptional(), input.getReturnEndDateOptional());

				// Same parse precondition as in the other factory: an unparseable end operational
				// date throws IllegalStateException.
				detailPartyModel.setEndDateHeaders(getDateFromString(detailPartyModel.endOperationalDate).get());

				return detailPartyModel;
			}
		};
	}

	/**
	 * @param nonStandardFastPassGuest
	 * @return builder filled with the facility details, or placeholder values if the facility is not in the map
	 */
	public static Builder initBuilderWithFacility(final NonStandardParty nonStandardFastPassGuest, final String
			facilityInter, final Map<String, Facility> facilityMap, final FacilityDAO facilityDAO, final Map<String,
			ViewArea> viewAreaMap) {
		Builder builder;

		// facilityInter is the key into facilityMap; when it is missing, the builder gets
		// placeholder values instead.
		if (facilityMap.containsKey(facilityInter)) {
			Facility facility = facilityMap.get(facilityInter);

			String ancestorLand = facility.getAncestorLand();
			Experience experience = nonStandardFastPassGuest.getExperiences().get(0);
			// A view area's name replaces the land name only when the first experience has a view
			// area and the map holds its location id.
			if (experience.hasViewArea() && viewAreaMap.containsKey(experience.getLocationDbId())) {
				ancestorLand = viewAreaMap.get(experience.getLocationDbId()).getName();
			}
			final DisneyPark park = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());
			builder = new Builder(facility.getName(), park.resName, ancestorLand, facility.getDetailImageUrl());
			builder.multipleLocations = experience.hasViewArea();

			Map<String, List<FacilityFacet>> facetsGroupByCategory = facilityDAO.findFacetsByFacilityIdGroupByCategory(facilityInter);
			// setExperienceDetails returns the builder, so the park assignment lands on the same
			// builder; the last FastPassPark argument is the enum ordinal.
			builder.setExperienceDetails(facility.getDescription(), getHeightInfo(facetsGroupByCategory), getAgeInfo(facetsGroupByCategory),
					getThrillInfo(facetsGroupByCategory), getAccessibilityInfo(facetsGroupByCategory), hasHealthConcerns(facetsGroupByCategory))
					.park = new FastPassPark(park.id, park.dbId, park.resName, park.resId, true, false, park.ordinal());
		} else {
			// Neither multipleLocations nor experience details are set on this path, so they keep
			// the Builder's defaults.
			builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found, "FACILITY ID NOT FOUND",
					"FACILITY ID NOT FOUND");
			DLog.i("Facility ID " + facilityInter + " Not Found in DB");
		}

		return builder;
	}
}
