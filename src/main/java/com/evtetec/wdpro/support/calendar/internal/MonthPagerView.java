package com.evtetec.wdpro.support.calendar.internal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.DisneyCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The months of a calendar side by side, one page per month, with the edges of the neighbouring
 * months peeking in. Each page is a month header, a row of day names and the grid of the days,
 * whose cells a {@link DayCellBinder} styles. An optional last page closes the calendar.
 */
public final class MonthPagerView extends PeekingRecyclerView {

    private static final int VIEW_TYPE_MONTH = 0;
    private static final int VIEW_TYPE_END = 1;

    private Calendar firstMonth;
    private int monthCount;
    private Locale locale;
    private String dayHeaderFormat;
    private String monthHeaderFormat;
    private int monthHeaderStyle;
    private int dayHeaderStyle;
    private DayCellBinder binder;
    private View endView;
    private final MonthAdapter adapter = new MonthAdapter();

    public MonthPagerView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public MonthPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    @Override
    public int getPeekDimension() {
        return R.dimen.calendar_month_peek;
    }

    /**
     * @param firstMonth        a day of the first month; its first day of the week starts the rows
     * @param monthCount        the number of months
     * @param locale            the locale of the names
     * @param dayHeaderFormat   date pattern of the day names
     * @param monthHeaderFormat date pattern of the month header
     * @param monthHeaderStyle  text appearance of the month header
     * @param dayHeaderStyle    text appearance of the day names
     * @param binder            styles the day cells
     * @param endView           the page after the last month, or null
     */
    public void setMonths(Calendar firstMonth, int monthCount, Locale locale, String dayHeaderFormat,
            String monthHeaderFormat, int monthHeaderStyle, int dayHeaderStyle, DayCellBinder binder, View endView) {
        this.firstMonth = firstMonth;
        this.monthCount = monthCount;
        this.locale = locale;
        this.dayHeaderFormat = dayHeaderFormat;
        this.monthHeaderFormat = monthHeaderFormat;
        this.monthHeaderStyle = monthHeaderStyle;
        this.dayHeaderStyle = dayHeaderStyle;
        this.binder = binder;
        this.endView = endView;
        adapter.notifyDataSetChanged();
    }

    /**
     * Styles every shown day again.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Brings the month of a date into view.
     */
    public void scrollToMonthOf(Calendar date) {
        if (firstMonth == null) {
            return;
        }
        Calendar first = DisneyCalendarUtils.sanitizeTime(firstMonth);
        first.set(Calendar.DAY_OF_MONTH, 1);
        if (date.before(first)) {
            return;
        }
        int position = MonthModel.getMonthsSinceDate(first, date);
        if (position < monthCount) {
            scrollToPosition(position);
        }
    }

    private Calendar monthAt(int position) {
        Calendar month = (Calendar) firstMonth.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    private final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < monthCount ? VIEW_TYPE_MONTH : VIEW_TYPE_END;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page;
            if (viewType == VIEW_TYPE_END) {
                if (endView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) endView.getParent()).removeView(endView);
                }
                page = endView;
            } else {
                page = createMonthPage(parent.getContext());
            }
            page.setLayoutParams(new RecyclerView.LayoutParams(getMarginLayoutParams(parent.getWidth() > 0
                    ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT)));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_MONTH) {
                bindMonthPage((LinearLayout) holder.itemView, monthAt(position));
            }
        }

        @Override
        public int getItemCount() {
            return firstMonth == null ? 0 : monthCount + (endView != null ? 1 : 0);
        }
    }

    private LinearLayout createMonthPage(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        page.addView(header);
        // A row of day names, then six rows of days.
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < MonthModel.DAYS_IN_A_WEEK; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                int height = row == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : getResources().getDimensionPixelSize(R.dimen.calendar_day_cell_height);
                line.addView(cell, new LinearLayout.LayoutParams(0, height, 1f));
            }
            page.addView(line);
        }
        return page;
    }

    private void bindMonthPage(LinearLayout page, Calendar month) {
        MonthModel model = new MonthModel(month);
        TextView header = (TextView) page.getChildAt(0);
        header.setTextAppearance(getContext(), monthHeaderStyle);
        SimpleDateFormat headerFormatter = new SimpleDateFormat(monthHeaderFormat, locale);
        headerFormatter.setTimeZone(month.getTimeZone());
        header.setText(headerFormatter.format(month.getTime()));

        String[] dayNames = new String[MonthModel.DAYS_IN_A_WEEK];
        model.loadDayHeaders(dayNames, dayHeaderFormat, locale);
        LinearLayout namesRow = (LinearLayout) page.getChildAt(1);
        for (int column = 0; column < MonthModel.DAYS_IN_A_WEEK; column++) {
            TextView name = (TextView) namesRow.getChildAt(column);
            name.setTextAppearance(getContext(), dayHeaderStyle);
            name.setText(dayNames[column]);
            name.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        // The grid starts on the first day of the week on or before the 1st.
        Calendar day = (Calendar) model.firstDayOfMonth.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + MonthModel.DAYS_IN_A_WEEK)
                % MonthModel.DAYS_IN_A_WEEK;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int row = 2; row < page.getChildCount(); row++) {
            LinearLayout line = (LinearLayout) page.getChildAt(row);
            for (int column = 0; column < MonthModel.DAYS_IN_A_WEEK; column++) {
                TextView cell = (TextView) line.getChildAt(column);
                boolean inMonth = !model.isDateFromPreviousMonth(day) && !model.isDateFromNextMonth(day);
                binder.bindDay(cell, (Calendar) day.clone(), inMonth);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
