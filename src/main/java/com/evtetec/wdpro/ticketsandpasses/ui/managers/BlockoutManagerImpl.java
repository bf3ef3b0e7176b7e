/*
 * Keeps annual-pass blockout data per calendar id and turns it into display parameters for a month
 * calendar. updateAnnualPassBlockOutMap maps each supported BlockoutCalendar entitlement to a
 * schedule type, loads its blocked dates through AnnualPassBlockoutManager and stores them by
 * calendar id. getVisitToCalendarResourceMap builds the good-to-go and blocked-out resource
 * bundles. getAnnualPassBlockOutDayParamsMap then uses those bundles to mark a 180-day window as
 * good to go and to overwrite the blocked days. Call order matters: the resource map must exist
 * before the day-params map is built, and both master maps are returned as the fields themselves.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Schedule.ScheduleType;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar.CalendarResourceBundle;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.calendar.VisitDayName;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.FilterParkHours;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class BlockoutManagerImpl implements BlockoutManager {


    /**
     * Display texts passed as nameText when getVisitToCalendarResourceMap builds the two bundles.
     */
    private static final String VISIT_DAY_NAME_GOOD_TO_GO = "Good to Go!";
    private static final String VISIT_DAY_NAME_BLOCK_OUT = "Blocked Out";

    /**
     * Maps each calendar id to its per-day DayParams. Every getAnnualPassBlockOutDayParamsMap call
     * rebuilds each key, and keys are only added or replaced, never removed.
     */
    private Map<String, Map<CalendarInfo, DayParams>> masterAnnualPassBlockOutDayParamsMap;
    /**
     * Maps each calendar id to the blocked dates from the last successful load for that id; a
     * later load for the same id replaces the list.
     */
    private Map<String, List<Date>> masterAnnualPassBlockOutDateMap;

    private AnnualPassBlockoutManager annualPassBlockoutManager;
    private Time time;

    /**
     * Serves both as the look-ahead given to loadBlockoutDates and as the length of the good-to-go
     * window, so changing it changes both together.
     */
    private int numberOfDays = 180;
    /**
     * Null until getVisitToCalendarResourceMap runs; each call of that method replaces it with a
     * fresh map.
     */
    private Map<VisitDayName, CalendarResourceBundle> visitToCalendarResourceMap;

    @Inject
    public BlockoutManagerImpl(AnnualPassBlockoutManager annualPassBlockoutManager, Time time) {
        this.annualPassBlockoutManager = annualPassBlockoutManager;
        this.time = time;

        // Both maps start empty, so the getters return a usable map before any update.
        masterAnnualPassBlockOutDateMap = Maps.newHashMap();
        masterAnnualPassBlockOutDayParamsMap = Maps.newHashMap();
    }

    /**
     * This method updates the master blockout date map by using calendar IDs as keys and a list of blocked out dates
     * as values
     *
     * @param passEntitlements
     */
    @Override
    public void updateAnnualPassBlockOutMap(List<Entitlement> passEntitlements) {
        // The list must not be null, since the enhanced for loop would throw NullPointerException.
        for (Entitlement e : passEntitlements) {
            if (e instanceof BlockoutCalendar) {
                try {
                    BlockoutCalendar blockoutCalendar = (BlockoutCalendar) e;
                    // Only SCHEDULE_DAO calendars are loaded here; other fetch types leave the map
                    // untouched for their id.
                    if (blockoutCalendar.getFetchType().equals(BlockoutCalendar.FetchType.SCHEDULE_DAO)) {

                        // Throws IllegalArgumentException for a null or unknown calendar id; the
                        // catch below logs it and skips only this entitlement.
                        FilterParkHours value = FilterParkHours.getAssociateFilterParkHourValue(
                                blockoutCalendar.getCalendarId());

                        if (value == null) {
                            throw new NullPointerException(
                                    "null FilterParkHours passType found in DLREntitlementsManagerImpl");
                        }
                        ScheduleType filterParkHoursScheduleType;
                        // Translates the pass category into the schedule type whose blockout dates
                        // are wanted; UNKNOWN_PASS has no case of its own and takes the default,
                        // UNKNOWN.
                        switch (value) {
                            case SOCAL:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_SOCAL;
                                break;
                            case SOCAL_SELECT:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_SOCAL_SELECT;
                                break;
                            case DELUXE:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_DELUXE;
                                break;
                            case PREMIER:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_PREMIERE;
                                break;
                            case SIGNATURE:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_SIGNATURE;
                                break;
                            case SIGNATURE_PLUS:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_SIGNATURE_PLUS;
                                break;
                            case PLATINUM:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_PLATINUM;
                                break;
                            case AFT4NEW:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_EPCOT_AFTER_FOUR;
                                break;
                            case SILVER:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_SILVER;
                                break;
                            case PLATPLUS:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_PLATINUM_PLUS;
                                break;
                            case GOLD:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_GOLD;
                                break;
                            case WEEKDAY_SELECT:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_WEEKDAY_SELECT;
                                break;
                            case WATER_PARK:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_WATER_PARKS;
                                break;
                            case WATER_PARK_AFTER_TWO:
                                filterParkHoursScheduleType = ScheduleType.BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO;
                                break;
                            default:
                                filterParkHoursScheduleType = ScheduleType.UNKNOWN;
                                break;
                        }

                        // Passes numberOfDays (180) as the day count, matching the window that
                        // getAnnualPassBlockOutDayParamsMap fills later.
                        List<Date> blockedOutDateList = annualPassBlockoutManager.loadBlockoutDates(
                                filterParkHoursScheduleType, numberOfDays);
                        // Keyed by the raw calendar id, not by the category, so two ids that both
                        // map to GOLD, such as "MDX_AnnualPass_NWF02" and "MDX_AnnualPass_NWF12",
                        // get separate entries.
                        masterAnnualPassBlockOutDateMap.put(blockoutCalendar.getCalendarId(), blockedOutDateList);
                    }
                } catch (IllegalArgumentException ex) {
                    // Only IllegalArgumentException is caught here. Any other failure in this
                    // block, including one from loadBlockoutDates, leaves the whole method, and
                    // the entries already stored stay.
                    DLog.e("Found unsupported pass type!");
                }
            }
        }
    }

    /**
     * Returns master blockout date map to check against the blockout dates
     * @return Map<String, List<Date>>
     */
    @Override
    public Map<String, List<Date>> getAnnualPassBlockOutDateMap() {
        return masterAnnualPassBlockOutDateMap;
    }

    /**
     * This method will return a map that contains the calendar id and the CalendarInfo with DayParams
     * to be passed for the cells of the calendar.
     * @return Map<String, Map<CalendarInfo, DayParams>>
     */
    @Override
    public Map<String, Map<CalendarInfo, DayParams>> getAnnualPassBlockOutDayParamsMap() {
        // Precondition: getVisitToCalendarResourceMap must have run first, or the lookups below
        // throw NullPointerException as soon as the date map has an entry. With an empty date map
        // the loop body never runs.
        for (Map.Entry<String, List<Date>> entry : masterAnnualPassBlockOutDateMap.entrySet()) {
            List<Date> values = entry.getValue();
            Map<CalendarInfo, DayParams> calendarInfoListMap = Maps.newHashMap();

            CalendarResourceBundle toGoBundle = visitToCalendarResourceMap.get(VisitDayName.GOOD_TO_GO);
            CalendarResourceBundle calendarResourceBundle = visitToCalendarResourceMap.get(VisitDayName.BLOCKED_OUT);

            // The same two DayParams objects are shared by every day of this calendar id, with
            // fontStyleId passed as both the second and the third argument.
            DayParams toGoParams = new DayParams(
                    toGoBundle.resourceBundle.calendarDrawableId,
                    toGoBundle.resourceBundle.fontStyleId,
                    toGoBundle.resourceBundle.fontStyleId);
            DayParams blockedOutParams = new DayParams(
                    calendarResourceBundle.resourceBundle.calendarDrawableId,
                    calendarResourceBundle.resourceBundle.fontStyleId,
                    calendarResourceBundle.resourceBundle.fontStyleId);

            // fill up all next 180 days as good to go
            for (int i = 0; i < numberOfDays; i++) {
                // Day i is the current moment plus i days in the configured time zone: i = 0 is
                // today and i = 179 is 179 days ahead, giving 180 entries when each CalendarInfo
                // key differs.
                final Calendar nextDate = Calendar.getInstance(time.timezone);
                nextDate.add(Calendar.DATE, i);
                final CalendarInfo nextCalendarInfo = new CalendarInfo(nextDate);
                calendarInfoListMap.put(nextCalendarInfo, toGoParams);
            }
            // then mark the blocked out dates
            if (values != null) {
                List<Calendar> blockedOutCalendarDatesList = new ArrayList<>();
                for (Date date : values) {
                    // Built in the same time zone as the window keys, so a blocked day yields a
                    // CalendarInfo that can be compared with them.
                    final Calendar dateParsedCal = Calendar.getInstance(time.timezone);
                    dateParsedCal.setTimeInMillis(date.getTime());
                    blockedOutCalendarDatesList.add(dateParsedCal);
                }
                for (Calendar day : blockedOutCalendarDatesList) {
                    // When the key equals one from the window, put replaces its good-to-go params.
                    // A blocked date outside the window, for example one 200 days ahead, adds a
                    // new entry instead.
                    calendarInfoListMap.put(new CalendarInfo(day), blockedOutParams);
                }
            }

            // Replaces the map built for this id on an earlier call.
            masterAnnualPassBlockOutDayParamsMap.put(entry.getKey(), calendarInfoListMap);
        }
        return masterAnnualPassBlockOutDayParamsMap;
    }

    /**
     * This map contains each day name with the specific resources/images and texts needed to be loaded to the legend
     * at the bottom of the screen and for the calendar day cells.
     * @return Map<VisitDayName, CalendarResourceBundle>
     */
    @Override
    public Map<VisitDayName, CalendarResourceBundle> getVisitToCalendarResourceMap() {

        // Builds a new map on each call, so getAnnualPassBlockOutDayParamsMap reads the bundles
        // from the latest call.
        visitToCalendarResourceMap = Maps.newHashMap();
        visitToCalendarResourceMap.put(VisitDayName.BLOCKED_OUT, new CalendarResourceBundle(VisitDayName.BLOCKED_OUT,
                VISIT_DAY_NAME_BLOCK_OUT));
        visitToCalendarResourceMap.put(VisitDayName.GOOD_TO_GO, new CalendarResourceBundle(VisitDayName.GOOD_TO_GO,
                VISIT_DAY_NAME_GOOD_TO_GO));

        return visitToCalendarResourceMap;
    }
}
