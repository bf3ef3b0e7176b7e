/*
 * Wraps one facility's detail model as a recycler row and answers the questions the detail
 * sections ask of it. These questions cover which facets fall in a category or group, which
 * accessibility categories apply, whether a section has content, what location line and address to
 * show, and how far away a time is in minutes. Every facet lookup goes through the facet category
 * config, which maps a category type to the facet value used to filter the model's facet list. The
 * section visibility checks are built on those lookups, and the schedule checks depend on the
 * injected clock's current day.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FinderDetailViewModel implements RecyclerViewType {

    private static final String NO_FASTPASS_FOR_DISTRIBUTION = "FASTPASS is Not Available";

    public final FinderDetailModel finderDetailModel;
    final Time time;
    final SchedulesFilter schedulesFilter;
    final FacilityTypeContainer facilityTypeContainer;
    private final FacetCategoryConfig facetCategoryConfig;
    private final FacilityLocationRule facilityLocationRule;
    public final boolean isOppFlow;
    /**
     * When true and the facility has any related facilities, getLocationString returns an empty
     * string before any other rule is applied.
     */
    private final boolean hideRelatedLocationArea ;

    public FinderDetailViewModel(FinderDetailModel finderDetailModel, Time time, SchedulesFilter schedulesFilter,
                                 FacilityTypeContainer facilityTypeContainer, FacetCategoryConfig facetCategoryConfig,
                                 FacilityLocationRule facilityLocationRule, boolean isOppFlow, boolean hideRelatedLocationArea) {
        this.finderDetailModel = finderDetailModel;
        this.time = time;
        this.schedulesFilter = schedulesFilter;
        this.facilityTypeContainer = facilityTypeContainer;
        this.facetCategoryConfig = facetCategoryConfig;
        this.facilityLocationRule = facilityLocationRule;
        this.isOppFlow = isOppFlow;
        this.hideRelatedLocationArea = hideRelatedLocationArea;
    }

    /**
     * Resolves the category type to its configured facet value, then keeps the model's facets in
     * that category; the result may be empty.
     */
    public List<FacilityFacet> getFacetByCategory(FacetCategory.FacetCategoryTypes facetCategoryType) {
        return FacilityFacet.filterByCategory(finderDetailModel.facetList,
                facetCategoryConfig.getFacetValueByType(facetCategoryType));
    }

    /**
     * Appends the facets of each category the config lists for the group, in the config's order,
     * without removing duplicates.
     */
    public List<FacilityFacet> getFacetsListForGroup(FacetCategory.FacetCategoryTypes facetCategoryType) {
        List<FacetCategory.FacetCategoryTypes> facetCategories = facetCategoryConfig.getFacetsForGroup(facetCategoryType);
        List<FacilityFacet> facets = new ArrayList<>();
        for (FacetCategory.FacetCategoryTypes type : facetCategories) {
            facets.addAll(getFacetByCategory(type));
        }
        return facets;
    }

    public String getFacetValueByType(FacetCategory.FacetCategoryTypes type) {
        return facetCategoryConfig.getFacetValueByType(type);
    }

    public String getFacetDisplayStringByType(FacetCategory.FacetCategoryTypes type) {
        return facetCategoryConfig.getFacetDisplayStringByType(type);
    }

    /**
     * Gathers the hearing/visual, mobility and service animal facets, then looks up each facet id
     * in the config and casts the result to an accessibility category. Each category found gets
     * the facet's value as its display string. Ids the config does not know are dropped.
     */
    public List<AccessibilityCategory> getAccessibilityCategories() {
        List<FacilityFacet> accessibilityFacets = new ArrayList<>();
        List<AccessibilityCategory> categories = new ArrayList<>();
        accessibilityFacets.addAll(getFacetByCategory(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_HEARING_VISUAL));
        accessibilityFacets.addAll(getFacetByCategory(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_MOBILITIES));
        accessibilityFacets.addAll(getFacetByCategory(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_SERVICE_ANIMALS));
        for (FacilityFacet facet : accessibilityFacets) {
            AccessibilityCategory category = (AccessibilityCategory) facetCategoryConfig.getFacetFromId(facet.getFacetId());
            if (category != null) {
                category.setDisplayString(facet.getValue());
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Evaluation stops at the first section with content, and each check rebuilds its facet lists
     * from scratch.
     */
    public boolean shouldShowAccessibilityAndInformation() {
        return containsAccessibilityDetails()
                || containsInterests()
                || containsPolicies()
                || shouldShowPhysicalConsiderations();
    }

    /**
     * The section appears only if today has at least one operating or special ticketing event
     * schedule.
     */
    public boolean shouldShowScheduleSection() {
        return !getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
                Schedule.ScheduleType.SPECIAL_TICKETING_EVENT).isEmpty();
    }

    /**
     * Returns a string resource id, or -1 when nothing applies, so callers must test for -1 before
     * using the result. Among physical consideration facets, a health concerns facet wins over an
     * expectant mothers facet; a facility with both gets the health advisory text.
     */
    public int getPhysicalConsiderationsDescription() {
        int description = -1;
        List<FacilityFacet> physicalConsiderations = FacilityFacet
                .filterByCategory(finderDetailModel.facetList,
                        getFacetValueByType(FacetCategory.FacetCategoryTypes.ACCESSIBILITY_PHYSICAL_CON));
        if (!physicalConsiderations.isEmpty()) {
            if (!FacilityFacet.filterById(physicalConsiderations,
                    getFacetValueByType(FacetCategory.FacetCategoryTypes.HEALTH_CONCERNS)).isEmpty()) {
                description = R.string.physical_considerations_health_advisory;
            } else if (!FacilityFacet.filterById(physicalConsiderations,
                    getFacetValueByType(FacetCategory.FacetCategoryTypes.EXPECTANT_MOTHERS)).isEmpty()) {
                description = R.string.physical_considerations_expecting_mother;
            }
        }
        return description;
    }

    private boolean containsAccessibilityDetails() {
        return !getAccessibilityCategories().isEmpty();
    }

    private boolean containsInterests() {
        return !getFacetByCategory(FacetCategory.FacetCategoryTypes.INTERESTS).isEmpty();
    }

    private boolean containsPolicies() {
        return !finderDetailModel.facilityPolicies.isEmpty();
    }

    private boolean shouldShowPhysicalConsiderations() {
        return getPhysicalConsiderationsDescription() != -1;
    }

    /**
     * The day used is the clock's trimmed current calendar. A null from the day filter becomes an
     * empty list instead of being passed on to the type filter.
     */
    public List<Schedule> getScheduleTypeForToday(Schedule.ScheduleType... scheduleType) {
        List<Schedule> schedules = schedulesFilter.filterByDay(
                time.getNowTrimedCalendar().getTime(),
                finderDetailModel.scheduleList);
        Preconditions.checkNotNull(scheduleType);
        // keep only today's schedules of the requested types
        return schedules == null ? Collections.<Schedule>emptyList()
                : schedulesFilter.filterByType(schedules, scheduleType);
    }

    /**
     * Precedence: empty when related areas are hidden and related facilities exist; empty for
     * guest services facilities. Otherwise, with related facilities, the result comes from
     * FinderAdapterUtils.either over the ancestor land, theme park, water park, resort,
     * entertainment venue and an empty string. Without related facilities, the multi-park format
     * is used when the rule has more than one theme park, else the single-park format.
     */
    public String getLocationString() {
        String location = "";

        if (hideRelatedLocationArea && (finderDetailModel.relatedFacilities.size() > 0)) {
            location = "";
        } else {
            FinderItem finderItem = finderDetailModel.finderItem;
            boolean hasRelatedFacilities = !finderDetailModel.relatedFacilities.isEmpty();
            boolean isDGS = finderItem.getFacilityType().getType() == FacilityType.FacilityTypes.GUEST_SERVICES;

            if (isDGS) {
                location = "";
            } else {
                if (hasRelatedFacilities) {
                    location = FinderAdapterUtils.either(new String[]{finderItem.getAncestorLand(),
                            finderItem.getAncestorThemePark(), finderItem.getAncestorWaterPark(),
                            finderItem.getAncestorResort(), finderItem.getAncestorEntertainmentVenue(), ""});
                } else if (facilityLocationRule.themeParks.size() > 1) {
                    location = FacilityLocationRule.getLocationForMultiParks(finderItem, true);
                } else {
                    location = FacilityLocationRule.getLocationForSinglePark(finderItem);
                }

                // Character items append their spot after a comma, so location "Land A" with spot
                // "Spot B" gives "Land A, Spot B"; a null or empty spot adds nothing.
                if (finderItem instanceof CharacterFinderItem) {
                    String charSpot = Strings.isNullOrEmpty(((CharacterFinderItem) finderItem).getCharacterSpot()) ? null : ((CharacterFinderItem) finderItem).getCharacterSpot();

                    if (charSpot != null) {
                        location += ", " + charSpot;
                    }
                }
            }
        }

        return location;
    }

    /**
     * Matches the configured value against facet ids exactly, unlike getFacetByCategory's category
     * filter; a null or empty configured value, or no facets, gives false.
     */
    public boolean isFacilityFacet(FacetCategory.FacetCategoryTypes facetCategoryType) {
        boolean contains = false;
        String facetCategory = getFacetValueByType(facetCategoryType);
        List<FacilityFacet> facets = finderDetailModel.facetList;
        if (!facets.isEmpty() && !Strings.isNullOrEmpty(facetCategory)) {
            for (FacilityFacet facet : facets) {
                if (facetCategory.equals(facet.getFacetId())) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * For example, "1 Main St", no second line, "Town", "ST" and "12345" give "1 Main St\nTown, ST
     * 12345"; a non-empty second line gets its own line after the first. A null address gives an
     * empty string.
     */
    public String getAddress() {
        return finderDetailModel.address != null ? finderDetailModel.address.getFirstLine()
                + (!Strings.isNullOrEmpty(finderDetailModel.address.getSecondLine()) ? "\n" + finderDetailModel.address.getSecondLine() : "")
                + "\n" + finderDetailModel.address.getCity() + ", "
                + finderDetailModel.address.getState() + " " + finderDetailModel.address.getPostalCode() : "";
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Parses an "h:mm a" time such as "2:30 PM" and trims it to hour and minute. It returns, as a
     * string, that time's minute-of-day value minus the current one, so values of 870 and 840 give
     * "30" and a smaller parsed value gives a negative number. Unparseable text is logged and
     * gives null.
     */
    String getTimeToFastPass(String timeString) {
        DateFormat formatter = time.createFormatter("h:mm a");
        Date date;
        try {
            date = formatter.parse(timeString);
            date = time.trimToHourAndMinute(date);
            return String.valueOf(Time.getMinuteOfDay(date.getTime()) - Time.getMinuteOfDay(new Date().getTime()));
        } catch (ParseException e) {
            DLog.e(e, "Unable to parse fast pass time");
        }
        return null;
    }
}
