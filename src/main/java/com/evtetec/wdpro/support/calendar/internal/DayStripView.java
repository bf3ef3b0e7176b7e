/*
 * Lays the days from a first to a last day out as one horizontal row of square cells and lets a
 * DayCellBinder style each cell. Nothing shows until setDays stores the first day, the count and
 * the binder. Each cell's day is derived from its position as the first day plus that many days,
 * so the row keeps no list of dates. refresh rebinds every cell with the same binder, and
 * scrollToDay maps a date back to its position.
 */
package com.evtetec.wdpro.support.calendar.internal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.DisneyCalendarUtils;

import java.util.Calendar;

/**
 * The days of a calendar in one scrolling row, for the day mode of the calendar.
 */
public final class DayStripView extends RecyclerView {

    private Calendar firstDay;
    private int dayCount;
    private DayCellBinder binder;
    private final DayAdapter adapter = new DayAdapter();

    public DayStripView(Context context) {
        this(context, null);
    }

    public DayStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }

    /**
     * @param firstDay the first day shown
     * @param lastDay  the last day shown
     * @param binder   styles the day cells
     */
    public void setDays(Calendar firstDay, Calendar lastDay, DayCellBinder binder) {
        this.firstDay = DisneyCalendarUtils.sanitizeTime(firstDay);
        // The +1 counts both ends as shown, so a first and a last day on the same date give one
        // cell.
        this.dayCount = DisneyCalendarUtils.calculateDaysBetween(firstDay, lastDay) + 1;
        this.binder = binder;
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Brings a day into view.
     */
    public void scrollToDay(Calendar date) {
        if (firstDay != null) {
            int position = DisneyCalendarUtils.calculateDaysBetween(firstDay, date);
            // A date before the first day or past the last cell is ignored rather than scrolled
            // to.
            if (!date.before(firstDay) && position < dayCount) {
                scrollToPosition(position);
            }
        }
    }

    private final class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            // The same dimension is used for width and height, so every cell is square.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.calendar_day_cell_height);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The clone keeps add from moving the stored first day; position 3 from the 10th gives
            // the 13th.
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DAY_OF_MONTH, position);
            // Passes true for every cell, since the strip has no filler days from neighbouring
            // months.
            binder.bindDay((TextView) holder.itemView, day, true);
        }

        @Override
        public int getItemCount() {
            // Until setDays is called the list is empty, so onBindViewHolder never reads a null
            // first day or binder.
            return firstDay == null ? 0 : dayCount;
        }
    }
}
