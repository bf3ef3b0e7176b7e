/*
 * Turns a service StandardParty, or a FastPassDetailPartyModel, into a list-ready model and
 * flattens it into an Android Parcel. Both factories fill a Builder, and build passes the shared
 * experience and time values to the base class and copies the rest into fields. Equality and
 * hashing use entitlementId alone, while sameExperience and sameExperienceAndTime give looser
 * matches by facility and by timing. Static helpers supply the grouping key and the start-time
 * order that FastPassPartyModelGroupByDate uses to bucket models by operational date.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassCommonFunctions;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Domain Model for a FP entity based on a {@link com.evtetec.wdpro.service.model.StandardParty}.
 */
public class FastPassPartyModel extends FastPassBasePartyModel {

	// BUILDER
	public static final class Builder {

		/**
		 * Fields without a setter are assigned directly by the factory methods below; any left
		 * unset reach build as null or zero and are copied as they are.
		 */
		String experienceName;
		int experienceParkRes;
		String experienceLocation;
		String experienceUri; // This is the image url
		public int partySize;
		String operationalDate;
		Date startDateTime;
		Date endDateTime;
		public Date showTime;
		Date showStartTime;
		Date showEndTime;
		String entitlementId;
		List<String> allEntitlementsIds;
		List<String> allCancelableEntitlements;
		public String facilityId;
		String facilityType;
		public String facilityDbId;
		public String locationDbId;

		/**
		 * Takes only the four display values; dates, show times and ids are added later through
		 * the chained setters or direct assignment.
		 */
		public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
			this.experienceName = experienceName;
			this.experienceLocation = experienceLocation;
			this.experienceUri = experienceUri;
			this.experienceParkRes = experienceParkRes;
		}

		public final Builder setDates(final String operationalDate, final Date startDateTime, final Date endDateTime) {
			this.operationalDate = operationalDate;
			this.startDateTime = startDateTime;
			this.endDateTime = endDateTime;
			return this;
		}

		public final Builder setShowTimes(final Date showStartTime, final Date showEndTime) {
			this.showStartTime = showStartTime;
			this.showEndTime = showEndTime;
			return this;
		}

