/*
 * Builds a display model for one FastPass-style itinerary entry from an XPassItem and a facility
 * lookup map, and reports a fixed adapter view type. The static create method works out the
 * location text, the short-format start and end times, the guest count, and two flags that say
 * whether the pass spans several experiences or several parks. It returns null when the item's
 * facility id is not in the map, so callers must drop null results. All fields are final and set
 * once in the private constructor.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.facility.model.Facility;

import java.util.Map;

public final class FastPassUserPlan extends UserPlan {

    public static final int VIEW_TYPE = 10017;

    public final String startTime;
    public final String endTime;
    public final Facility.FacilityDataType type;
    public final int guestsNumber;
    public final boolean das;
    public final boolean multipleExperienceForNsfp;
    public final boolean multipleParkForNsfp;

    private FastPassUserPlan(final String name, final String location, final String startTime, final String endTime,
                             final boolean das, final int guestsNumber, final Facility.FacilityDataType type,
                             final boolean multipleExperienceForNsfp, final boolean multipleParkForNsfp) {
        // The time slot passed to the base class is null, because this plan keeps its formatted
        // start and end times in its own fields.
        super(name, location, null);
        this.das = das;
        this.guestsNumber = guestsNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.multipleExperienceForNsfp = multipleExperienceForNsfp;
        this.multipleParkForNsfp = multipleParkForNsfp;
    }

    public static FastPassUserPlan create(final XPassItem xPass, final Map<String, Facility> facilityHashMap) {
        String park = "";
        String land = "";
        boolean multipleExperienceForNsfp = false;
        boolean multipleParkForNsfp = false;

        // With no experiences, park and land stay empty strings and both flags stay false.
        if (!CollectionsUtils.isNullOrEmpty(xPass.getExperiences())) {
            multipleExperienceForNsfp = xPass.getExperiences().size() > 1;
            // True only when there are at least two parks for non-FP experiences; a null or empty
            // list gives false.
            multipleParkForNsfp = !CollectionsUtils.isNullOrEmpty(xPass.getParksForNonFPExperiences()) && xPass.getParksForNonFPExperiences().size() > 1;

            // Only the first experience supplies the location. A viewing location takes
            // precedence, and in that case park stays empty.
            XPassItem.Experience experienceEvent = xPass.getExperiences().get(0);
            if (!TextUtils.isEmpty(experienceEvent.getViewingLocation())) {
                land = experienceEvent.getViewingLocation();
            } else {
                land = experienceEvent.getLand();
                park = experienceEvent.getPark();
            }
        }

        // The start date is formatted without a null check, while a missing end date simply leaves
        // endTime null.
        final String startTime = TimeUtility.getShortTimeFormatter().format(xPass.getStartDateTime());
        final String endTime = xPass.getEndDateTime() != null ? TimeUtility.getShortTimeFormatter().format(xPass.getEndDateTime()) : null;
        final Facility facility = facilityHashMap.get(xPass.getFacilityId());
        // Example: three experiences in one park named "X" give the location "X". Any other case
        // goes through FastPassStringUtils.getLocationName. A null guest list counts as 0 guests.
        return facility != null ? new FastPassUserPlan(
                xPass.getName(),
                multipleExperienceForNsfp && !multipleParkForNsfp && !TextUtils.isEmpty(park) ? park :
                        FastPassStringUtils.getLocationName(land, park, facility, xPass, facilityHashMap),
                startTime,
                endTime,
                xPass.isDAS(),
                xPass.getGuests() != null ? xPass.getGuests().size() : 0,
                facility.getType(),
                multipleExperienceForNsfp,
                multipleParkForNsfp) : null;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
