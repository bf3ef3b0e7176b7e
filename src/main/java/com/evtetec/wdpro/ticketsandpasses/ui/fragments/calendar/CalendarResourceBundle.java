package com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar;

import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Set;

/**
 * Bundle of resources for days with a specific {@link VisitDayName}, to be used in the code for
 * setting the Visit Day Calendar View and legends according to the specific visit date.
 * 
 */
public final class CalendarResourceBundle {

    /**
     * Resource bundle for a specific {@link VisitDayName}.
     */
    public static final class ResourceBundle {
        public final int legendDrawableId;
        public final int calendarDrawableId;
        public final int fontStyleId;

        public ResourceBundle(int legendDrawableId, int calendarDrawableId, int fontStyleId){
            this.legendDrawableId = legendDrawableId;
            this.calendarDrawableId = calendarDrawableId;
            this.fontStyleId = fontStyleId;
        }
    }

    /**
     * Holds one entry for every VisitDayName, which the static block checks when the class loads.
     */
    private static final EnumMap<VisitDayName, ResourceBundle> VISIT_DAY_TO_RESOURCE_ID_MAP;

    static{
        EnumMap<VisitDayName, ResourceBundle> visitDayMap = Maps.newEnumMap(VisitDayName.class);
        // Adding a constant to VisitDayName requires a matching put here, or the check below
        // fails.
        visitDayMap.put(VisitDayName.BLOCKED_OUT, new ResourceBundle(
                R.drawable.blocked_out_legend,
                R.drawable.blocked_out_day_non_selected_params,
                R.style.Avenir_Roman_B2_W));
        visitDayMap.put(VisitDayName.GOOD_TO_GO, new ResourceBundle(
                R.drawable.good_to_go_legend,
                R.drawable.good_to_go_day_non_selected_params,
                R.style.Avenir_Roman_B2_W));

        // Verify that all the enum values are mapped
        Set<VisitDayName> allEnums = EnumSet.allOf(VisitDayName.class);
        // EnumMap keys are distinct, so a size match means every constant is mapped.
        int numMappedEnums = visitDayMap.size();
        if (allEnums.size() != numMappedEnums) {
            // Thrown from a static initializer, so the class fails to load and any later use of it
            // fails too.
            throw new IllegalStateException("Not all values of enum " + VisitDayName.class.getSimpleName() +
                    " placed in map");
        }

        VISIT_DAY_TO_RESOURCE_ID_MAP = visitDayMap;
    }

    /**
     * bundle of resources
     */
    public final ResourceBundle resourceBundle;

    /**
     * text to be displayed for the given {@link VisitDayName}
     */
    public final String nameText;

    /**
     * Constructor
     *
     * @param visitDayName name of visit day
     * @param nameText     text to be displayed for the given {@link VisitDayName}
     */
    public CalendarResourceBundle(VisitDayName visitDayName, String nameText) {
        // Only nameText is checked. A null visitDayName reaches EnumMap.get, which returns null
        // and leaves resourceBundle null.
        Preconditions.checkNotNull(nameText, "nameText == null");

        this.resourceBundle = VISIT_DAY_TO_RESOURCE_ID_MAP.get(visitDayName);
        this.nameText = nameText;

    }
}
