/*
 * Builds a detail model of one booked experience for a party from one of three sources: a service
 * party record, a summary party model, or an offer. Each static factory returns a Guava Function
 * that fills a Builder. Two of them also look up the facility by its db id and read its
 * category-grouped facets into restriction strings, accessibility details and a health-concerns
 * flag. They then call build(). The model moves between Android components as a Parcel, so
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order. The
 * restriction, accessibility and cancellation fields stay mutable after construction.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassConstants;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassCommonFunctions;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.StandardEntitlementCanCancelPredicate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.StandardEntitlementCanModifyPredicate;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.FastPassAccessibilityUtil;
import com.evtetec.wdpro.android.mdx.models.AccessibilityDetail;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FastPassDetailPartyModel extends FastPassBaseExperienceModel implements Parcelable {
    public final Date startDateTime;
    public final Date endDateTime;
    /**
     * Private because callers read it through getShowTime as a nullable Date. It holds an absent
     * Optional when the builder's value was null.
     */
    private final Optional<Date> showTime;
    /**
     * Never null: both constructors always assign an Optional, which is absent when there is no
     * value.
     */
    @NonNull
    public final Optional<Date> showStartTime;
    @NonNull
    public final Optional<Date> showEndTime;
    public final String operationalDate;
    public final boolean bonus;
    /**
     * Only setPartyMembers fills this, and only the service-party transform calls it. Models from
     * the summary or offer factories therefore carry null here.
     */
    public final List<FastPassPartyMemberModel> members;
    /**
     * Filled by setHeaderDate: an abbreviated weekday followed by a comma here, and an abbreviated
     * month, day and four-digit year in headerMonthYear. Both are empty strings when the
     * operational date fails to parse.
     */
    public final String headerDay;
    public final String headerMonthYear;
    /**
     * Taken from the member count when setPartyMembers runs, copied from the summary model in that
     * factory, and left at 0 for offers.
     */
    public final int partySize;
    /**
     * The restriction strings below are empty when a facet category is missing, but null when no
     * facility lookup ran at all.
     */
    public String experienceDesc;
    public String heightRestriction;
    public String ageRestriction;
    public String thrillRestriction;
    public List<AccessibilityDetail> accessibilityInfoList;
    /**
     * Stays null unless the facility db id was found in the facility map.
     */
    public final FastPassPark park;
    public final String facilityId;
    final String facilityType;
    final String facilityDbId;
    final String locationDbId;
    public final String entityType;
    // Whether the experience is located in a sub-location (view area) of its facility
    public final boolean multipleLocations;

    /**
     * Ids of the active entitlements in their input order, not in the sorted member order;
     * getEntitlementId reads the first one.
     */
    final List<String> allEntitlementsIds;
    /**
     * Ids of the active entitlements that passed the modify predicate; canBeCancelled relies on
     * the cancel list below in the same way.
     */
    public final List<String> allModifiableEntitlements;
    public final List<String> allCancelableEntitlements;

    /**
     * UI state flags with no builder counterpart. Every newly built model starts them at false,
     * and they survive a Parcel round trip.
     */
    public boolean beingCancelled;
    public boolean requestCancel;
    public boolean healthConcerns;


    /**
     * Copies builder values by reference, so lists are shared with the builder, not copied. Null
     * dates for the three show fields are wrapped as absent Optionals.
     */
    protected FastPassDetailPartyModel(@NonNull Builder builder) {
        super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation, builder.experienceUri);
        this.partySize = builder.partySize;
        this.operationalDate = builder.operationalDate;
        this.showTime = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent();
        this.showStartTime = builder.showStartTime != null ? Optional.of(builder.showStartTime) :
                Optional.<Date>absent();
        this.showEndTime =
                builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional.<Date>absent();
        this.endDateTime = builder.endDateTime;
        this.startDateTime = builder.startDateTime;
        this.members = builder.members;
        this.headerDay = builder.headerDay;
        this.headerMonthYear = builder.headerMonthYear;
        this.bonus = builder.bonus;
        this.experienceDesc = builder.experienceDesc;
        this.heightRestriction = builder.heightRestriction;
        this.ageRestriction = builder.ageRestriction;
        this.thrillRestriction = builder.thrillRestriction;
        this.accessibilityInfoList = builder.accessibilityInfoList;
        this.healthConcerns = builder.healthConcerns;

        this.park = builder.park;
        this.facilityId = builder.facilityId;
        this.facilityType = builder.facilityType;

        this.facilityDbId = builder.facilityDbId;
        this.locationDbId = builder.locationDbId;
        this.entityType = builder.entityType;
        this.multipleLocations = builder.multipleLocations;

        this.allEntitlementsIds = builder.allEntitlementsIds;
        this.allModifiableEntitlements = builder.allModifiableEntitlements;
        this.allCancelableEntitlements = builder.allCancelableEntitlements;
        this.beingCancelled = false;
        this.requestCancel = false;

    }

    public boolean canBeCancelled() {
        // True when at least one active entitlement passed the cancel predicate.
        return !allCancelableEntitlements.isEmpty();
    }

    public Date getShowTime() {
        // Unwraps the Optional so callers get null instead of an absent value.
        return showTime.isPresent() ? showTime.get() : null;
    }

    @Nullable
    public Date getShowStartTime() {
        return showStartTime.isPresent() ? showStartTime.get() : null;
    }

    @Nullable
    public Date getShowEndTime() {
        return showEndTime.isPresent() ? showEndTime.get() : null;
    }

    public String getEntitlementId() {
        // Requires a non-empty id list. It is only filled by the service-party transform, and an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        return this.allEntitlementsIds.get(0);
    }

    /**
     * Returns a function that turns a service party into a detail model. facilityMap is keyed by
     * facility db id and viewAreaMap by location db id. loggedUserXid and avatars feed the member
     * mapping, and loggedUserXid also drives the member sort.
     */
    @NonNull
    public static Function<StandardParty, FastPassDetailPartyModel> getFastPassDetailPartyModelTransform(
            final String loggedUserXid, final Map<String, Facility> facilityMap,
            final Map<String, ViewArea> viewAreaMap, final Map<String, String> avatars,
            final FacilityDAO facilityDAO) {

        return new Function<StandardParty, FastPassDetailPartyModel>() {
            @Override
            public FastPassDetailPartyModel apply(StandardParty input) {

                FastPassDetailPartyModel.Builder builder;

                String facilityId = input.getExperience().getFacilityId();
                String facilityDbId = input.getExperience().getFacilityDbId();
                String locationDbId = input.getExperience().getLocationDbId();

                // Only a known facility supplies the real name, park, image and facet-derived
                // details. Otherwise placeholders are used.
                if (facilityMap.containsKey(facilityDbId)) {
                    Facility facility = facilityMap.get(facilityDbId);

                    // The land name is the default location. It is replaced by the view area's
                    // name only when the party has a view area and the map knows its location id.
                    String entityLocation = facility.getAncestorLand();

                    if (input.hasViewArea()) {
                        String parkLocation = input.getExperience().getLocationDbId();
                        if (viewAreaMap.containsKey(parkLocation)) {
                            entityLocation = viewAreaMap.get(parkLocation).getName();
                        }
                    }

                    // The park resolved from the facility's ancestor theme park id supplies both
                    // the builder's park string resource and the FastPassPark built below.
                    final DisneyPark parkVO =
                            DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());

                    builder = new Builder(facility.getName(), parkVO.resName,
                            entityLocation, facility.getDetailImageUrl());
                    builder.multipleLocations = input.hasViewArea();

                    facilityDAO.findFacetsByFacilityId(facilityDbId);

                    // Facets are grouped by category id; each helper below reads its own
                    // categories from this one map.
                    Map<String, List<FacilityFacet>> facetsMap = facilityDAO.findFacetsByFacilityIdGroupByCategory(facilityDbId);

                    String height = getHeightInfo(facetsMap);
                    String age = getAgeInfo(facetsMap);
                    String thrill = getThrillInfo(facetsMap);
                    List<AccessibilityDetail> accessibilityDetails = getAccessibilityInfo(facetsMap);
                    boolean hasHealthConcerns = hasHealthConcerns(facetsMap);

                    // setExperienceDetails returns the same builder, so park is assigned on that
                    // builder within the chain.
                    builder.setExperienceDetails(facility.getDescription(), height, age, thrill, accessibilityDetails,
                            hasHealthConcerns).park = new FastPassPark(parkVO.id, parkVO.dbId,
                            parkVO.resName, parkVO.resId, true, false, parkVO.ordinal());

                } else {
                    // Placeholder name, location and URI with a not-found string resource. Park
                    // and restriction fields stay null, while dates, members and ids are still
                    // filled in below.
                    builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found,
                            "FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
                    DLog.i("Facility ID " + facilityDbId + " Not Found in DB");
                }

                builder.setDates(input.getOperationalDate(), input.getStartDateTime(), input.getEndDateTime());

                builder.showTime = input.getShowTime();
                builder.setShowTimes(input.getShowStartTime(), input.getShowEndTime());

                builder.bonus = input.isBonus();

                // Only entitlements accepted by isEntitlementActive count. Members, party size and
                // all three id lists come from this filtered set.
                FluentIterable<StandardEntitlement> standardEntitlements =
                        FluentIterable.from(input.getStandardEntitlements())
                                .filter(FastPassCommonFunctions.isEntitlementActive);

                // FluentIterable is lazy. Copying once means the active filter runs a single time
                // instead of once for each of the four views derived below.
                List<StandardEntitlement> fpEntitlements = ImmutableList.copyOf(standardEntitlements);

                // Each entitlement becomes one member, sorted by the comparator keyed on the
                // logged-in user's xid. partySize thus equals the active entitlement count.
                builder.setPartyMembers(FluentIterable
                        .from(fpEntitlements)
                        .transform(FastPassPartyMemberOnParty
                                .getStandardEntitlementsToPartyMemberFunction(loggedUserXid, avatars))
                        .toSortedList(FastPassPartyMemberModel
                                .getPartyMemberModelByLoggedInLastNameAndFirstNameComparator(loggedUserXid))
                );

                // Set here so the not-found branch also gets the flag. For a found facility it
                // repeats the same value.
                builder.multipleLocations = input.hasViewArea();
                builder.facilityId = facilityId;
                builder.facilityType = input.getExperience().getFacilityType();
                // Stored as the enum constant's name string so it can be parcelled with
                // writeString.
                builder.entityType = FastPassBaseAnalytics.getStandarPartyToEntityType(input).name();
                builder.facilityDbId = facilityDbId;
                builder.locationDbId = locationDbId;

                builder.allModifiableEntitlements =
                        ImmutableList.copyOf(FluentIterable.from(fpEntitlements)
                                .filter(new StandardEntitlementCanModifyPredicate())
                                .transform(FastPassCommonFunctions.getEntitlementId));
                // Wrapped in a mutable ArrayList, unlike the immutable modify and cancel lists.
                builder.allEntitlementsIds =
                        Lists.newArrayList(
                                ImmutableList.copyOf(FluentIterable.from(fpEntitlements)
                                        .transform(FastPassCommonFunctions.getEntitlementId)));

                builder.allCancelableEntitlements =
                        ImmutableList.copyOf(FluentIterable.from(fpEntitlements)
                                .filter(new StandardEntitlementCanCancelPredicate())
                                .transform(FastPassCommonFunctions.getEntitlementId));

                // Header strings come from the operational date string, not from startDateTime,
                // and end up empty if that string does not parse.
                setHeaderDate(builder, input.getOperationalDate());


                return builder.build();
            }
        };

    }

    /**
     * Converts a summary party model without any facility lookup. Park, restrictions, members and
     * the entitlement id lists stay null.
     */
    public static Function<FastPassPartyModel, FastPassDetailPartyModel> getFromFastPassPartyModelFunction() {
        return new Function<FastPassPartyModel, FastPassDetailPartyModel>() {
            @Nullable
            @Override
            public FastPassDetailPartyModel apply(@Nullable final FastPassPartyModel input) {
                FastPassDetailPartyModel.Builder builder = new FastPassDetailPartyModel.Builder(input.experienceName, input.experienceParkRes, input.experienceLocation, input.experienceUri);
                setHeaderDate(builder, input.operationalDate);

                // setDates returns the same builder, so builderResult and builder are the same
                // object.
                Builder builderResult = builder.setDates(input.operationalDate, input.getStartDateTime(), input.getEndDateTime());
                builderResult.partySize = input.getPartySize();
                builderResult.facilityId = input.facilityId;
                builderResult.facilityType = input.facilityType;
                builderResult.facilityDbId = input.facilityDbId;
                builderResult.locationDbId = input.locationDbId;
                if (input.hasShowTime()) {
                    builder.showTime = input.getShowTime().get();
                }
                // Both start and end are read with get(), so input must have both present whenever
                // hasShowTimes is true.
                if (input.hasShowTimes()) {
                    builder.setShowTimes(input.getShowStartTime().get(),
                            input.getShowEndTime().get());
                }

                // A location differing from the facility means the experience is in a sub-location
                if (!TextUtils.isEmpty(input.facilityDbId)) {
                    // For example, facility db id F1 with location db id F1 gives false, and
                    // location F2 or a null location gives true. An empty facility db id leaves
                    // the flag at its default false.
                    builder.multipleLocations = !input.facilityDbId.equals(input.locationDbId);
                }

                return builder.build();
            }
        };
    }

    /**
     * Minimal conversion of an offer: only names, park resource, image URI, the location flag and
     * facility ids. Dates, headers, park, members and restrictions stay unset.
     */
    public static Function<FastPassOffer, FastPassDetailPartyModel> getFromFastPassOffer() {
        return new Function<FastPassOffer, FastPassDetailPartyModel>() {
            @Nullable
            @Override
            public FastPassDetailPartyModel apply(@Nullable final FastPassOffer input) {
                FastPassDetailPartyModel.Builder builder = new FastPassDetailPartyModel.Builder(input.experienceName,
                        input.experienceParkRes,
                        input.experienceLocation,
                        input.experienceUri);

                builder.multipleLocations = input.multipleLocations;
                builder.facilityId = input.facilityId;
                builder.facilityType = input.facilityType;
                builder.facilityDbId = input.facilityDbId;

                return builder.build();
            }
        };
    }

    /**
     * Same as the offer conversion above, plus park and facet-derived details when the facility is
     * known. Unlike the party transform, names always come from the offer, not from the facility.
     */
    @NonNull
    public static Function<FastPassOffer, FastPassDetailPartyModel> getFastPassDetailPartyModelTransform(
            final Map<String, Facility> facilityMap, final FacilityDAO facilityDAO) {

        return new Function<FastPassOffer, FastPassDetailPartyModel>() {
            @Override
            public FastPassDetailPartyModel apply(FastPassOffer input) {

                FastPassDetailPartyModel.Builder builder = new FastPassDetailPartyModel.Builder(input.experienceName,
                        input.experienceParkRes,
                        input.experienceLocation,
                        input.experienceUri);

                builder.multipleLocations = input.multipleLocations;
                builder.facilityId = input.facilityId;
                builder.facilityType = input.facilityType;
                builder.facilityDbId = input.facilityDbId;

                Facility facility;
                String facilityDbId = input.facilityDbId;
                if (facilityMap.containsKey(facilityDbId)) {

                    facility = facilityMap.get(facilityDbId);

                    final DisneyPark parkVO =
                            DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());

                    builder.park = new FastPassPark(parkVO.id, parkVO.dbId, parkVO.resName,
                            parkVO.resId, true, false, parkVO.ordinal());

                    Map<String, List<FacilityFacet>> facetsMap = facilityDAO.findFacetsByFacilityIdGroupByCategory(facilityDbId);

                    String height = getHeightInfo(facetsMap);
                    String age = getAgeInfo(facetsMap);
                    String thrill = getThrillInfo(facetsMap);
                    List<AccessibilityDetail> accessibilityDetails = getAccessibilityInfo(facetsMap);
                    boolean hasHealthConcerns = hasHealthConcerns(facetsMap);

                    builder.setExperienceDetails(facility.getDescription(), height, age, thrill, accessibilityDetails,
                            hasHealthConcerns);
                } else {
                    // An unknown facility is only logged, leaving park and restrictions null
                    // instead of using placeholders.
                    DLog.i("Facility ID %s Not Found in DB", facilityDbId);
                }

                return builder.build();
            }
        };
    }

    /**
     * Keeps only the first height facet's value. For example, values "40 in" and "44 in" give "40
     * in". A missing or empty category gives "".
     */
    protected static String getHeightInfo(final Map<String, List<FacilityFacet>> facetsMap) {
        String height = "";
        List<FacilityFacet> facetHeightsList = facetsMap.get(Constants.FacetType.HEIGHT.id);
        if (!CollectionsUtils.isNullOrEmpty(facetHeightsList)) {
            height = facetHeightsList.get(0).getValue();
        }
        return height;
    }

    /**
     * Joins every age facet value with ", ". For example, values "Kids" and "Adults" give "Kids,
     * Adults". A missing or empty category gives "".
     */
    protected static String getAgeInfo(final Map<String, List<FacilityFacet>> facetsMap) {
        String age = "";
        List<FacilityFacet> facetAgesList = facetsMap.get(Constants.FacetType.AGE.id);
        if (!CollectionsUtils.isNullOrEmpty(facetAgesList)) {
            age = Joiner.on(", ").join(FluentIterable.from(facetAgesList).transform(new FacetValueFunction()));
        }
        return age;
    }

    /**
     * Joins every thrill facet value with ", ", in list order. A missing or empty category gives
     * "".
     */
    protected static String getThrillInfo(final Map<String, List<FacilityFacet>> facetsMap) {
        String thrill = "";
        List<FacilityFacet> facetThrillsList = facetsMap.get(Constants.FacetType.THRILL_FACTOR.id);
        if (!CollectionsUtils.isNullOrEmpty(facetThrillsList)) {
            thrill = Joiner.on(", ").join(FluentIterable.from(facetThrillsList).transform(new FacetValueFunction()));
        }
        return thrill;
    }

    /**
     * Merges the mobility facets and then the hearing/visual facets, maps each to an Optional
     * detail, and drops the absent ones. If neither category exists the result is an empty
     * immutable list.
     */
    protected static List<AccessibilityDetail> getAccessibilityInfo(final Map<String, List<FacilityFacet>> facetsMap) {
        List<FacilityFacet> physicalDisabilitiesFacetList = new ArrayList<>();
        if (facetsMap.containsKey(Constants.FacetType.MOBILITY_DISABILITIES.id)) {
            physicalDisabilitiesFacetList.addAll(facetsMap.get(Constants.FacetType.MOBILITY_DISABILITIES.id));
        }
        if (facetsMap.containsKey(Constants.FacetType.HEARING_AND_VISUAL_DISABILITY.id)) {
            physicalDisabilitiesFacetList.addAll(facetsMap.get(Constants.FacetType.HEARING_AND_VISUAL_DISABILITY.id));
        }
        FluentIterable<FacilityFacet> facetsListIterable = FluentIterable.from(physicalDisabilitiesFacetList);
        List<AccessibilityDetail> accessibilityInfoList =
                ImmutableList.copyOf(FluentIterable.from(Optional.presentInstances(facetsListIterable.transform(FastPassAccessibilityUtil.getFacetToOptionalAccessibilityDetailFunction()))));
        return accessibilityInfoList;
    }

    /**
     * True only when the physical-considerations category holds a facet with URL-friendly id
     * "health-concerns". A missing category gives false.
     */
    protected static boolean hasHealthConcerns(final Map<String, List<FacilityFacet>> facetsMap) {
        boolean hasHealthConcerns = false;
        List<FacilityFacet> healthConcernsFacets = facetsMap.get(FastPassConstants.FacetType.PHYSICAL_CONSIDERATIONS.id);
        if (!CollectionsUtils.isNullOrEmpty(healthConcernsFacets)) {
            Optional<FacilityFacet> healthConcernsOptional =
                    FluentIterable.from(healthConcernsFacets).firstMatch(new FacetIdPredicate("health-concerns"));
            hasHealthConcerns = healthConcernsOptional.isPresent();
        }
        return hasHealthConcerns;
    }

    protected static void setHeaderDate(final FastPassDetailPartyModel.Builder builder, @Nullable final String operationalDate) {
        String headerDay = "";
        String headerMonthYear = "";
        try {
            // Parses with the service date formatter, then re-formats for the two header lines. A
            // parse failure is logged and leaves both headers as empty strings.
            Date date = TimeUtility.getServiceDateFormatter().parse(operationalDate);
            headerDay = TimeUtility.formatDate(date, "EEE,");
            headerMonthYear = TimeUtility.formatDate(date, "MMM d, yyyy");
        } catch (ParseException e) {
            DLog.e("operationalDate could not be parsed. Value: " + operationalDate + " - "
                    + e.getMessage());
        }

        builder.headerDay = headerDay;
        builder.headerMonthYear = headerMonthYear;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // -1 marks a missing date
        dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
        dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
        dest.writeLong(this.showTime.isPresent() ? this.showTime.get().getTime() : -1);
        dest.writeLong(this.showStartTime.isPresent() ? this.showStartTime.get().getTime() : -1);
        dest.writeLong(this.showEndTime.isPresent() ? this.showEndTime.get().getTime() : -1);
        dest.writeString(this.operationalDate);
        // Booleans travel as bytes, 1 for true and 0 for false, and are read back as non-zero.
        dest.writeByte(bonus ? (byte) 1 : (byte) 0);
        // Read back with the on-party member CREATOR, so after unparcelling every member is that
        // concrete type.
        dest.writeTypedList(this.members);
        dest.writeString(this.headerDay);
        dest.writeString(this.headerMonthYear);
        dest.writeInt(this.partySize);
        dest.writeString(this.experienceDesc);
        dest.writeString(this.heightRestriction);
        dest.writeString(this.ageRestriction);
        dest.writeString(this.thrillRestriction);
        dest.writeTypedList(this.accessibilityInfoList);
        // writeParcelable allows a null park. It is read back with FastPassPark's class loader.
        dest.writeParcelable(this.park, flags);
        dest.writeString(this.facilityId);
        dest.writeString(this.facilityType);
        dest.writeString(this.facilityDbId);
        dest.writeString(this.locationDbId);
        dest.writeString(this.entityType);
        dest.writeByte(multipleLocations ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.allEntitlementsIds);
        dest.writeStringList(this.allModifiableEntitlements);
        dest.writeStringList(this.allCancelableEntitlements);
        dest.writeByte((byte) (beingCancelled ? 1 : 0));
        dest.writeByte((byte) (requestCancel ? 1 : 0));
        dest.writeByte((byte) (healthConcerns ? 1 : 0));

    }

    /**
     * Must mirror writeToParcel field for field. Reading out of order shifts every later value.
     */
    protected FastPassDetailPartyModel(Parcel in) {
        super(in);
        long tmpStartDateTime = in.readLong();
        this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
        long tmpEndDateTime = in.readLong();
        this.endDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
        long tmpShowTime = in.readLong();
        this.showTime = tmpShowTime == -1 ? Optional.<Date>absent() :
                Optional.of(new Date(tmpShowTime));
        // The same temporary is reused for the show start and end times; -1 again stands for
        // absent.
        tmpShowTime = in.readLong();
        this.showStartTime = tmpShowTime == -1 ? Optional.<Date>absent() :
                Optional.of(new Date(tmpShowTime));
        tmpShowTime = in.readLong();
        this.showEndTime = tmpShowTime == -1 ? Optional.<Date>absent() :
                Optional.of(new Date(tmpShowTime));
        this.operationalDate = in.readString();
        this.bonus = in.readByte() != 0;
        this.members = in.createTypedArrayList(FastPassPartyMemberOnParty.CREATOR);
        this.headerDay = in.readString();
        this.headerMonthYear = in.readString();
        this.partySize = in.readInt();
        this.experienceDesc = in.readString();
        this.heightRestriction = in.readString();
        this.ageRestriction = in.readString();
        this.thrillRestriction = in.readString();
        this.accessibilityInfoList = in.createTypedArrayList(AccessibilityDetail.CREATOR);
        this.park = in.readParcelable(FastPassPark.class.getClassLoader());
        this.facilityId = in.readString();
        this.facilityType = in.readString();
        this.facilityDbId = in.readString();
        this.locationDbId = in.readString();
        this.entityType = in.readString();
        this.multipleLocations = in.readByte() != 0;
        // The id lists are recreated as mutable ArrayLists and filled in place. After a round trip
        // the lists are no longer immutable.
        this.allEntitlementsIds = new ArrayList<String>();
        in.readStringList(this.allEntitlementsIds);
        this.allModifiableEntitlements = new ArrayList<String>();
        in.readStringList(this.allModifiableEntitlements);
        this.allCancelableEntitlements = new ArrayList<String>();
        in.readStringList(this.allCancelableEntitlements);

        this.beingCancelled = in.readByte() != 0;
        this.requestCancel = in.readByte() != 0;
        this.healthConcerns = in.readByte() != 0;
    }

    /**
     * Required by Parcelable for Android to rebuild models and arrays from a Parcel.
     */
    public static final Creator<FastPassDetailPartyModel> CREATOR =
            new Creator<FastPassDetailPartyModel>() {
                public FastPassDetailPartyModel createFromParcel(
                        Parcel source) {
                    return new FastPassDetailPartyModel(source);
                }

                public FastPassDetailPartyModel[] newArray(int size) {
                    return new FastPassDetailPartyModel[size];
                }
            };


    /**
     * Mutable holder whose package-private fields the factories set directly. Setters return this
     * for chaining, and build() does no validation.
     */
    public static final class Builder {
        int experienceParkRes;
        String experienceName;
        String experienceLocation;
        String experienceUri;
        int partySize;
        String operationalDate;
        Date showTime;
        Date showStartTime;
        Date showEndTime;
        Date endDateTime;
        Date startDateTime;
        List<FastPassPartyMemberModel> members;
        String headerDay;
        String headerMonthYear;
        boolean bonus;
        String experienceDesc;
        String heightRestriction;
        String ageRestriction;
        String thrillRestriction;
        boolean healthConcerns;
        List<AccessibilityDetail> accessibilityInfoList;
        FastPassPark park;
        String facilityId;
        String facilityType;

        String facilityDbId;
        String locationDbId;
        String entityType;
        List<String> allEntitlementsIds;
        List<String> allModifiableEntitlements;
        List<String> allCancelableEntitlements;
        // Whether the experience is located in a sub-location (view area) of its facility
        boolean multipleLocations;

        /**
         * Takes only the four values passed to the base experience model; every other field starts
         * at its Java default.
         */
        public Builder(String experienceName, @StringRes int experienceParkRes, String experienceLocation,
                       String experienceUri) {
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }

        @NonNull
        public final Builder setDates(@Nullable final String operationalDate, @Nullable final Date startDateTime,
                                      @Nullable final Date endDateTime) {
            this.operationalDate = operationalDate;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
            return this;
        }

        @NonNull
        public final Builder setShowTimes(@Nullable final Date showStartTime,
                                          @Nullable final Date showEndTime) {
            this.showStartTime = showStartTime;
            this.showEndTime = showEndTime;
            return this;
        }


        /**
         * Derives partySize from the list size, overriding any value set earlier on the builder.
         */
        @NonNull
        public final Builder setPartyMembers(@Nullable final List<FastPassPartyMemberModel> members) {
            this.members = members;
            this.partySize = members.size();
            return this;
        }

        @NonNull
        public final Builder setExperienceDetails(@Nullable final String experienceDesc,
                                                  @Nullable final String heightRestriction,
                                                  @Nullable final String ageRestriction,
                                                  @Nullable final String thrillRestriction,
                                                  @Nullable final List<AccessibilityDetail> accessibilityInfoList,
                                                  final boolean healthConcerns) {
            this.experienceDesc = experienceDesc;
            this.heightRestriction = heightRestriction;
            this.ageRestriction = ageRestriction;
            this.thrillRestriction = thrillRestriction;
            this.accessibilityInfoList = accessibilityInfoList;
            this.healthConcerns = healthConcerns;
            return this;
        }


        public FastPassDetailPartyModel build() {
            // Each call makes a new model, but successive models share the builder's list
            // references.
            return new FastPassDetailPartyModel(this);
        }
    }
}
