/*
 * Shows a range of months as swipeable CalendarMonthView pages in a ViewPager, with a month and
 * year header and a legend of conditions. The pager holds the single selected-date set and the
 * condition map, and hands both to each page when the adapter creates it; page changes hand the
 * selection, multi-select flag and listener to the page again. Pages report clicks through
 * onCalendarDatesSelected, which notifies the outer listener and, in single-select mode, refreshes
 * the other live pages. Range, condition and start/end changes reach pages only through
 * updateAdapter, which rebuilds every page.
 */
package com.evtetec.wdpro.dine.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This complicated for use view is used to layout and manage all CalendarMonthViews, as well
 * as the paging through Last and Next month selections, Legend, and Holding the current dates
 * and Conditions, that have currently been selected.
 *
 */
public class CalendarPagerView extends LinearLayout implements CalendarMonthView.DateSelectionListener {

	/**
	 * Month views receive this same instance and mutate it on click, so pager and pages share one
	 * set ordered by calendar time.
	 */
	private Set<GregorianCalendar> selectedDates = new TreeSet<GregorianCalendar>();
	/**
	 * Insertion order matters: the legend lists conditions in this order, and when a date appears
	 * under several conditions, a month view styles it with the last matching one.
	 */
	public Map<Condition, Set<GregorianCalendar>> conditionMap = new LinkedHashMap<Condition, Set<GregorianCalendar>>();
	boolean isMultiSelect;
	private int startYear;
	private int startMonth;
	private int endYear;
	private int endMonth;

	private CalendarPagerListener calendarPagerListener;

	private LinearLayout legend;
	private TextView txtMonth;
	private TextView txtYear;
	private ViewPager viewPager;

	private static final String SAVED_INSTANCE_SUPER_STATE = "SAVED_INSTANCE_SUPER_STATE";
	private static final String SAVED_SELECTED_DATES = "SAVED_SELECTED_DATES";
	private static final String SAVED_MONTH_STRING = "SAVED_MONTH_STRING";
	private static final String SAVED_YEAR_STRING = "SAVED_YEAR_STRING";

	public CalendarPagerView(Context context) {
		super(context);
		initAttributes(context, null);
		initViews();
	}

