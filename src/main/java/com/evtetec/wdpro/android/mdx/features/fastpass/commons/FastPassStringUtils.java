package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.service.model.Experience;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.util.Map;

/**
 * Utility class to manipulate string.
 */
public final class FastPassStringUtils {

    public static final String IS_A_NUMBER_REGEX = "[0-9]+";
    public static final char BLANK_SPACE = ' ';
    public static final String EMPTY_STRING = "";

    /**
     * Returns the facility's ancestor land, replaced by the view-area name when the experience has
     * a view area and the map holds its location id. The facility must be in mapFacilities; a
     * missing entry throws NullPointerException.
     */
    public static String getLocationNameByExperience(Map<String, Facility> mapFacilities,
                                                     Map<String, ViewArea> viewAreaMap, Experience experience) {
        String facilityId = experience.getFacilityDbId();
        String areaName;

        Facility facility = mapFacilities.get(facilityId);
        areaName =  facility.getAncestorLand();

        if(experience.hasViewArea() && !CollectionsUtils.isNullOrEmpty(viewAreaMap)) {
            String vaDbId = experience.getLocationDbId();
            if(viewAreaMap.containsKey(vaDbId)){
                areaName = viewAreaMap.get(vaDbId).getName();
            }
        }

        return areaName;
    }

    /**
     * The place line of a FastPass plan row, parts joined by ", ". When the item's first
     * experience gave a land (or a viewing location, passed as land with an empty park), that land
     * and park are shown, e.g. "Tomorrowland, Magic Kingdom Park" or "Viewing Area A". Otherwise
     * the facility's own ancestors are shown: its land and its theme park (or water park,
     * entertainment venue or resort, the first one it has). Empty parts are left out, and the
     * result is "" when there are none. xPass and facilityHashMap are not read; they are kept for
     * the plan row's call.
     */
    public static String getLocationName(String land, String park, Facility facility, XPassItem xPass,
                                         Map<String, Facility> facilityHashMap) {
        if (!Strings.isNullOrEmpty(land)) {
            return Joiner.on(", ").skipNulls().join(land, Strings.emptyToNull(park));
        }
        String area = facility.getAncestorThemePark();
        if (Strings.isNullOrEmpty(area)) {
            area = facility.getAncestorWaterPark();
        }
        if (Strings.isNullOrEmpty(area)) {
            area = facility.getAncestorEntertainmentVenue();
        }
        if (Strings.isNullOrEmpty(area)) {
            area = facility.getAncestorResort();
        }
        return Joiner.on(", ").skipNulls().join(Strings.emptyToNull(facility.getAncestorLand()),
                Strings.emptyToNull(area));
    }

    /**
     * No-op TextWatcher, so a subclass overrides only the callbacks it needs.
     */
    public static class DefaultTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // Not used
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Not used
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Not used
        }
    }
}
