package com.evtetec.wdpro.android.mdx.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * A date picker that shows one month a page; the user pages through the months with a swipe or
 * the previous and next buttons. A day can be selected when it lies from the start date up to,
 * not including, the day of the end date, passes the {@link DateSelectableFilter} and, when only
 * highlighted dates are enabled, is highlighted. A tap on any other day is reported to the
 * {@link OnInvalidDateSelectedListener}.
 * <p/>
 * Set up with {@link #init(Date, Date, Locale)}, chained calls on the returned
 * {@link FluentInitializer} and its {@link FluentInitializer#build()}. Days are counted in the
 * given time zone, and a selected date is reported as the start of its day there.
 */
public class CalendarViewPager extends LinearLayout {

	/**
	 * SINGLE keeps one selected day; MULTIPLE toggles each tapped day in and out of the selection.
	 */
	public enum SelectionMode {
		SINGLE, MULTIPLE
	}

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	public interface OnInvalidDateSelectedListener {
		void onInvalidDateSelected(Date date);
	}

	/**
	 * Tells whether a day within the range may be selected.
	 */
	public interface DateSelectableFilter {
		boolean isDateSelectable(Date date);
	}

	private static final int DAYS_IN_WEEK = 7;
	private static final int MAX_WEEKS_IN_MONTH = 6;
	private static final int CELL_HEIGHT_DP = 40;

	private final Button previousButton;
	private final Button nextButton;
	private final TextView monthTitle;
	private final LinearLayout weekDayHeader;
	private final ViewPager viewPager;
	private final MonthPagerAdapter adapter = new MonthPagerAdapter();

	private Locale locale = Locale.getDefault();
	private TimeZone timeZone = TimeZone.getDefault();
	/** First day that can be selected, at the start of the day. */
	private Calendar minDay;
	/** First day after the range, at the start of the day. */
	private Calendar maxDay;
	/** First day of the first month shown. */
	private Calendar firstMonth;
	private int monthCount = 1;
	private SelectionMode selectionMode = SelectionMode.SINGLE;
	private boolean enableOnlyHighlightedDates;
	private final Set<Long> selectedDays = new LinkedHashSet<>();
	private final Set<Long> highlightedDays = new HashSet<>();
	private final Set<Long> highlightedErrorDays = new HashSet<>();

	private OnDateSelectedListener onDateSelectedListener;
	private OnInvalidDateSelectedListener onInvalidDateSelectedListener;
	private DateSelectableFilter dateSelectableFilter;

	public CalendarViewPager(Context context) {
		this(context, null);
	}

	public CalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		final LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		previousButton = new Button(context);
		previousButton.setText(R.string.calendar_view_pager_previous);
		monthTitle = new TextView(context);
		monthTitle.setGravity(Gravity.CENTER);
		monthTitle.setTextColor(getResources().getColor(R.color.calendar_cell_number_enabled_color));
		nextButton = new Button(context);
		nextButton.setText(R.string.calendar_view_pager_next);
		header.addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		weekDayHeader = new LinearLayout(context);
		weekDayHeader.setOrientation(HORIZONTAL);
		addView(weekDayHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(context);
		viewPager.setId(R.id.calendar_view_pager_months);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, MAX_WEEKS_IN_MONTH * dpToPx(CELL_HEIGHT_DP)));

		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateHeader(position);
			}
		});
	}

	/**
	 * Starts setting the calendar up; nothing changes until {@link FluentInitializer#build()}.
	 *
	 * @param minDate the first date that can be selected
	 * @param maxDate the day after the last date that can be selected
	 * @param locale  names the months and days and gives the first day of the week
	 */
	public FluentInitializer init(Date minDate, Date maxDate, Locale locale) {
		if (minDate == null || maxDate == null || locale == null) {
			throw new IllegalArgumentException("minDate, maxDate and locale must not be null");
		}
		return new FluentInitializer(minDate, maxDate, locale);
	}

	public void setEnableOnlyHighlightedDates(boolean enableOnlyHighlightedDates) {
		this.enableOnlyHighlightedDates = enableOnlyHighlightedDates;
		adapter.rebindMonths();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.onDateSelectedListener = listener;
	}

	public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
		this.onInvalidDateSelectedListener = listener;
	}

	public void setDateSelectableFilter(DateSelectableFilter filter) {
		this.dateSelectableFilter = filter;
		adapter.rebindMonths();
	}

	/**
	 * Collects the settings of the calendar; {@link #build()} applies them all at once.
	 */
	public final class FluentInitializer {
		private final Date minDate;
		private final Date maxDate;
		private final Locale initLocale;
		private TimeZone initTimeZone = TimeZone.getDefault();
		private SelectionMode mode = SelectionMode.SINGLE;
		private Collection<Date> selectedDates = new ArrayList<>();
		private Collection<Date> highlightedDates = new ArrayList<>();
		private Collection<Date> highlightedErrorDates = new ArrayList<>();
		private int maxScrollDays = -1;

		FluentInitializer(Date minDate, Date maxDate, Locale locale) {
			this.minDate = minDate;
			this.maxDate = maxDate;
			this.initLocale = locale;
		}

		public FluentInitializer withTimeZone(TimeZone timeZone) {
			this.initTimeZone = timeZone;
			return this;
		}

		public FluentInitializer inMode(SelectionMode mode) {
			this.mode = mode;
			return this;
		}

		/**
		 * @param date the date selected at first, or null for none
		 */
		public FluentInitializer withSelectedDate(Date date) {
			selectedDates = new ArrayList<>();
			if (date != null) {
				selectedDates.add(date);
			}
			return this;
		}

		public FluentInitializer withSelectedDates(Collection<Date> dates) {
			selectedDates = dates == null ? new ArrayList<Date>() : new ArrayList<>(dates);
			return this;
		}

		/**
		 * @param dates days drawn highlighted; null for none
		 */
		public FluentInitializer withHighlightedDates(Collection<Date> dates) {
			highlightedDates = dates == null ? new ArrayList<Date>() : new ArrayList<>(dates);
			return this;
		}

		public FluentInitializer withHighlightedErrorDates(Collection<Date> dates) {
			highlightedErrorDates = dates == null ? new ArrayList<Date>() : new ArrayList<>(dates);
			return this;
		}

		/**
		 * @param days how many days past the start date the months can be paged to
		 */
		public FluentInitializer withMaxScrollDays(int days) {
			this.maxScrollDays = days;
			return this;
		}

		/**
		 * Applies the settings and shows the month of the first selected day in the range, or else
		 * the first month.
		 */
		public void build() {
			locale = initLocale;
			timeZone = initTimeZone;
			selectionMode = mode;
			minDay = startOfDay(minDate);
			maxDay = startOfDay(maxDate);

			// The last month shown holds the last selectable day, or the last day within the
			// scroll limit when that comes first.
			final Calendar lastShownDay = (Calendar) maxDay.clone();
			lastShownDay.add(Calendar.DATE, -1);
			if (maxScrollDays >= 0) {
				final Calendar scrollLimit = (Calendar) minDay.clone();
				scrollLimit.add(Calendar.DATE, maxScrollDays);
				if (scrollLimit.before(lastShownDay)) {
					lastShownDay.setTimeInMillis(scrollLimit.getTimeInMillis());
				}
			}
			firstMonth = (Calendar) minDay.clone();
			firstMonth.set(Calendar.DAY_OF_MONTH, 1);
			monthCount = Math.max(1, monthsBetween(firstMonth, lastShownDay) + 1);

			selectedDays.clear();
			for (Date date : selectedDates) {
				final Calendar day = startOfDay(date);
				if (isInRange(day)) {
					selectedDays.add(day.getTimeInMillis());
					if (selectionMode == SelectionMode.SINGLE) {
						break;
					}
				}
			}
			fillDays(highlightedDays, highlightedDates);
			fillDays(highlightedErrorDays, highlightedErrorDates);

			buildWeekDayHeader();
			viewPager.setAdapter(null);
			adapter.months.clear();
			viewPager.setAdapter(adapter);
			int position = 0;
			if (!selectedDays.isEmpty()) {
				final Calendar selected = newCalendar();
				selected.setTimeInMillis(selectedDays.iterator().next());
				position = Math.min(monthCount - 1, Math.max(0, monthsBetween(firstMonth, selected)));
			}
			viewPager.setCurrentItem(position, false);
			updateHeader(position);
		}
	}

	private void fillDays(Set<Long> days, Collection<Date> dates) {
		days.clear();
		for (Date date : dates) {
			if (date != null) {
				days.add(startOfDay(date).getTimeInMillis());
			}
		}
	}

	private Calendar newCalendar() {
		return Calendar.getInstance(timeZone, locale);
	}

	private Calendar startOfDay(Date date) {
		final Calendar calendar = newCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private static int monthsBetween(Calendar from, Calendar to) {
		return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
				+ to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
	}

	private boolean isInRange(Calendar day) {
		return !day.before(minDay) && day.before(maxDay);
	}

	private boolean isSelectable(Calendar day) {
		return isInRange(day)
				&& (!enableOnlyHighlightedDates || highlightedDays.contains(day.getTimeInMillis()))
				&& (dateSelectableFilter == null || dateSelectableFilter.isDateSelectable(day.getTime()));
	}

	private void onDayClicked(Calendar day) {
		final Date date = day.getTime();
		if (!isSelectable(day)) {
			if (onInvalidDateSelectedListener != null) {
				onInvalidDateSelectedListener.onInvalidDateSelected(date);
			}
			return;
		}
		final long key = day.getTimeInMillis();
		boolean selected = true;
		if (selectionMode == SelectionMode.SINGLE) {
			selectedDays.clear();
			selectedDays.add(key);
		} else if (!selectedDays.remove(key)) {
			selectedDays.add(key);
		} else {
			selected = false;
		}
		adapter.rebindMonths();
		if (selected && onDateSelectedListener != null) {
			onDateSelectedListener.onDateSelected(date);
		}
	}

	private void updateHeader(int position) {
		if (firstMonth == null) {
			return;
		}
		final Calendar month = (Calendar) firstMonth.clone();
		month.add(Calendar.MONTH, position);
		final SimpleDateFormat format = new SimpleDateFormat(
				getResources().getString(R.string.calendar_month_header_format), locale);
		format.setTimeZone(timeZone);
		monthTitle.setText(format.format(month.getTime()));
		previousButton.setEnabled(position > 0);
		nextButton.setEnabled(position < monthCount - 1);
	}

	private void buildWeekDayHeader() {
		weekDayHeader.removeAllViews();
		final String[] names = new DateFormatSymbols(locale).getShortWeekdays();
		final int firstDayOfWeek = newCalendar().getFirstDayOfWeek();
		for (int i = 0; i < DAYS_IN_WEEK; i++) {
			final TextView name = new TextView(getContext());
			name.setGravity(Gravity.CENTER);
			name.setText(names[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
			weekDayHeader.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds a page a month: six rows of seven day cells, blank outside the month.
	 */
	private final class MonthPagerAdapter extends PagerAdapter {

		private final SparseArray<LinearLayout> months = new SparseArray<>();

		@Override
		public int getCount() {
			return firstMonth == null ? 0 : monthCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final LinearLayout month = new LinearLayout(container.getContext());
			month.setOrientation(VERTICAL);
			for (int week = 0; week < MAX_WEEKS_IN_MONTH; week++) {
				final LinearLayout row = new LinearLayout(container.getContext());
				row.setOrientation(HORIZONTAL);
				for (int i = 0; i < DAYS_IN_WEEK; i++) {
					final TextView cell = new TextView(container.getContext());
					cell.setGravity(Gravity.CENTER);
					cell.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onDayClicked((Calendar) v.getTag());
						}
					});
					row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				}
				month.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			}
			month.setTag(position);
			bindMonth(month, position);
			months.put(position, month);
			container.addView(month);
			return month;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			months.remove(position);
			container.removeView((View) object);
		}

		void rebindMonths() {
			for (int i = 0; i < months.size(); i++) {
				bindMonth(months.valueAt(i), months.keyAt(i));
			}
		}

		private void bindMonth(LinearLayout month, int position) {
			final Resources res = getResources();
			final SimpleDateFormat accessibleFormat = new SimpleDateFormat(
					res.getString(R.string.calendar_accessible_date_format), locale);
			accessibleFormat.setTimeZone(timeZone);
			final Calendar day = (Calendar) firstMonth.clone();
			day.add(Calendar.MONTH, position);
			final int monthOfPage = day.get(Calendar.MONTH);
			// Steps back to the first day of the week the month starts in.
			final int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK;
			day.add(Calendar.DATE, -offset);
			for (int week = 0; week < MAX_WEEKS_IN_MONTH; week++) {
				final LinearLayout row = (LinearLayout) month.getChildAt(week);
				for (int i = 0; i < DAYS_IN_WEEK; i++) {
					final TextView cell = (TextView) row.getChildAt(i);
					if (day.get(Calendar.MONTH) != monthOfPage) {
						cell.setText(null);
						cell.setTag(null);
						cell.setBackgroundColor(0);
						cell.setClickable(false);
						cell.setVisibility(INVISIBLE);
					} else {
						bindDay(cell, (Calendar) day.clone(), res, accessibleFormat);
					}
					day.add(Calendar.DATE, 1);
				}
			}
		}

		private void bindDay(TextView cell, Calendar day, Resources res, SimpleDateFormat accessibleFormat) {
			final long key = day.getTimeInMillis();
			cell.setVisibility(VISIBLE);
			cell.setTag(day);
			cell.setClickable(true);
			cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			cell.setContentDescription(accessibleFormat.format(day.getTime()));
			final boolean selected = selectedDays.contains(key);
			if (selected) {
				cell.setBackgroundColor(res.getColor(R.color.calendar_selection_background));
			} else if (highlightedErrorDays.contains(key)) {
				cell.setBackgroundColor(res.getColor(R.color.calendar_view_pager_error_day));
			} else if (highlightedDays.contains(key)) {
				cell.setBackgroundColor(res.getColor(R.color.calendar_view_pager_highlighted_day));
			} else {
				cell.setBackgroundColor(0);
			}
			if (selected) {
				cell.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_selected_color));
			} else if (isSelectable(day)) {
				cell.setTextColor(res.getColor(R.color.calendar_cell_number_enabled_color));
			} else {
				cell.setTextColor(res.getColor(R.color.calendar_cell_number_disabled_color));
			}
		}
	}
}