	public CalendarPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initViews();
	}

	public CalendarPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
		initViews();
	}

	/**
	 * Month values are Calendar.MONTH values, so 0 is January; with no attributes the range is one
	 * page, the current month.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		Calendar today = new GregorianCalendar();
		Calendar TODAY = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DATE));
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarPagerView);
		startYear = typedArray.getInt(R.styleable.CalendarPagerView_startYear, TODAY.get(Calendar.YEAR));
		startMonth = typedArray.getInt(R.styleable.CalendarPagerView_startMonth, TODAY.get(Calendar.MONTH));
		endYear = typedArray.getInt(R.styleable.CalendarPagerView_endYear, startYear);
		endMonth = typedArray.getInt(R.styleable.CalendarPagerView_endMonth, startMonth);
		isMultiSelect = typedArray.getBoolean(R.styleable.CalendarPagerView_multiSelect, false);
		typedArray.recycle();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.calendar_pager_view, this);

		txtMonth = (TextView) findViewById(R.id.txt_month);
		txtYear = (TextView) findViewById(R.id.txt_year);
		txtYear.setText(Integer.toString(getStartYear()));
		txtMonth.setText(DateUtils.getMonthString(getStartMonth(), DateUtils.LENGTH_LONG));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setPageMargin((int) getResources().getDimension(R.dimen.cal_page_margin));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages are tagged with their position in instantiateItem; a null result means
				// that page is not among the pager's children, so the adapter is asked to refresh.
				CalendarMonthView mv = (CalendarMonthView) viewPager.findViewWithTag(position);
				if (mv == null) {
					viewPager.getAdapter().notifyDataSetChanged();
				} else {
					// Binding again here carries over multi-select changes and a selection set
					// replaced since the page was created.
					mv.setMultiSelect(isMultiSelect);
					mv.setSelectedDates(selectedDates);
					mv.setDateSelectionListener(CalendarPagerView.this);
					txtYear.setText(Integer.toString(mv.CALENDAR_YEAR));
					txtMonth.setText(DateUtils.getMonthString(mv.CALENDAR_MONTH, DateUtils.LENGTH_LONG));
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		updateAdapter();

		// Deferred until the pager has added its children, then binds the child at the index equal
		// to the current item.
		viewPager.post(new Runnable() {

			@Override
			public void run() {
				CalendarMonthView mv = (CalendarMonthView) viewPager.getChildAt(viewPager.getCurrentItem());
				if (mv != null) {
					mv.setMultiSelect(isMultiSelect);
					mv.setSelectedDates(selectedDates);
					mv.setDateSelectionListener(CalendarPagerView.this);
				}
			}

		});
		viewPager.setFocusable(false);
		legend = (LinearLayout) findViewById(R.id.layout_legend);
	}

	/**
	 * Adds every day from startDate through endDate inclusive; because of the do-while, startDate
	 * is added even when it is after endDate. The caller's startDate object is advanced: for May
	 * 30 to June 1 it adds three days and ends holding June 2. Dates must carry no time of day, as
	 * month views look them up with calendars built from year, month and day. Existing pages show
	 * the change only after updateAdapter.
	 */
	public final void setConditionForRange(Condition cellDecorator, Calendar startDate, Calendar endDate) {
		if (!conditionMap.containsKey(cellDecorator)) {
			conditionMap.put(cellDecorator, new HashSet<GregorianCalendar>());
		}
		Set<GregorianCalendar> dateList = conditionMap.get(cellDecorator);
		Calendar curr = startDate;
		do {
			dateList.add((GregorianCalendar) curr.clone());
			curr.add(Calendar.DAY_OF_MONTH, 1);
		} while (!curr.after(endDate));
	}

	/**
	 * Rebuilds the legend from scratch, so calling it twice does not duplicate entries; conditions
	 * whose isDisplayedInLegend is false are skipped.
	 */
	public final void updateLegend() {
		legend.removeAllViews();
		for (Map.Entry<Condition, Set<GregorianCalendar>> entry : conditionMap.entrySet()) {
			Condition condition = entry.getKey();
			if (condition.isDisplayedInLegend) {

				LinearLayout legend = this.legend;

				LayoutInflater inflater = LayoutInflater.from(getContext());
				// Inflated against the legend for its layout params but not attached, since it is
				// added below.
				View legendView = inflater.inflate(R.layout.calendar_legend_view, legend, false);
				View legendBox = legendView.findViewById(R.id.legend_box);
				TextView legendTitle = (TextView) legendView.findViewById(R.id.legend_title);

				int id = condition.backgroundId;
				legendBox.setBackgroundResource(id);
				id = condition.legendTitleId;
				legendTitle.setText(id);
				this.legend.addView(legendView);
			}
		}
	}

	/**
	 * Both ends are the first of their month, which the adapter's month count relies on.
	 */
	public final void updateAdapter() {
		Calendar startMonth = new GregorianCalendar(getStartYear(), getStartMonth(), 1);
		Calendar endMonth = new GregorianCalendar(getEndYear(), getEndMonth(), 1);
		viewPager.setAdapter(new CalendarPagerAdapter(this, startMonth, endMonth));
	}

	public Map<Condition, Set<GregorianCalendar>> getConditionMap() {
		return conditionMap;
	}

	@Override
	public final void onCalendarDatesSelected(Set<GregorianCalendar> dates) {
		selectedDates = dates;
		if (null != calendarPagerListener) {
			calendarPagerListener.onCalenderPagerDatesSelected(selectedDates);
		}
		if (!isMultiSelect) {
			PagerAdapter adapter = viewPager.getAdapter();
			int currentItem = viewPager.getCurrentItem();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (currentItem != i) {
					CalendarMonthView mv = (CalendarMonthView) viewPager.findViewWithTag(i);
					if (mv != null) {
						mv.setSelectedDates(selectedDates);
					}
				}
			}
		}
	}

	/**
	 * Pages pick up the new flag only when next bound, on page change or creation.
	 */
	public void setMultiSelect(boolean multiSelect) {
		isMultiSelect = multiSelect;
	}

	public int getStartYear() {
		return startYear;
	}

	/**
	 * This and the other range setters take effect at the next updateAdapter.
	 */
	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}

	public void setCalendarPagerListener(CalendarPagerListener calendarPagerListener) {
		this.calendarPagerListener = calendarPagerListener;
	}

	public static interface CalendarPagerListener {
		void onCalenderPagerDatesSelected(Set<GregorianCalendar> dates);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(SAVED_INSTANCE_SUPER_STATE, super.onSaveInstanceState());
		// TreeSet and GregorianCalendar are both Serializable; the header is saved as its
		// displayed text.
		bundle.putSerializable(SAVED_SELECTED_DATES, (Serializable) selectedDates);
		bundle.putString(SAVED_YEAR_STRING, txtYear.getText().toString());
		bundle.putString(SAVED_MONTH_STRING, txtMonth.getText().toString());
		return bundle;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State not written by onSaveInstanceState goes to the superclass unchanged.
		if (!(state instanceof Bundle)) {
			super.onRestoreInstanceState(state);
			return;
		}
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable(SAVED_INSTANCE_SUPER_STATE));
		// The restored set reaches pages only when they are next bound.
		selectedDates = (TreeSet<GregorianCalendar>) bundle.getSerializable(SAVED_SELECTED_DATES);
		txtYear.setText(bundle.getString(SAVED_YEAR_STRING));
		txtMonth.setText(bundle.getString(SAVED_MONTH_STRING));
	}

	/**
	 * The PagerAdapter that drives ViewPager, which creates and destroys the CalendarMonthView objects
	 */
	public static final class CalendarPagerAdapter extends PagerAdapter {

		private Calendar startDate;
		private Calendar endDate;
		private int monthCount;
		private CalendarPagerView calendarPagerView;

		/**
		 * Counts months by stepping from startDate until past endDate: May 1 to July 1 steps to
		 * June, July, then August, giving 3. An endDate before startDate still gives 1.
		 */
		public CalendarPagerAdapter(CalendarPagerView calendarPagerView, Calendar startDate, Calendar endDate) {
			this.calendarPagerView = calendarPagerView;
			this.startDate = startDate;
			this.endDate = endDate;
			int count = 0;
			Calendar curr = (Calendar) startDate.clone();
			do {
				count++;
				curr.add(Calendar.MONTH, 1);
			} while (!curr.after(endDate));

			monthCount = count;
		}

		@Override
		public final int getCount() {
			return monthCount;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Calendar curr = (Calendar) startDate.clone();
			curr.add(Calendar.MONTH, position);
			CalendarMonthView calendarView = new CalendarMonthView(container.getContext(), curr);
			calendarView.setConditionMap(calendarPagerView.getConditionMap());
			calendarView.setTag(position);
			calendarView.setDateSelectionListener(calendarPagerView);
			calendarView.setSelectedDates(calendarPagerView.selectedDates);
			calendarView.setMultiSelect(calendarPagerView.isMultiSelect);
			container.addView(calendarView);
			return curr;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Relies on the position tag set in instantiateItem.
			View view = container.findViewWithTag(position);
			container.removeView(view);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			Calendar calendar = (Calendar) object;
			CalendarMonthView monthView = (CalendarMonthView) view;
			return monthView.CALENDAR_YEAR == calendar.get(Calendar.YEAR)
					&& monthView.CALENDAR_MONTH == calendar.get(Calendar.MONTH);
		}
	}

}
