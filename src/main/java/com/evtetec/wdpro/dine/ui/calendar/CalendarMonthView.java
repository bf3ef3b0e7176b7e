package com.evtetec.wdpro.dine.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.GridLayout;
import android.text.format.DateUtils;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is part of a date selection calendar when user is picking reservation dates, it displays one
 * month of dates (ex. May 2013). Its purpose is to decorate the cells which give special status to a date, for
 * example selected or open or closed.
 * <p/>
 * There a rules and restrictions for cells (Condition).
 * <p/>
 * Rules:
 * <li/> each cell has some background color or background image to give it special status
 * <li/> each cell can give special status to a date such as open for dining
 * <li/> each cell can have special actions on click based on Condition
 * <li/> each cell is labeled with the day of the month
 * <p/>
 * Uses MonthDisplayHelper to display the Month appropriately, for later reference.
 * @see MonthDisplayHelper
 */
public final class CalendarMonthView extends GridLayout {

	/**
	 * Seven columns by six rows gives 42 day cells, enough for any month in MonthDisplayHelper's
	 * grid. The layout must hold these after a leading row of seven other children.
	 */
	public static final int COLUMN_COUNT = 7;
	public static final int ROW_COUNT = 6;

	private final Calendar TODAY;
	DateSelectionListener selectionListener;
	Set<GregorianCalendar> selectedDates = new TreeSet<GregorianCalendar>();
	boolean isMultiSelect = false;
	Map<Condition, Set<GregorianCalendar>> conditionMap = new LinkedHashMap<Condition, Set<GregorianCalendar>>();
	public final int CALENDAR_MONTH;
	public final int CALENDAR_YEAR;
	public String MONTH_NAME;
	private final MonthDisplayHelper MONTH_DISPLAY_HELPER;

	private GridLayout grid;

	public CalendarMonthView(Context context, Calendar calendarMonth) {
		super(context);
		// sets today's date and year and month ints
		Calendar today = new GregorianCalendar();
		// Built from year, month and day only, so the time of day is midnight, the same as every
		// date this view creates for its cells.
		TODAY = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
		CALENDAR_MONTH = calendarMonth.get(Calendar.MONTH);
		CALENDAR_YEAR = calendarMonth.get(Calendar.YEAR);
		// set the month_display_helper for the month / year being displayed
		MONTH_DISPLAY_HELPER = new MonthDisplayHelper(CALENDAR_YEAR, CALENDAR_MONTH);
		LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_view, this);
		grid = (GridLayout) findViewById(R.id.grid);

		// initialize all cells as unselectable
		walkCalendar(new WalkFunction() {
			@Override
			public void apply(TextView cellView, boolean isWithinCurrentMonth, int date) {
				// Cells for days of the previous or next month are hidden. They still get text but
				// never a click listener.
				cellView.setVisibility(isWithinCurrentMonth ? VISIBLE : GONE);
				cellView.setText(Integer.toString(date));
				int id = Condition.UNSELECTABLE.textColorId;
				cellView.setFocusable(Condition.UNSELECTABLE.isSelectable);
				cellView.setTextColor(getResources().getColor(id));
				cellView.setBackgroundResource(Condition.UNSELECTABLE.backgroundId);
			}
		});

		// With FOCUS_AFTER_DESCENDANTS the grid itself takes focus only when no day cell wants it,
		// so its month content description is the fallback.
		setFocusable(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		MONTH_NAME = DateUtils.getMonthString(CALENDAR_MONTH, DateUtils.LENGTH_LONG);
		setContentDescription("Calendar for " + MONTH_NAME + " " + CALENDAR_YEAR);
	}

