/*
 * Shows a calendar whose contents all come from configure(), which must run first: before it,
 * setSelectedDate, onDataSetChange and header taps do nothing. configure normalizes the start and
 * end dates, asks the category adapter for each category's date ranges, and hands a month pager
 * and a day strip the same cell binder. Both views call bindDayCell for every cell, and that is
 * where each date's category, style, background, spoken description and tap handling are worked
 * out. A tap on a selectable date goes through onDayTapped, which lets the listener accept or
 * refuse it, then refreshes both views and the date header. When the adapter's data changes,
 * onDataSetChange reloads the ranges and drops a selection that can no longer be picked.
 */
package com.evtetec.wdpro.support.calendar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.wdpro.support.calendar.internal.DayCellBinder;
import com.evtetec.wdpro.support.calendar.internal.DayStripView;
import com.evtetec.wdpro.support.calendar.internal.MonthPagerView;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar of the app. A {@link CalendarConfiguration} gives its range of dates, its texts and
 * its categories of dates; the {@link CalendarCategoryAdapter} of the configuration tells which
 * dates fall in which category. A date takes the style of the first category of the list that holds
 * it, else of the default category; only dates of a selectable category can be picked. The
 * calendar shows months side by side, or, in day mode, a row of days; in toggle mode a tap on the
 * header switches between the two. Its first child is its header ({@code R.id.calendar_header}).
 */
public class DisneyCalendarView extends LinearLayout implements CalendarCategoryAdapter.DataObserver {

    /**
     * Told what happens to the selection.
     */
    public interface OnDateSelectedListener {
        /**
         * A selectable date was picked.
         *
         * @param date                the date, at midnight
         * @param categoryInformation the category of the date
         * @return true to keep the date selected, false to refuse it
         */
        boolean onDateSelected(Calendar date, CalendarCategoryInformation categoryInformation);

        /**
         * A date that cannot be picked was tapped.
         */
        void onNonSelectableDateTapped();

        /**
         * The selected date is no longer selected (it became unselectable, or null was selected).
         */
        void onSelectionCleared();
    }

    /**
     * Without an end date, the calendar shows a year.
     */
    private static final int DEFAULT_MONTHS = 12;
    /**
     * Day-name pattern handed to the month pager for its row of weekday headers.
     */
    private static final String DAY_NAME_FORMAT = "EEEEE";

    private final LinearLayout header;
    private final TextView mainHeaderView;
    private final TextView dateHeaderView;
    private final MonthPagerView monthPager;
    private final DayStripView dayStrip;
    private final LinearLayout legend;

    private CalendarConfiguration configuration;
    private CalendarCategoryAdapter categoryAdapter;
    private OnDateSelectedListener onDateSelectedListener;
    /**
     * Filled by loadCategoryRanges, so cells are not built by calling the adapter. Each listed
     * category maps to a non-null list, which may be empty.
     */
    private final Map<CalendarCategory, List<DateRange>> rangesByCategory = new HashMap<>();
    /**
     * Both bounds are inclusive in categoryOf; dates outside them get no category and are drawn
     * disabled.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Null when nothing is selected. It is compared with isTheSameDay, so the time of day does not
     * matter.
     */
    private Calendar selectedDate;
    /**
     * True shows the day strip; false shows the month pager.
     */
    private boolean dayMode;
    /**
     * Rebuilt by configure from the configuration's format ids, locale and time zone.
     */
    private SimpleDateFormat dayFormatter;
    private SimpleDateFormat accessibleDateFormatter;

    /**
     * One binder shared by the month pager and the day strip, so a date looks and acts the same in
     * both modes.
     */
    private final DayCellBinder dayCellBinder = new DayCellBinder() {
        @Override
        public void bindDay(TextView cell, Calendar date, boolean inShownMonth) {
            bindDayCell(cell, date, inShownMonth);
        }
    };

    public DisneyCalendarView(Context context) {
        this(context, null);
    }

