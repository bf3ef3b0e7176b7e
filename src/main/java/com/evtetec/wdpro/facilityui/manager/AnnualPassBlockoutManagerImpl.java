/*
 * Builds lists of blocked-out dates for an annual pass from two sources. loadBlockoutDates walks
 * forward one day at a time from the trimmed current day. For each day it queries the schedules
 * repository with a yyyy-MM-dd key and keeps the day if it has a schedule of the requested type.
 * fetchBlockoutDates reads the blockout ranges of the filter's type from the blockouts repository
 * and keeps those that overlap a window from yesterday to numberOfDays ahead. It returns their
 * start dates wrapped in an event. Neither method keeps state between calls; they share only the
 * injected repositories and time source.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.Blockout;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

public final class AnnualPassBlockoutManagerImpl implements AnnualPassBlockoutManager {
    private Context context;
    private BlockoutsRepository blockoutsRepository;
    private SchedulesRepository schedulesRepository;
    private Time time;

    @Inject
    public AnnualPassBlockoutManagerImpl(Context context, BlockoutsRepository blockoutsRepository,
            SchedulesRepository schedulesRepository, Time time) {
        this.context = context;
        this.blockoutsRepository = blockoutsRepository;
        this.schedulesRepository = schedulesRepository;
        this.time = time;
    }

    @Override
    public List<Date> loadBlockoutDates(Schedule.ScheduleType scheduleType, int numberOfDays) {
        List<Date> blockedOutDates = new ArrayList<>();
        // Days are passed to the schedules repository as yyyy-MM-dd text, not as Date values.
        DateFormat formatter = time.createFormatter("yyyy-MM-dd");
        // The same Calendar is advanced in place on each pass, and each getTime() call returns a
        // new Date, so earlier entries in the list are not shifted.
        Calendar day = time.getNowTrimedCalendar();
        // One look-up per day, from today on: a day counts when one of its schedules has the type.
        for (int i = 0; i < numberOfDays; i++) {
            Result<Schedule> schedules = schedulesRepository.findByScheduleDate(formatter.format(day.getTime()));
            schedules.load();
            for (Schedule schedule : schedules) {
                if (schedule.getType() == scheduleType) {
                    blockedOutDates.add(day.getTime());
                    // Stopping at the first match keeps a day with several schedules of the type
                    // from being added more than once.
                    break;
                }
            }
            // Example: numberOfDays 3 checks today, tomorrow and the day after; zero or a negative
            // count returns an empty list.
            day.add(Calendar.DATE, 1);
        }
        return blockedOutDates;
    }

    @Override
    public BlockoutDatesEvent fetchBlockoutDates(ParkHoursHeader.Filter filter, int numberOfDays) {
        // A null filter, or a filter with no blockout type, gives an empty result and no
        // repository query.
        Blockout.BlockoutType blockoutType = null;
        if(filter != null) {
            blockoutType = filter.getBlockoutType();
        }
        final BlockoutDatesEvent event = new BlockoutDatesEvent();
        Collection<Date> datesCollection;
        if (blockoutType == null) {
            datesCollection = new ArrayList<>();
        } else {
            // The window end is now plus numberOfDays and is not trimmed, so it keeps the current
            // time of day.
            GregorianCalendar maxDate = new GregorianCalendar();
            maxDate.add(Calendar.DAY_OF_MONTH, numberOfDays);
            final Date afterDate = maxDate.getTime();
            // The window start is one day before now, also with the current time of day.
            final Calendar beforeDate = Calendar.getInstance();
            beforeDate.add(Calendar.DAY_OF_MONTH, -1);
            Collection<Blockout> blockouts = blockoutsRepository.getBlockoutByType(blockoutType);
            datesCollection = FluentIterable.from(blockouts)
                    .filter(new Predicate<Blockout>() {
                        @Override
                        public boolean apply(Blockout input) {
                            // A blockout is kept unless it starts after the window end or ends
                            // before the window start. Example: with a window from yesterday to 30
                            // days out, a range that began last month and ends tomorrow is kept.
                            return !(input.getStartDate().after(afterDate) || input.getEndDate().before(beforeDate.getTime()));
                        }
                    })
                    .transform(new Function<Blockout, Date>() {
                        @Override
                        public Date apply(Blockout blockout) {
                            // Only the start date is reported, so a blockout lasting several days
                            // yields one date, not one per day it covers.
                            return blockout.getStartDate();
                        }
                    })
                    .toList();
        }
        // The result is an immutable list when it comes from the filter and a new mutable empty
        // list otherwise.
        event.setResult(datesCollection);
        return event;
    }
}
