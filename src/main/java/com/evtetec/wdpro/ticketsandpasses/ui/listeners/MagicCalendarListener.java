/*
 * Sets up a MagicCalendar with an adapter covering a fixed run of 40 days, and receives its
 * selection and state callbacks. The constructor stores the context, time zone and calendar, then
 * calls init. init builds the day list from the current time, creates the nested adapter and
 * installs it on the calendar. The adapter is an inner class, so it can create each cell with the
 * listener's context.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.widget.MagicCalendar;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class MagicCalendarListener implements MagicCalendar.OnSelectionListener {

    public MagicCalendar magicCalendar;
    Context context;
    /**
     * Day count handed to DateInfo.getDatePeriod; changing it changes how many dates the adapter
     * holds.
     */
    private final int NUMBER_OF_DAYS = 40;
    public CalendarAdapterTicketsAndPasses calendarAdapter;
    private TimeZone timeZone;

    public MagicCalendarListener(Context context, TimeZone timeZone, MagicCalendar magicCalendar) {
        this.magicCalendar = magicCalendar;
        this.context = context;
        this.timeZone = timeZone;
        // init must run after the assignments above, because it reads timeZone and magicCalendar,
        // and the adapter's cells later read context.
        init();
    }

    @Override
    public void onSelect(Date date) {

    }

    public void init() {

        // Setting up the visit Day date range to 40 days
        Time calTime = new Time(timeZone);
        List<MagicCalendar.DateInfo> datesList =
                MagicCalendar.DateInfo.getDatePeriod(NUMBER_OF_DAYS, calTime);

        calendarAdapter = new CalendarAdapterTicketsAndPasses(datesList, context);
        magicCalendar.setAdapter(calendarAdapter);

        // Calendar days will be grayed out upon load.
        calendarAdapter.isFilterApplied = true;
    }

    /**
     * Use {@code CalendarAdapterTicketsAndPasses} to adapt to a CustomCalendarCell
     *
     */
    public final class CalendarAdapterTicketsAndPasses extends MagicCalendar.CalendarAdapter {

        /**
         * Ignores viewType, so every position gets the same CustomCalendarCell holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return createCalendarCellViewHolder();
        }

        /**
         * Constructor
         *
         * @param datesList dates to be present on the calendar
         */
        public CalendarAdapterTicketsAndPasses(List<MagicCalendar.DateInfo> datesList, Context ctx) {
            super(datesList, ctx);
        }

        /**
         * Return a CustomCalendarCell.
         *
         */
        public MagicCalendar.CalendarViewHolder createCalendarCellViewHolder() {

            // Reads context from the enclosing listener, so an adapter can only exist through a
            // MagicCalendarListener instance.
            MagicCalendar.CustomCalendarCell view = new MagicCalendar.CustomCalendarCell(MagicCalendarListener.this.context);
            return new MagicCalendar.CalendarViewHolder(view);
        }

    }

    @Override
    public void onCalendarStateChange(MagicCalendar.MagicCalendarState magicCalendarState) {

    }

}
