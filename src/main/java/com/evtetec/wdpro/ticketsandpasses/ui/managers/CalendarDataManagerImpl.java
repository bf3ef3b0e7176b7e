/*
 * Turns per-key lists of blockout date strings into runs of consecutive days (DateRange) and
 * parses per-key end dates. Both results are kept in maps that getCalendarDataInstance wraps in a
 * new CalendarData on each call. Dates before today, at midnight as given by Time, are dropped.
 * The maps last across calls: keys are overwritten, never removed.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.util.Log;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <b>Description: </b> Implementation class for CalendarDataManager.
 */

@Singleton
public class CalendarDataManagerImpl implements CalendarDataManager {

    private static final String TAG = CalendarDataManagerImpl.class.getSimpleName();
    /**
     * Keyed like the input map. Each value is the list of consecutive-day ranges for that key, and
     * may be empty.
     */
    private Map<String, List<DateRange>> blockoutDatesMap = Maps.newHashMap();
    private Map<String, Calendar> blockoutEndDatesMap = Maps.newHashMap();
    private Time time;

    @Inject
    public CalendarDataManagerImpl(Time time) {
        this.time = time;
    }

    @Override
    public final CalendarData getCalendarDataInstance() {
        return new CalendarData(blockoutDatesMap, blockoutEndDatesMap);
    }

    /**
     * Throws NullPointerException when either map is null. A ParseException for one key skips only
     * that key and leaves its previous entry in place.
     */
    @Override
    public final void calculateBlockoutDateRanges(final Map<String, List<String>> blockoutDates,
                                            final Map<String, String> blockoutEndDates) {
        if (!blockoutDates.isEmpty()) {

            for (Map.Entry<String, List<String>> blockoutDate : blockoutDates.entrySet()) {
                try {
                    List<String> consecutiveDate = blockoutDate.getValue();
                    List<DateRange> dateRange = new ArrayList<>();
                    // Today at midnight
                    final Calendar today = time.getNowTrimedCalendar();

                    List<Calendar> dateList = new ArrayList<>();
                    SimpleDateFormat format = time.createFormatter("yyyy-MM-dd");

                    // A null list still stores an empty range list for the key below.
                    if (consecutiveDate != null) {
                        for (String s : consecutiveDate) {
                            Calendar day = time.getNowTrimedCalendar();
                            // Expects "yyyy-MM-dd". One bad string aborts the whole key.
                            day.setTime(format.parse(s));
                            //Don't include blackout dates before today
                            if (!day.before(today)) {
                                dateList.add(day);
                            }
                        }
                    }
                    // Assumes the dates are in ascending order. Range building relies on each next
                    // date being the same day as, or later than, the one before.
                    if (!dateList.isEmpty()) {
                        // calculate range of dates
                        Calendar rightLimit = time.getNowTrimedCalendar();
                        rightLimit.add(Calendar.MONTH, 12);

                        Calendar firstDateInList = time.getNowTrimedCalendar();
                        firstDateInList.setTime(dateList.get(0).getTime());

                        Calendar c = time.getNowTrimedCalendar();
                        c.setTime(firstDateInList.getTime());
                        Calendar lastDateInList = dateList.get(dateList.size() - 1);

                        // c holds the day expected next. For days 2, 3, 5: 2 and 3 match, and c
                        // moves on to 4. 5 does not match, so c goes back to 3, [2,3] is added,
                        // and a new run starts at 5. Because 5 is the last date, [5,5] is added
                        // and the loop stops.
                        for (Calendar date : dateList) {
                            if (c.compareTo(date) != 0) {
                                //Sets the blockoutEndDate for the previous date range being iterated
                                c.add(Calendar.DAY_OF_MONTH, -1);
                                dateRange.add(new DateRange(firstDateInList, c));
                                //Resets the current blockoutEndDate and firstDateInList for next date range from the list of the dates
                                firstDateInList = time.getNowTrimedCalendar();
                                firstDateInList.setTime(date.getTime());
                                c = date;
                            }
                            if (date.compareTo(lastDateInList) == 0) {
                                dateRange.add(new DateRange(firstDateInList, c));
                                break;
                            }
                            c.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                    // Replaces any earlier ranges for this key, even with an empty list.
                    blockoutDatesMap.put(blockoutDate.getKey(), dateRange);
                } catch (ParseException pe) {
                    Log.e("ParseException", pe.getMessage());
                }
            }
        }

        // An end date is kept only if it is today or later. A past value does not remove an older
        // entry for the same key.
        if (!blockoutEndDates.isEmpty())
            for (Map.Entry<String, String> endDate : blockoutEndDates.entrySet()) {
                try {
                    SimpleDateFormat format = time.createFormatter("yyyy-MM-dd");
                    Calendar endDateTime = time.getNowTrimedCalendar();
                    endDateTime.setTime(format.parse(endDate.getValue()));
                    Calendar today = time.getNowTrimedCalendar();
                    if (!endDateTime.before(today)) {
                        blockoutEndDatesMap.put(endDate.getKey(), endDateTime);
                    }
                } catch (ParseException e) {
                    DLog.d(e, TAG, "Error parsing blockout end dates");
                }
            }
    }
}