		public final FastPassPartyModel build() {
			return new FastPassPartyModel(this);
		}


	}

	/**
	 * Each show time is wrapped as Optional.absent when null, so the base class never gets a null
	 * for them, while start and end dates pass through unchanged. The lists are stored by
	 * reference, so the model shares them with whatever filled the builder.
	 */
	public FastPassPartyModel(final Builder builder) {
		super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri,
				builder.startDateTime, builder.endDateTime, builder.showTime != null ? Optional.of(builder.showTime)
								: Optional.<Date>absent(),
				builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional.<Date>absent(), builder.showEndTime != null ? Optional.of
						(builder.showEndTime) : Optional.<Date>absent());
		this.partySize = builder.partySize;
		this.operationalDate = builder.operationalDate;
		this.entitlementId = builder.entitlementId;
		this.allEntitlementsIds = builder.allEntitlementsIds;
		this.allCancelableEntitlements = builder.allCancelableEntitlements;
		this.facilityId = builder.facilityId;
		this.facilityType = builder.facilityType;
		this.facilityDbId = builder.facilityDbId;
		this.locationDbId = builder.locationDbId;
	}

	/**
	 * Get the partySize of the entitlement
	 *
	 * @return the partySize
	 */
	@Override
	public final int getPartySize() {
		return partySize;
	}

	// FIELDS
	public static final int VIEW_TYPE = 10020;
	public final String operationalDate;
	public final String entitlementId;
	/**
	 * partySize and modifiedTitle are not final and can change after build; modifiedTitle is not
	 * written to the parcel, so a parcel round trip loses it.
	 */
	public int partySize;

	public String modifiedTitle;

	public final List<String> allEntitlementsIds;

	// the entitlements that can be canceled for this party
	private final List<String> allCancelableEntitlements;

	private boolean fadeOut;

	public final String facilityId;

	public final String facilityType;

	// the id of the facility in the db
	public final String facilityDbId;

	public final String locationDbId;

    public static final String FAST_PASS_PARTY_EXTRA_NAME = "FAST_PASS_PARTY_EXTRA_NAME";

	// EQUALS AND HASHCODE

	@Override
	public int hashCode() {
		// Matches equals by hashing only entitlementId; every model with a null id hashes to 0 and
		// compares equal to the others with a null id.
		return entitlementId != null ? entitlementId.hashCode() : 0;
	}

	@Override
	public boolean equals(final Object obj) {
		// An exact class check rather than instanceof, so an instance of a subclass never equals a
		// FastPassPartyModel, even with the same id.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		final FastPassPartyModel that = (FastPassPartyModel) obj;
		return Objects.equal(this.entitlementId, that.entitlementId);
	}


	@Override
	public final int getViewType() {
		return VIEW_TYPE;
	}

	@Override
	public final boolean isStackViewHolder() {
		return true;
	}

	/**
	 * Objects.equal treats two nulls as equal, so two models that both lack a show time still
	 * match when facility, start, end and operational date agree.
	 */
	public final boolean sameExperienceAndTime(final FastPassPartyModel compare) {
		return sameExperience(compare)
				&& Objects.equal(this.showTime, compare.showTime)
				&& Objects.equal(this.startDateTime, compare.startDateTime)
				&& Objects.equal(this.endDateTime, compare.endDateTime)
				&& Objects.equal(this.operationalDate, compare.operationalDate);
	}

	/**
	 * Compares facilityDbId alone, so different entitlements or times at the same facility count
	 * as the same experience.
	 */
	public final boolean sameExperience(final FastPassPartyModel compare) {
		return Objects.equal(this.facilityDbId, compare.facilityDbId);
	}

	// BUILDER FACTORY METHODS

	public static FastPassPartyModel createFromFastPassDetailPartyModel(final FastPassDetailPartyModel fastPassDetailPartyModel) {

		// Copies every field from the detail model; the id lists are shared, not copied, and the
		// show times read through getters are wrapped again by the constructor.
		final Builder builder = new Builder(fastPassDetailPartyModel.experienceName, fastPassDetailPartyModel.experienceParkRes, fastPassDetailPartyModel.experienceLocation,
				fastPassDetailPartyModel.experienceUri);

		builder.facilityId = fastPassDetailPartyModel.facilityId;
		builder.facilityType = fastPassDetailPartyModel.facilityType;
		builder.facilityDbId = fastPassDetailPartyModel.facilityDbId;
		builder.locationDbId = fastPassDetailPartyModel.locationDbId;

		builder.setDates(fastPassDetailPartyModel.operationalDate, fastPassDetailPartyModel.startDateTime, fastPassDetailPartyModel.endDateTime);

		builder.showTime = fastPassDetailPartyModel.getShowTime();
		builder.setShowTimes(fastPassDetailPartyModel.getShowStartTime(), fastPassDetailPartyModel.getShowEndTime());

		builder.partySize = fastPassDetailPartyModel.partySize;

		builder.allEntitlementsIds = fastPassDetailPartyModel.allEntitlementsIds;
		builder.allCancelableEntitlements = fastPassDetailPartyModel.allCancelableEntitlements;
		builder.entitlementId = fastPassDetailPartyModel.getEntitlementId();

		return builder.build();
	}

	/**
	 * Wraps the conversion for use with FluentIterable.transform; both maps are captured and
	 * consulted for each party the function is applied to.
	 */
	public static Function<StandardParty, FastPassPartyModel> getStandardPartyToStandardPartyModelTransform(final Map<String, Facility> facilityIdMap, final Map<String,
			ViewArea> locationIdMap) {
		return new Function<StandardParty, FastPassPartyModel>() {
			@Override
			public FastPassPartyModel apply(final StandardParty input) {
				return standardPartyToFastPassPartyModel(input, facilityIdMap, locationIdMap);
			}
		};

	}

	/**
	 * Creates a FastPassPartyModel out of a {@link StandardParty}.
	 *
	 * @param input StandardParty
	 * @return a new {@link FastPassPartyModel}
	 */
	public static FastPassPartyModel standardPartyToFastPassPartyModel(final StandardParty input, final Map<String, Facility> facilityIdMap, final Map<String,
			ViewArea> locationIdMap) {

		Facility facility;
		String facilityCode = input.getExperience().getFacilityDbId();
		String experienceName;
		int resId;
		String imageUrl;
		String locationName;

		Builder builder;

		//get the facility from the map by its facilityDbId
		if (facilityIdMap.containsKey(facilityCode)) {
			facility = facilityIdMap.get(facilityCode);
			locationName = FastPassStringUtils.getLocationNameByExperience(facilityIdMap, locationIdMap, input.getExperience());
			DisneyPark park = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());
			experienceName = facility.getName();
			resId = park.resName;
			imageUrl = facility.getDetailImageUrl();
			builder = new Builder(experienceName, resId, locationName, imageUrl);

		} else {
			//facility code not found

			experienceName = "FACILITY ID NOT FOUND";
			resId = R.string.fp_facility_not_found;
			locationName = "FACILITY ID NOT FOUND";
			imageUrl = "FACILITY ID NOT FOUND";

			builder = new Builder(experienceName, resId, locationName, imageUrl);

			DLog.i("Facility ID " + facilityCode + " Not Found in DB");
		}


		// Entitlements failing isEntitlementActive are dropped before anything is counted.
		// Example: three entitlements with one inactive give partySize 2 and two ids.
		final List<StandardEntitlement> activeEntitlementList = FluentIterable.from(input.getStandardEntitlements())
				.filter(FastPassCommonFunctions.isEntitlementActive)
				.toList();

		// populate builder
		builder.setDates(input.getOperationalDate(), input.getStartDateTime(), input.getEndDateTime());
		builder.facilityId = input.getExperience().getFacilityId();
		builder.facilityType = input.getExperience().getFacilityType();
		builder.facilityDbId = input.getExperience().getFacilityDbId();
		builder.locationDbId = input.getExperience().getLocationDbId();

		builder.showTime = input.getShowTime();
		builder.setShowTimes(input.getShowStartTime(), input.getShowEndTime());
		builder.partySize = activeEntitlementList.size();

		// Lists.newArrayList makes a mutable copy, whereas the cancelable list below stays the
		// immutable list returned by toList.
		builder.allEntitlementsIds = Lists.newArrayList(FluentIterable.from(activeEntitlementList).transform(FastPassCommonFunctions.getEntitlementId).toList());

		// A subset of the active ids, kept only when the entitlement also passes
		// isEntitlementActiveAndTimeIsAfterNow at the moment of conversion.
		builder.allCancelableEntitlements = FluentIterable.from(activeEntitlementList).filter(FastPassCommonFunctions.isEntitlementActiveAndTimeIsAfterNow)
				.transform
						(FastPassCommonFunctions.getEntitlementId).toList();

		// The model's identity comes from the first active entitlement; with none active,
		// entitlementId stays null.
		if (!activeEntitlementList.isEmpty()) {
			builder.entitlementId = activeEntitlementList.get(0).getEntitlementId();
		}

		return builder.build();
	}

	/**
	 * Key function for Multimaps.index in FastPassPartyModelGroupByDate, grouping by the raw
	 * operationalDate string.
	 */
	public static Function<FastPassPartyModel, String> getMultimapByOperationalDateFunction() {
		return new Function<FastPassPartyModel, String>() {
			@Override public String apply(final FastPassPartyModel fastPassPartyModel) {
				return fastPassPartyModel.operationalDate;
			}
		};
	}

	/**
	 * Orders ascending by startDateTime; used to sort models inside each date group.
	 */
	public static Comparator<FastPassPartyModel> getStandardPartyModelByDateComparator() {
		return new Comparator<FastPassPartyModel>() {
			@Override public int compare(final FastPassPartyModel model1, final FastPassPartyModel model2) {
				return model1.startDateTime.compareTo(model2.startDateTime);
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written after the base class's data, in exactly the order the Parcel constructor reads it; a
	 * new field must go at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.operationalDate);
		dest.writeString(this.entitlementId);
		dest.writeInt(this.partySize);
		dest.writeStringList(this.allEntitlementsIds);
		dest.writeStringList(this.allCancelableEntitlements);
		// The boolean travels as a byte, 1 for true, and is read back as true for any nonzero
		// value.
		dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
		dest.writeString(this.facilityId);
		dest.writeString(this.facilityType);
		dest.writeString(this.facilityDbId);
		dest.writeString(this.locationDbId);
	}

	protected FastPassPartyModel(Parcel in) {
		super(in);
		this.operationalDate = in.readString();
		this.entitlementId = in.readString();
		this.partySize = in.readInt();
		// readStringList fills an existing list, so fresh ArrayLists are created first; after a
		// round trip both lists are mutable even if the originals were immutable.
		this.allEntitlementsIds = new ArrayList<String>();
		in.readStringList(this.allEntitlementsIds);
		this.allCancelableEntitlements = new ArrayList<String>();
		in.readStringList(this.allCancelableEntitlements);
		this.fadeOut = in.readByte() != 0;
		this.facilityId = in.readString();
		this.facilityType = in.readString();
		this.facilityDbId = in.readString();
		this.locationDbId = in.readString();
	}

	/**
	 * Required by Parcelable; groups pass it to createTypedArrayList to rebuild their nested
	 * lists.
	 */
	public static final Parcelable.Creator<FastPassPartyModel> CREATOR = new Parcelable.Creator<FastPassPartyModel>() {
		public FastPassPartyModel createFromParcel(Parcel source) {
			return new FastPassPartyModel(source);
		}

		public FastPassPartyModel[] newArray(int size) {
			return new FastPassPartyModel[size];
		}
	};
}
