/*
 * Turns a NonStandardParty service record into a parcelable card model, filling in its park,
 * location and image from facility and view-area maps, and picks how its times are shown. The
 * static factory fills a Builder field by field and hands it to the private constructor. That
 * constructor passes the display and time values to the base class and copies the rest. Static
 * helpers supply Guava functions, predicates and a comparator that group, sort and filter parties
 * and models by their operational date strings. The parcel constructor must read fields in exactly
 * the order writeToParcel writes them, after the base class reads its own part.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassCommonFunctions;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class FastPassNonStandardPartyModel extends FastPassBasePartyModel {

    /**
     * DAS and DISABILITY_ACCESS_SERVICE hold the same value; the reason checks in this class use
     * DISABILITY_ACCESS_SERVICE.
     */
    public static final String DAS = "DAS";
    public static final String NON = "NON";
    public static final String DISABILITY_ACCESS_SERVICE = "DAS";
    public static final String NON_STANDARD_INVENTORY_BOUND = "NOI";
    public static final String EMPTY_STRING = "";
    public static final int START_HOUR = 0;
    public static final int END_HOUR = 6;
    /**
     * The number getViewType reports for every instance of this card.
     */
    public static final int VIEW_TYPE = 10063;

    public final String reason;
    final String entitlementType;
    private final int usesAllowed;
    /**
     * Set by the factory to the count of entitlements that pass the uses-remaining filter, not to
     * a head count taken from the party.
     */
    private int partySize;
    public final boolean hasMultipleExperiences;
    /**
     * Only assigned when rebuilt from a parcel; it is written back unchanged by writeToParcel.
     */
    private boolean fadeOut;
    boolean spansMultipleDates;
    public boolean hasMultipleParks;
    public final String entitlementId;
    public final Optional<String> returnStartDate;
    public final Optional<String> returnEndDate;
    /**
     * Chosen by getUiDisplayStrategyValue and parcelled by enum ordinal.
     */
    public final FpUiDisplayTimeStrategy uiDisplayStrategy;
    /**
     * The start and end operational date strings drive grouping, sorting, date filtering and the
     * spansMultipleDates flag.
     */
    final String startOperationalDate;
    final String endOperationalDate;

    private FastPassNonStandardPartyModel(Builder builder) {
        // Null show times in the builder become absent Optionals, so the base class holds no null
        // for them.
        super(builder.experienceName,
                builder.experienceParkRes,
                builder.experienceLocation,
                builder.experienceUri,
                builder.startDateTime,
                builder.endDateTime,
                builder.showTime!=null?Optional.of(builder.showTime):Optional.<Date>absent(),
                builder.showStartTime!=null?Optional.of(builder.showStartTime):Optional.<Date>absent(),
                builder.showEndTime!=null?Optional.of(builder.showEndTime):Optional.<Date>absent()
        );
        {
            this.reason = builder.reason;
            this.entitlementType = builder.entitlementType;
            this.usesAllowed = builder.usesAllowed;
            this.hasMultipleExperiences = builder.hasMultipleExperiences;
            this.partySize = builder.partySize;
            this.spansMultipleDates = builder.spansMultipleDates;
            this.hasMultipleParks = builder.hasMultipleParks;
            this.entitlementId = builder.entitlementId;
            this.returnStartDate = builder.returnStartDate;
            this.returnEndDate = builder.returnEndDate;
            this.uiDisplayStrategy = builder.uiDisplayStrategy;
            this.startOperationalDate = builder.startOperationalDate;
            this.endOperationalDate = builder.endOperationalDate;
        }
    }

    @Override
    public final Date getStartDateTime() {
        return startDateTime;
    }

    @Override
    public final Date getEndDateTime() {
        return endDateTime;
    }

    @Override
    public final Optional<Date> getShowTime(){return showTime;}

    @Override
    public final int getPartySize() {
        return partySize;
    }

    @Override
    public final boolean isStackViewHolder() {
        return false;
    }

    @Override
    public final boolean hasShowTime(){
        return showTime.isPresent();
    }

    /**
     * Parses with the shared service date formatter and turns a ParseException into an absent
     * value rather than throwing.
     */
    public static Optional<Date> getDateFromString(String dateToFormat) {
        try {
            return Optional.of(TimeUtility.getServiceDateFormatter().parse(dateToFormat));
        } catch (ParseException e) {
            return Optional.absent();
        }
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    /**
     * Wraps the factory in a Guava Function for transforming a collection of parties; both lookup
     * maps are captured and shared by every call.
     */
    public static Function<NonStandardParty, FastPassNonStandardPartyModel> getNonStandardPartyToStandardPartyModelTransform(
            final Map<String, Facility> facilityMap,
            final Map<String, ViewArea> viewAreas) {
        return new Function<NonStandardParty, FastPassNonStandardPartyModel>() {
            @Override
            public FastPassNonStandardPartyModel apply(NonStandardParty input) {
                return nonStandardPartyToFastPassNonStandarCardModel(input,facilityMap,viewAreas);
            }
        };
    }

    public static FastPassNonStandardPartyModel nonStandardPartyToFastPassNonStandarCardModel(NonStandardParty nonStandardParty, Map<String,Facility> facilityMap,
            Map<String,ViewArea> viewAreaMap) {

        Builder builder;
        // Parties with more than one experience get a combined card. Any other party takes the
        // single-experience path, which reads get(0), so at least one experience is required.
        if (nonStandardParty.getExperiences().size() > 1) {

            // The first experience's park id is the reference. For example, three experiences all
            // in one park give hasMultipleParks false; one in another park makes it true.
            final String sameParkOrEmpty = nonStandardParty.getExperiences().get(0).getParkId();
            boolean hasMultipleParks = !FluentIterable.from(nonStandardParty.getExperiences())
                    .allMatch(getPredicateSameParkId(sameParkOrEmpty));

            // Compared through getFacilityId, while the map lookup below uses getFacilityDbId.
            String commonFacilityDbIdOrDash = nonStandardParty.getExperiences().get(0).getFacilityId();

            final boolean hasMultipleExperiences = !FluentIterable.from(nonStandardParty.getExperiences())
                    .allMatch(getPredicateSameFacilityId(commonFacilityDbIdOrDash));

            // Defaults for a combined card: the not-found park string and empty location and
            // image, kept when the experiences span parks or the first facility is missing from
            // the map.
            int disneyParkRes = R.string.fp_facility_not_found;
            String experienceLocation = EMPTY_STRING;
            String experienceUri = EMPTY_STRING;
            if(!hasMultipleParks) {
                String facilityDbId = nonStandardParty.getExperiences().get(0).getFacilityDbId();
                if (facilityMap.containsKey(facilityDbId)) {

                    Facility facility = facilityMap.get(facilityDbId);
                    // The park comes from the first facility's ancestor theme park, which stands
                    // for all experiences once they share one park.
                    disneyParkRes = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId()).resName;

                    // Location and list image are filled only when every experience shares the
                    // first one's facility id. So two facilities in one park yield a park name
                    // with blank location and image.
                    if (!hasMultipleExperiences) {
                        experienceLocation = facility.getName();
                        experienceUri = facility.getListImageUrl();
                    }
                }
            }

            // A combined card carries an empty experience name.
            builder = new Builder(EMPTY_STRING,disneyParkRes, experienceLocation, experienceUri);
            builder.hasMultipleParks = hasMultipleParks;
            // The builder flag is set true for every combined card; the computed flag above only
            // decides whether location and image are filled.
            builder.hasMultipleExperiences = true;
        } else {
            Experience experience = nonStandardParty.getExperiences().get(0);
            if(facilityMap.containsKey(experience.getFacilityDbId())) {

                Facility facility = facilityMap.get(experience.getFacilityDbId());
                // The facility's land is the default location; a view area known to the map
                // replaces it when the experience has one.
                String location = facility.getAncestorLand();
                if(experience.hasViewArea() && viewAreaMap.containsKey(experience.getLocationDbId())){
                    ViewArea viewArea = viewAreaMap.get(experience.getLocationDbId());
                    location = viewArea.getName();
                }
                final DisneyPark disneyPark = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());

                // The single-experience card uses the facility's detail image, while the combined
                // card uses its list image.
                builder = new Builder(facility.getName(), disneyPark.resName, location, facility.getDetailImageUrl());
            }
            else{
                // An unknown facility still yields a card, with placeholder text and the not-found
                // park string, and the miss is logged.
                builder = new Builder("FACILITY ID NOT FOUND", R.string.fp_facility_not_found, "FACILITY ID NOT FOUND", "FACILITY ID NOT FOUND");
                DLog.i("Facility ID " + experience.getFacilityDbId() + " Not Found in DB");
            }
            builder.hasMultipleExperiences = false;
        }

        // Keeps only the entitlements that pass the shared hasUsesRemaining predicate. These
        // decide the party size and the entitlement id.
        List<NonStandardEntitlement> entitlements = FluentIterable
                .from(nonStandardParty.getNonStandardEntitlements())
                .filter(FastPassCommonFunctions.hasUsesRemaining).toList();

        Date startDateTime = nonStandardParty.getStartDateTime();
        Date endDateTime = nonStandardParty.getEndDateTime();
        builder.startDateTime = startDateTime;
        builder.endDateTime = endDateTime;

        builder.showTime = nonStandardParty.getShowTime();

        Date startTime = nonStandardParty.getShowStartTime();
        Date endTime = nonStandardParty.getShowEndTime();
        builder.showStartTime = startTime;
        builder.showEndTime = endTime;

        builder.entitlementType = nonStandardParty.getEntitlementType();
        builder.reason = nonStandardParty.getReason();
        builder.usesAllowed = nonStandardParty.getUsesAllowed();
        builder.partySize = entitlements.size();
        // Requires at least one entitlement with uses remaining; with none, get(0) throws and no
        // model is built.
        builder.entitlementId = entitlements.get(0).getEntitlementId();
        builder.partySize = entitlements.size();
        Optional<String> returnStartDateOptional = nonStandardParty.getReturnStartDateOptional();
        Optional<String> returnEndDateOptional = nonStandardParty.getReturnEndDateOptional();
        builder.returnStartDate = returnStartDateOptional;
        builder.returnEndDate = returnEndDateOptional;

        String startOperationalDate = nonStandardParty.getStartOperationalDate();
        String endOperationalDate = nonStandardParty.getEndOperationalDate();

        builder.startOperationalDate = startOperationalDate;
        builder.endOperationalDate = endOperationalDate;
        // The start operational date must be non-null. Any difference in the two date strings
        // marks the card as spanning several dates.
        builder.spansMultipleDates = !builder.startOperationalDate.equals(builder.endOperationalDate);

        FpUiDisplayTimeStrategy uiDisplayStrategyValue = getUiDisplayStrategyValue(nonStandardParty);
        builder.uiDisplayStrategy = uiDisplayStrategyValue;

        return new FastPassNonStandardPartyModel(builder);
    }

    public static Predicate<NonStandardParty> getNonStandardPartyFilterByDatePredicate(final String selectedDate) {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                // Keeps parties whose end operational date is the selected date or later, by plain
                // string comparison. This orders dates correctly only when both strings share one
                // fixed-width, year-first format.
                return selectedDate.compareTo(input.getEndOperationalDate()) <= 0;
            }
        };
    }

    /**
     * Returns a key function. Models with identical start and end operational dates give equal
     * pairs, so they land under the same key when a collection is indexed by it.
     */
    public static Function<FastPassNonStandardPartyModel, Pair<String, String>> getMultimapByStartAndEndDateFunction() {
        return new Function<FastPassNonStandardPartyModel, Pair<String, String>>() {
            @Override public Pair<String, String> apply(FastPassNonStandardPartyModel input) {
                return Pair.create(input.startOperationalDate, input.endOperationalDate);
            }
        };
    }

    /**
     * Orders models by start operational date string alone; models starting on the same date
     * compare equal whatever their end dates.
     */
    public static Comparator<FastPassNonStandardPartyModel> getNonStandardPartyModelByDateComparator() {
        return new Comparator<FastPassNonStandardPartyModel>() {
            @Override public int compare(FastPassNonStandardPartyModel o1, FastPassNonStandardPartyModel o2) {
                return o1.startOperationalDate.compareTo(o2.startOperationalDate);
            }
        };
    }

    /**
     * Matches models whose start and end operational dates both equal the given strings exactly.
     */
    public static Predicate<FastPassNonStandardPartyModel> getNonStandardModelSameDatesPredicate(final String startDate, final String endDate) {

        return new Predicate<FastPassNonStandardPartyModel>() {
            @Override public boolean apply(FastPassNonStandardPartyModel input) {
                return startDate.equals(input.startOperationalDate) && endDate.equals(input.endOperationalDate);
            }
        };
    }

    /**
     * Matches experiences whose park id equals the captured one. The captured string is the
     * receiver of equals, so it must not be null.
     */
    public static Predicate<Experience> getPredicateSameParkId(final String sameParkOrEmpty) {
        return new Predicate<Experience>() {
            @Override public boolean apply(Experience input) {
                return sameParkOrEmpty.equals(input.getParkId());
            }
        };
    }

    /**
     * Matches experiences whose getFacilityId equals the captured id, and is used to test whether
     * a combined party covers a single facility.
     */
    public static Predicate<Experience> getPredicateSameFacilityId(final String commonFacilityDbIdOrDash) {
        return new Predicate<Experience>() {
            @Override public boolean apply(Experience input) {
                return commonFacilityDbIdOrDash.equals(input.getFacilityId());
            }
        };
    }

    /**
     * Entitlement type "NON" uses the inner chain. Any other type, including NOI or null, gets
     * NOI_SHOW_TIME or NOI_NO_SHOW_TIME by whether a show time exists. Within "NON", a DAS reason
     * selects the DAS pair by show time. Otherwise, a non-null start time gives AGR_NEXT_DAY with
     * a return end date and AGR_SAME_DAY without one. With a null start time, both return dates
     * give NON_RANGED and neither end date gives NON_SINGLE. Example: a null start time with only
     * a return end date falls through to DEFAULT.
     */
    public static FpUiDisplayTimeStrategy getUiDisplayStrategyValue(NonStandardParty input) {

        return (NON.equals(input.getEntitlementType()))

                //DAS
                ? (input.getReason()!=null && DISABILITY_ACCESS_SERVICE.equals(input.getReason())
                    ? (input.haShowTime() ? FpUiDisplayTimeStrategy.DAS_SHOW_TIME : FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME)

                   //AGR
                    : (input.getStartDateTime()!=null && input.getReturnEndDateOptional().isPresent() ? FpUiDisplayTimeStrategy.AGR_NEXT_DAY
                       : (input.getStartDateTime()!=null && !input.getReturnEndDateOptional().isPresent() ? FpUiDisplayTimeStrategy.AGR_SAME_DAY

                           //NON
                            : (input.getReturnStartDateOptional().isPresent() && input.getReturnEndDateOptional().isPresent() ? FpUiDisplayTimeStrategy.NON_RANGED
                              : (input.getStartDateTime()==null && !input.getReturnEndDateOptional().isPresent() ? FpUiDisplayTimeStrategy.NON_SINGLE : FpUiDisplayTimeStrategy.DEFAULT)))))

                //NOI
                : (input.haShowTime()? FpUiDisplayTimeStrategy.NOI_SHOW_TIME : FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME);
    }

    /**
     * Keeps parties whose reason is the DAS code; a null reason does not match.
     */
    public static Predicate<NonStandardParty> getPredicateToFilterDas() {
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                return DISABILITY_ACCESS_SERVICE.equals(input.getReason());
            }
        };
    }

    //region Parcelable

    public static final Parcelable.Creator<FastPassNonStandardPartyModel> CREATOR = new Parcelable.Creator<FastPassNonStandardPartyModel>() {
        @Override
        public FastPassNonStandardPartyModel createFromParcel(Parcel in) {
            return new FastPassNonStandardPartyModel(in);
        }

        @Override
        public FastPassNonStandardPartyModel[] newArray(int size) {
            return new FastPassNonStandardPartyModel[size];
        }
    };

    /**
     * Reads the base part first, then this class's fields in the exact order writeToParcel writes
     * them. Any reorder on one side corrupts every later field.
     */
    protected FastPassNonStandardPartyModel(Parcel in) {
        super(in);
        entitlementType = in.readString();
        reason = in.readString();
        usesAllowed = in.readInt();
        partySize = in.readInt();
        hasMultipleExperiences = in.readByte() != 0;
        fadeOut = in.readByte() != 0;
        spansMultipleDates = in.readByte() != 0;
        hasMultipleParks = in.readByte() != 0;
        entitlementId = in.readString();
        String returnStartDateStr = in.readString();
        String returnEndDateStr = in.readString();
        // A null string in the parcel stands for an absent return date, matching how writeToParcel
        // stores an absent Optional.
        returnStartDate = returnStartDateStr != null ? Optional.of(returnStartDateStr):Optional.<String>absent();
        returnEndDate = returnEndDateStr != null ? Optional.of(returnEndDateStr):Optional.<String>absent();
        // The strategy is restored by ordinal, so reordering the enum constants changes what
        // previously parcelled data decodes to.
        this.uiDisplayStrategy = FpUiDisplayTimeStrategy.values()[in.readInt()];
        startOperationalDate = in.readString();
        endOperationalDate = in.readString();
    }

    @Override
    public final int describeContents() {
        // Zero, as no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The base class writes its part first, mirroring the parcel constructor's super(in) call.
        super.writeToParcel(dest,flags);
        dest.writeString(entitlementType);
        dest.writeString(reason);
        dest.writeInt(usesAllowed);
        dest.writeInt(partySize);
        dest.writeByte((byte) (hasMultipleExperiences ? 1 : 0));
        dest.writeByte((byte) (fadeOut ? 1 : 0));
        dest.writeByte((byte) (spansMultipleDates ? 1 : 0));
        dest.writeByte((byte) (hasMultipleParks ? 1 : 0));
        dest.writeString(entitlementId);
        dest.writeString(returnStartDate.isPresent() ? returnStartDate.get():null);
        dest.writeString(returnEndDate.isPresent() ? returnEndDate.get():null);
        // Stored as an ordinal, which the parcel constructor maps back through values().
        dest.writeInt(uiDisplayStrategy.ordinal());
        dest.writeString(startOperationalDate);
        dest.writeString(endOperationalDate);
    }

    //endregion

    public static final class Builder{

        /**
         * Package-private fields are assigned directly by the factory; anything left unset reaches
         * the model as null, zero or false.
         */
        int experienceParkRes;

        String experienceName;

        String experienceLocation;

        String experienceUri;

        String reason;

        String entitlementType;

        int usesAllowed;

        boolean hasMultipleExperiences;

        int partySize;

        boolean spansMultipleDates;

        boolean hasMultipleParks;

        String entitlementId;

        Date startDateTime;

        Date endDateTime;

        Date showTime;

        Date showStartTime;

        Date showEndTime;

        Optional<String> returnStartDate;

        Optional<String> returnEndDate;

        FpUiDisplayTimeStrategy uiDisplayStrategy;

        String startOperationalDate;

        String endOperationalDate;

        /**
         * Takes only the four display values that differ between the combined, single and
         * not-found cases; the factory sets the rest afterwards.
         */
        public Builder(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri){
            this.experienceName = experienceName;
            this.experienceLocation = experienceLocation;
            this.experienceUri = experienceUri;
            this.experienceParkRes = experienceParkRes;
        }
    }
}