    public DisneyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Built in code and given an id, so others can find the header as the first child.
        header = new LinearLayout(context);
        header.setId(R.id.calendar_header);
        header.setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.calendar_header_padding);
        header.setPadding(padding, padding, padding, padding);
        mainHeaderView = new TextView(context);
        // Stays hidden until configure gives it a label or turns it on.
        mainHeaderView.setVisibility(GONE);
        header.addView(mainHeaderView);
        dateHeaderView = new TextView(context);
        header.addView(dateHeaderView);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        monthPager = new MonthPagerView(context);
        addView(monthPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dayStrip = new DayStripView(context);
        // Hidden until showMode picks the visible mode.
        dayStrip.setVisibility(GONE);
        addView(dayStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        legend = new LinearLayout(context);
        legend.setOrientation(VERTICAL);
        legend.setPadding(padding, padding, padding, padding);
        // Hidden until buildLegend adds at least one row.
        legend.setVisibility(GONE);
        addView(legend, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The date header works as the mode switch, but only when the configuration allows
        // toggling.
        dateHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (configuration != null && configuration.isToggleModeOn()) {
                    dayMode = !dayMode;
                    showMode();
                }
            }
        });
    }

    /**
     * Builds the calendar from a configuration; the selection is cleared.
     */
    public void configure(CalendarConfiguration configuration) {
        // The old adapter's observer is unhooked so that its data changes no longer reload this
        // calendar.
        if (categoryAdapter != null) {
            categoryAdapter.dataObserver = null;
        }
        this.configuration = configuration;
        // May be null: no ranges are loaded, and every date in range then takes the default
        // category.
        categoryAdapter = configuration.getAdapter();
        if (categoryAdapter != null) {
            categoryAdapter.dataObserver = this;
        }
        // The start and end go through the same sanitizeDate call that setSelectedDate uses, so
        // the bounds compare alike with picked dates.
        startDate = DisneyCalendarUtils.sanitizeDate(configuration.getStartDate(), configuration.getTimeZone(),
                configuration.getFirstDayOfWeek());
        if (configuration.getEndDate() != null) {
            endDate = DisneyCalendarUtils.sanitizeDate(configuration.getEndDate(), configuration.getTimeZone(),
                    configuration.getFirstDayOfWeek());
        } else {
            // Without an end, the calendar covers twelve months minus a day: a start on the 15th
            // of March ends on the 14th of March a year later.
            endDate = (Calendar) startDate.clone();
            endDate.add(Calendar.MONTH, DEFAULT_MONTHS);
            endDate.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Cleared silently: onSelectionCleared is not called here.
        selectedDate = null;
        dayMode = configuration.isDayModeOn();
        // formatter reads this.configuration, so the assignment above must come first.
        dayFormatter = formatter(configuration.getDateFormatId());
        accessibleDateFormatter = formatter(configuration.getAccessibleDateFormatId());
        // Must run before the pager and strip get the binder, because bindDayCell reads the loaded
        // ranges.
        loadCategoryRanges();

        mainHeaderView.setTextAppearance(getContext(), configuration.getMainHeaderStyle());
        String mainHeaderLabel = configuration.getMainHeaderLabel();
        mainHeaderView.setText(mainHeaderLabel);
        // Shown when the configuration asks for it or when a label is given.
        mainHeaderView.setVisibility(configuration.hasMainHeader() || mainHeaderLabel != null ? VISIBLE : GONE);
        dateHeaderView.setTextAppearance(getContext(), configuration.getYearHeaderStyle());

        // Counts calendar months, both ends included. With a start in November and an end in
        // February of the next year: 12 × 1 + 1 − 10 + 1 = 4. An end before the start gives one
        // month.
        int months = endDate.before(startDate) ? 1 : 12 * (endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR))
                + endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH) + 1;
        // Without a month header setting, the month titles use the CalendarMonthHeader style.
        monthPager.setMonths(startDate, months, configuration.getLocale(), DAY_NAME_FORMAT,
                getContext().getString(configuration.getMonthHeaderFormatId()),
                configuration.hasMonthHeader() ? configuration.getMonthHeaderStyle() : R.style.CalendarMonthHeader,
                R.style.CalendarDayHeader, dayCellBinder, createEndOfCalendarView());
        dayStrip.setDays(startDate, endDate, dayCellBinder);
        buildLegend();
        // Also updates the date header for the starting mode.
        showMode();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * Picks a date as if tapped, and brings it into view. A date that cannot be picked is only
     * brought into view; null clears the selection.
     */
    public void setSelectedDate(Calendar date) {
        if (configuration == null) {
            return;
        }
        if (date == null) {
            clearSelection();
            return;
        }
        // Normalized the same way as the bounds before the category lookup and the same-day
        // checks.
        Calendar day = DisneyCalendarUtils.sanitizeDate(date, configuration.getTimeZone(),
                configuration.getFirstDayOfWeek());
        // Goes through onDayTapped, so the listener can still refuse the date; an unpickable date
        // does not call onNonSelectableDateTapped here.
        CalendarCategory category = categoryOf(day);
        if (category != null && category.selectable) {
            onDayTapped(day, category);
        }
        // Both views scroll, even the hidden one, so switching modes shows the same date.
        monthPager.scrollToMonthOf(day);
        dayStrip.scrollToDay(day);
    }

    /**
     * Asks the adapter for the dates of each category again.
     */
    @Override
    public void onDataSetChange() {
        if (configuration == null) {
            return;
        }
        loadCategoryRanges();
        // A selection is kept only while its date still has a selectable category. clearSelection
        // refreshes by itself, hence the return, which avoids a second refresh.
        if (selectedDate != null) {
            CalendarCategory category = categoryOf(selectedDate);
            if (category == null || !category.selectable) {
                clearSelection();
                return;
            }
        }
        refresh();
    }

    private void clearSelection() {
        // The listener hears of a cleared selection only when there was one.
        boolean hadSelection = selectedDate != null;
        selectedDate = null;
        refresh();
        if (hadSelection && onDateSelectedListener != null) {
            onDateSelectedListener.onSelectionCleared();
        }
    }

    private void loadCategoryRanges() {
        rangesByCategory.clear();
        // With no adapter or no category list the map stays empty, and lookups fall to the default
        // category.
        if (categoryAdapter == null || configuration.getCalendarCategoryList() == null) {
            return;
        }
        for (CalendarCategory category : configuration.getCalendarCategoryList()) {
            List<DateRange> ranges = categoryAdapter.getDateRangeListForCategory(category.calendarCategoryInformation);
            // A null answer from the adapter is stored as an empty list.
            rangesByCategory.put(category, ranges != null ? ranges : new ArrayList<DateRange>());
        }
    }

    /**
     * @return the category of a date within the calendar, or null for a date outside it
     */
    private CalendarCategory categoryOf(Calendar date) {
        if (date.before(startDate) || date.after(endDate)) {
            return null;
        }
        // The list order decides between categories: a date found in ranges of both A and B, with
        // A listed first, takes A.
        if (configuration.getCalendarCategoryList() != null) {
            for (CalendarCategory category : configuration.getCalendarCategoryList()) {
                List<DateRange> ranges = rangesByCategory.get(category);
                if (ranges != null) {
                    for (DateRange range : ranges) {
                        // Ranges missing a start or an end are skipped instead of being checked.
                        if (range != null && range.start != null && range.end != null
                                && DisneyCalendarUtils.isDateInRange(range, date)) {
                            return category;
                        }
                    }
                }
            }
        }
        // Dates in no listed range take the default category; if that is null, they are drawn
        // disabled and cannot be picked.
        return configuration.getDefaultCalendarCategory();
    }

    void bindDayCell(TextView cell, final Calendar date, boolean inShownMonth) {
        // Cells are reused, so the selected state from a previous date is reset first.
        cell.setSelected(false);
        // Cells outside the shown month are blanked, lose their click listener and are skipped by
        // the screen reader, so a reused cell keeps nothing from its last date.
        if (!inShownMonth) {
            cell.setText("");
            cell.setBackground(null);
            cell.setOnClickListener(null);
            cell.setContentDescription(null);
            cell.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            return;
        }
        final CalendarCategory category = categoryOf(date);
        boolean selectable = category != null && category.selectable;
        boolean selected = selectedDate != null && DisneyCalendarUtils.isTheSameDay(selectedDate, date);
        cell.setText(dayFormatter.format(date.getTime()));
        cell.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        int style;
        if (category == null) {
            style = R.style.CalendarDisabledDate;
            cell.setBackground(null);
        } else {
            style = selected ? category.selectedFontStyle : category.fontStyle;
            // A style of -1 means none was set, so the plain date style is used.
            if (style == -1) {
                style = R.style.CalendarDate;
            }
            // The selection ring or disc replaces the category's box background while the date is
            // selected.
            if (selected) {
                cell.setBackground(selectionBackground(category));
            } else if (category.boxBackground == DisneyCalendarUtils.NO_RESOURCE) {
                cell.setBackground(null);
            } else if (DisneyCalendarUtils.isColorResource(getContext(), category.boxBackground)) {
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), category.boxBackground));
            } else {
                cell.setBackgroundResource(category.boxBackground);
            }
        }
        cell.setTextAppearance(getContext(), style);
        cell.setSelected(selected);

        // Spoken as the date, then the category's price and suffix when present, then the
        // selectable and selected suffix.
        ContentDescriptionBuilder description = new ContentDescriptionBuilder(getContext());
        description.appendWithSeparator(accessibleDateFormatter.format(date.getTime()));
        if (category != null) {
            CalendarCategoryInformation information = category.calendarCategoryInformation;
            if (information.accessibilityFormattedPrice != null) {
                description.appendWithSeparator(information.accessibilityFormattedPrice);
            }
            if (information.accessibilitySuffix != null) {
                description.appendWithSeparator(information.accessibilitySuffix);
            }
        }
        DisneyCalendarUtils.getDateSuffix(description, selectable, selected);
        cell.setContentDescription(description.toString());

        // The category is captured at bind time; a data change refreshes the views, which rebinds
        // cells with new listeners.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (category != null && category.selectable) {
                    onDayTapped(date, category);
                } else if (onDateSelectedListener != null) {
                    onDateSelectedListener.onNonSelectableDateTapped();
                }
            }
        });
    }

    private GradientDrawable selectionBackground(CalendarCategory category) {
        GradientDrawable selection = new GradientDrawable();
        selection.setShape(GradientDrawable.OVAL);
        // A filled category gets a solid oval; any other gets a ring in the same color.
        int color = ContextCompat.getColor(getContext(), category.selectionColor);
        if (category.selectionFilled) {
            selection.setColor(color);
        } else {
            selection.setStroke(getResources().getDimensionPixelSize(R.dimen.calendar_selection_stroke), color);
        }
        return selection;
    }

    void onDayTapped(Calendar date, CalendarCategory category) {
        // With no listener every tap is accepted. A listener that returns false leaves the
        // selection and the views as they were.
        if (onDateSelectedListener == null
                || onDateSelectedListener.onDateSelected(date, category.calendarCategoryInformation)) {
            selectedDate = date;
            refresh();
        }
    }

    /**
     * Refreshes both views, even the hidden one, so the next mode switch shows the current
     * selection.
     */
    private void refresh() {
        monthPager.refresh();
        dayStrip.refresh();
        updateDateHeader();
    }

    /**
     * The header is reformatted too, because its format depends on the mode.
     */
    private void showMode() {
        monthPager.setVisibility(dayMode ? GONE : VISIBLE);
        dayStrip.setVisibility(dayMode ? VISIBLE : GONE);
        updateDateHeader();
    }

    private void updateDateHeader() {
        if (configuration == null) {
            return;
        }
        if (selectedDate == null) {
            dateHeaderView.setText(null);
            // With no selection the header stays visible in toggle mode, so it can still be tapped
            // to switch modes.
            dateHeaderView.setVisibility(configuration.isToggleModeOn() ? VISIBLE : GONE);
            return;
        }
        // The format is chosen per mode, and a new formatter is built on each update.
        SimpleDateFormat headerFormatter = formatter(dayMode ? configuration.getDayModeDateHeaderFormatId()
                : configuration.getMonthModeDateHeaderFormatId());
        dateHeaderView.setText(headerFormatter.format(selectedDate.getTime()));
        dateHeaderView.setVisibility(VISIBLE);
    }

    private SimpleDateFormat formatter(int formatId) {
        // Reads the configuration's locale and time zone, so it is called only after configure has
        // set the configuration.
        SimpleDateFormat formatter = new SimpleDateFormat(getContext().getString(formatId), configuration.getLocale());
        formatter.setTimeZone(configuration.getTimeZone());
        return formatter;
    }

    private void buildLegend() {
        legend.removeAllViews();
        // The legend is hidden when it is turned off or when there are no categories.
        if (!configuration.getShowLegend() || configuration.getCalendarCategoryList() == null) {
            legend.setVisibility(GONE);
            return;
        }
        int boxSize = getResources().getDimensionPixelSize(R.dimen.calendar_legend_box_size);
        int gap = getResources().getDimensionPixelSize(R.dimen.calendar_header_padding);
        for (CalendarCategory category : configuration.getCalendarCategoryList()) {
            CalendarCategoryInformation information = category.calendarCategoryInformation;
            // Categories without a name get no legend row.
            if (information.categoryName == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            View box = new View(getContext());
            if (category.boxBackground != DisneyCalendarUtils.NO_RESOURCE) {
                if (DisneyCalendarUtils.isColorResource(getContext(), category.boxBackground)) {
                    box.setBackgroundColor(ContextCompat.getColor(getContext(), category.boxBackground));
                } else {
                    box.setBackgroundResource(category.boxBackground);
                }
            }
            LayoutParams boxParams = new LayoutParams(boxSize, boxSize);
            boxParams.rightMargin = gap;
            row.addView(box, boxParams);
            TextView name = new TextView(getContext());
            name.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_D);
            name.setText(information.categoryName);
            // The name takes the remaining width with weight 1, which pushes the optional price to
            // the right edge.
            row.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (information.getLegendFormattedPrice() != null) {
                TextView price = new TextView(getContext());
                price.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_D_Bold);
                price.setText(information.getLegendFormattedPrice());
                row.addView(price);
            }
            legend.addView(row);
        }
        if (configuration.getLegendNote() != null) {
            TextView note = new TextView(getContext());
            note.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_L);
            note.setText(configuration.getLegendNote());
            legend.addView(note);
        }
        // Shown only when at least one row or the note was added.
        legend.setVisibility(legend.getChildCount() > 0 ? VISIBLE : GONE);
    }

    private View createEndOfCalendarView() {
        // Returns null when the option is off; the month pager then gets no end view.
        if (!configuration.isEndOfCalendarOn()) {
            return null;
        }
        LinearLayout end = new LinearLayout(getContext());
        end.setOrientation(VERTICAL);
        end.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setTextAppearance(getContext(), R.style.CalendarMonthHeader);
        title.setGravity(Gravity.CENTER);
        title.setText(configuration.getEndOfCalendarTitle());
        end.addView(title);
        TextView description = new TextView(getContext());
        description.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_D);
        description.setGravity(Gravity.CENTER);
        description.setText(configuration.getEndOfCalendarDescription());
        end.addView(description);
        return end;
    }
}