	/*
	 * this method serves some similar purpose as addOnClickListener (but a way more custom version)
	 * the object that is created is an interface and the onCalendarDatesSelected is the point of intersection
	 * between what to do with the date the user selects
	 */
	public final void setDateSelectionListener(DateSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public final void setMultiSelect(boolean isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}

	/**
	 * The set is kept by reference, not copied. Clicks below change the caller's set in place,
	 * which is how the pager shares one selection across all months.
	 */
	public final void setSelectedDates(Set<GregorianCalendar> selectedDates) {
		this.selectedDates = selectedDates;
		updateSelections();
	}

	public final void setConditionMap(Map<Condition, Set<GregorianCalendar>> conditionMap) {
		this.conditionMap = conditionMap;
		// applies a Condition to each cell of view
		final OnClickListener cellClickListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textView = (TextView) view;
				// The date is read back from the cell's own label, which the constructor set to
				// the bare day number. Only current-month cells have this listener.
				GregorianCalendar cal = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, Integer.parseInt(textView
						.getText().toString()));
				// Single select keeps at most one date, and multi select toggles the clicked date.
				// In the pager's TreeSet, membership goes by compareTo, so stored dates must be
				// midnight values to match this one.
				if (!isMultiSelect) {
					selectedDates.clear();
					selectedDates.add(cal);
				} else {
					if (selectedDates.contains(cal)) {
						selectedDates.remove(cal);
					} else {
						selectedDates.add(cal);
					}
				}

				// The listener is told before the announcements and before the cells repaint.
				if (null != selectionListener) {
					selectionListener.onCalendarDatesSelected(selectedDates);
				}

				AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(
						Context.ACCESSIBILITY_SERVICE);
				if (accessibilityManager.isEnabled() && isMultiSelect && selectedDates.size() > 0) {
					announceForAccessibility(getResources().getString(R.string.cal_acc_multi_select_intro));
					for (GregorianCalendar date : selectedDates) {
						String monthName = DateUtils.getMonthString(date.get(Calendar.MONTH), DateUtils.LENGTH_LONG);
						int day = date.get(Calendar.DATE);
						announceForAccessibility(getResources().getString(R.string.cal_acc_multi_select_date,
								monthName, day));
					}
					// single select
				} else if (accessibilityManager.isEnabled() && !isMultiSelect && selectedDates.size() > 0) {
					// In single select the set holds exactly one date at this point.
					GregorianCalendar date = selectedDates.iterator().next();
					String monthName = DateUtils.getMonthString(date.get(Calendar.MONTH), DateUtils.LENGTH_LONG);
					int day = date.get(Calendar.DATE);
					announceForAccessibility(getResources().getString(R.string.cal_acc_single_select_date, monthName,
							day));
					// no selection
				} else if (accessibilityManager.isEnabled() && selectedDates.size() == 0) {
					announceForAccessibility(getResources().getString(R.string.cal_acc_no_selection));
				}

				// Repaint last so the selected state reflects the set after this click.
				updateSelections();
			}
		};

		// walk through calendar and set text attributes
		walkCalendar(new WalkFunction() {

			@Override
			public void apply(TextView cellView, boolean isWithinCurrentMonth, int date) {
				if (isWithinCurrentMonth) {
					Calendar curr = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, date);
					// Entries are visited in map order and each match overwrites the cell's
					// styling, so when a date is under several Conditions the last matching entry
					// wins. A date with no match keeps the unselectable look set in the
					// constructor.
					for (Map.Entry<Condition, Set<GregorianCalendar>> entry : CalendarMonthView.this.conditionMap
							.entrySet()) {
						Condition key = entry.getKey();
						int id = key.textColorId;
						ColorStateList textColor = getResources().getColorStateList(id);
						String conditionName = getResources().getString(key.legendTitleId);
						id = key.backgroundId;
						// The pager stores range dates in a HashSet, so lookup uses
						// GregorianCalendar equals and hashCode. Range dates must have the same
						// time of day and calendar settings as curr.
						if (entry.getValue().contains(curr)) {
							cellView.setTextColor(textColor);
							cellView.setBackgroundResource(id);
							cellView.setFocusable(true);
							// A matched cell stays focusable for accessibility even when its
							// Condition is not selectable; it just gets no click handler.
							cellView.setOnClickListener(key.isSelectable ? cellClickListener : null);
							cellView.setContentDescription(getResources().getString(
									R.string.cal_acc_month_day_condition, MONTH_NAME, date, conditionName));
						}
					}
				} else {
					cellView.setFocusable(false);
				}
			}
		});
	}

	protected final void updateSelections() {
		walkCalendar(new WalkFunction() {
			@Override
			public void apply(TextView cellView, boolean isWithinCurrentMonth, int day) {
				if (isWithinCurrentMonth) {
					Calendar curr = new GregorianCalendar(CALENDAR_YEAR, CALENDAR_MONTH, day);
					// Cleared first so a date removed from the set loses its highlight.
					cellView.setSelected(false);

					// mark the cell selected if its date is one of the selected dates
					for (Calendar selected : selectedDates) {
						if (curr.equals(selected)) {
							cellView.setSelected(true);
						}
					}
				}
			}
		});
	}

	/**
	 * the Calendar is 6 rows by 7 columns (days); walking this calendar applies the given function to each day
	 * cell
	 *
	 * @param function
	 *            the WalkFunction whose apply() is called with the cellView, whether the cell is within the current
	 *            month and the day it represents.
	 */
	private void walkCalendar(WalkFunction function) {
		TextView cellView;
		for (int row = 0; row < ROW_COUNT; row++) {
			for (int col = 0; col < COLUMN_COUNT; col++) {
				// grab child at index number, child of GridLayout variable grid; the first row of children is skipped
				cellView = (TextView) grid.getChildAt((COLUMN_COUNT * row) + col + COLUMN_COUNT);
				int day = MONTH_DISPLAY_HELPER.getDayAt(row, col);
				boolean isWithinCurrentMonth = MONTH_DISPLAY_HELPER.isWithinCurrentMonth(row, col);
				function.apply(cellView, isWithinCurrentMonth, day);
			}
		}
	}

	/**
	 * the functional definition of what we want to do with each day (Cell) of the calendar.
	 * apply() will be defined based on the implementation of different implementations of this WalkFunction
	 *
	 * @param cellView
	 *            is a reference to the day cell of the calendar
	 * @param isWithinCurrentMonth
	 *            is a boolean that indicates wether the day being acted on is within the month being indexed
	 * @param day
	 *            the int representation of the day being indexed
	 */
	protected static interface WalkFunction {
		void apply(TextView cellView, boolean isWithinCurrentMonth, int day);
	}

	public static interface DateSelectionListener {

		void onCalendarDatesSelected(Set<GregorianCalendar> dates);
	}

}
