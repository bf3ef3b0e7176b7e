package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.service.model.Experience;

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
